/*
 * Runs off the caller's flow to fetch the ad's logo from lgsrc with ImageLoader.getBitmap and
 * store it in the AdInnerView's logo field. It does no drawing, so the view decides when to use
 * the bitmap.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.core.imageloader.ImageLoader;

class LogoLoadTask implements Runnable
{
	final AdInnerView view;
	final AbsHjAd.Ad ad;

	LogoLoadTask(AdInnerView innerView, AbsHjAd.Ad result)
	{
		this.view = innerView;
		this.ad = result;
	}

	public void run()
	{
		this.view.logo = ImageLoader.getBitmap(this.ad.lgsrc);
	}
}
