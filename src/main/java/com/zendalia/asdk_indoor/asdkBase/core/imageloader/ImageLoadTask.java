/*
 * Background job that downloads an image's bytes and, when any arrive, passes them to
 * ImageLoader.setImageSafe; an empty or null result is dropped.
 */
package com.zendalia.asdk_indoor.asdkBase.core.imageloader;

import android.view.View;

final class ImageLoadTask implements Runnable {
	final View view;
	final String url;

	ImageLoadTask(String s, View v) {
		url = s;
		view = v;
	}

	@Override
	public void run() {
		byte[] bytes = ImageLoader.loadFromNet(url);
		if (bytes == null || bytes.length == 0) {
			return;
		} else {
			ImageLoader.setImageSafe(view, url, bytes);
		}
	}
}
