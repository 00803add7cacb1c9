/*
 * Wraps a URL, a body and a response handler in an HttpPoster runnable that the SDK can post.
 */
package com.d.a.tracking;

import android.content.Context;

public class RequestFactory
{

	public static Runnable createRequest(Context context, String url, String requestBody,
			ResponseHandler handler)
	{
		return new HttpPoster(url, requestBody, handler);
	}

}
