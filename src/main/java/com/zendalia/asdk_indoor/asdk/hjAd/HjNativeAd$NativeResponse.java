/*
 * Wraps one native ad for display and tracks whether it has been shown. It holds the ad's title,
 * subtitle, source and images, and lets the caller bind them to child views either by ID or
 * through data-binding proxies. recordImpression writes or checks the bound views, and on its
 * first call starts a ViewCheckTask that reports the impression once the view is visible.
 * handleClick forwards clicks only after that first call. Proxies store child indices rather than
 * view IDs, and the next recordImpression consumes them.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

public class HjNativeAd$NativeResponse {
	
	public final static int IMAGS = 1;
	public final static int SMALL_IMAG = 2;
	public final static int BIG_IMAG = 3;
	private HjNativeAd$NativeResponse$AdText adTitle;
	private HjNativeAd$NativeResponse$AdText adSub_title;
	private HjNativeAd$NativeResponse$AdImags adImags;
	private HjNativeAd$NativeResponse$AdText adSource;

	private AbsHjAd.Ad adInfo;

	private HjNativeAd$BindDataProxy<View, String> titleBindDataProxy;

	private HjNativeAd$BindDataProxy<View[], String[]> imagsBindDataProxy;
	
	/**
	 * Set by the first recordImpression. ViewCheckTask polls it and handleClick requires it.
	 */
	boolean isShow;
	final HjNativeAd nativeAd;

	HjNativeAd$NativeResponse(HjNativeAd nativeAd, AbsHjAd.Ad ad) {
		this.nativeAd = nativeAd;
		adInfo = ad;

		adTitle = new HjNativeAd$NativeResponse$AdText(this,ad.nativ.title);
		adSub_title = new HjNativeAd$NativeResponse$AdText(this,ad.nativ.sub_title);
		adImags = new HjNativeAd$NativeResponse$AdImags(this, ad.nativ.imgurl);
		adSource = new HjNativeAd$NativeResponse$AdText(this,ad.nativ.source);
	}

	private void submitCheckViewTask(View parent, AbsHjAd.Ad ad) {
		ThreadManager.getCheckViewPool().execute(
				new ViewCheckTask(this, parent, ad));
	}

	/**
	 * Stores the IDs of the image views that recordImpression fills when no image proxy is set.
	 */
	public void bindingImgurl(int... viewIdArrays) {

		adImags.imagViewIds = viewIdArrays;
	}

	public void bindingSource(int viewId) {

		adSource.textViewId = viewId;
	}

	public void bindingSub_title(int viewId) {

		adSub_title.textViewId = viewId;
	}

	public void bindingTitle(int viewId) {

		adTitle.textViewId = viewId;
	}

	/**
	 * subViewId is a child index from indexOfChild. getChildAt returns null for an out-of-range
	 * index, including -1 for a view that is not a child, and that mismatch throws.
	 */
	void checkSubView(ViewGroup parent, int subViewId) {
		View view = parent.getChildAt(subViewId);
		if (view == null) {
			throw new RuntimeException("数据和视图不匹配");
		}

	}

	public String getAdUUid() {
		return adInfo.adUUID;
	}

	public int getH() {
		return adInfo.h;
	}

	public String getSource() {
		return adSource.text;
	}

	public String getSubTitle() {
		return adSub_title.text;
	}

	public String getTitle() {
		return adTitle.text;
	}

	/***
	 * 获取广告类型
	 */
	public int getType() {

		return adInfo.nativ.type;
	}

	public int getW() {
		return adInfo.w;
	}

	public void handleClick(View parent) {
		// A click counts only after recordImpression and only when isViewCovered(parent, 0.5f) is
		// false. It triggers both click handling and the display report.
		if(isShow&&!nativeAd.isViewCovered(parent, 0.5f)){
			nativeAd.adController.clickAd(adInfo, null);
			nativeAd.adController.reportDisCase(adInfo);
			// In monkey-test mode the clicked ad view is removed from its parent.
			if (HjConfig.isMonkeyTest()) {
				HjUIUtils.removeSelf(parent);
			}
		}
	}

	/***
	 * 是否为下载应用类广告
	 */
	public boolean isDownloadApp() {
		// interaction_type 2 marks app-download ads.
		return adInfo.interaction_type == 2;
	}

	public void loadImage(View imagView, String url) {
		// Only non-empty http or https URLs with a non-null view are loaded; anything else is
		// silently ignored.
		if (imagView != null && !TextUtils.isEmpty(url)
				&& (url.startsWith("http://") || url.startsWith("https://"))) {
			nativeAd.adController.loadImage(imagView, url);
		}
	}

	public void recordImpression(ViewGroup parent) {
		// Without a proxy, the title is written into the parent. With a proxy, the proxy has
		// already set it, so only its index is checked and the proxy is dropped; the next call
		// then writes the title through setValue.
		if (titleBindDataProxy == null) {
			adTitle.setValue(parent, false);
		} else {
			checkSubView(parent, adTitle.textViewId);
			titleBindDataProxy = null;
		}

		if (imagsBindDataProxy == null) {
			adImags.setValue(parent, false);
		} else {
			for (int i : adImags.imagViewIds) {
				checkSubView(parent, i);
			}
			imagsBindDataProxy = null;
		}

		// Subtitle and source are optional and are written only when they have text and a bound
		// ID.
		if (!TextUtils.isEmpty(adSub_title.text) && adSub_title.textViewId != 0) {
			adSub_title.setValue(parent, false);
		}

		if (!TextUtils.isEmpty(adSource.text) && adSource.textViewId != 0) {
			adSource.setValue(parent, false);
		}

		// Only the first impression call starts a visibility check.
		if (!isShow) {
			submitCheckViewTask(parent, adInfo);
			isShow = true;
		}
	}

	public void setImagsBindDataProxy(
			HjNativeAd$BindDataProxy<View[], String[]> imagsBindDataProxy, ViewGroup parent) {
		this.imagsBindDataProxy = imagsBindDataProxy;
		// The proxy binds the image URLs and returns the views it used. Their positions in parent
		// replace any IDs from bindingImgurl, and a null or empty result throws.
		View[] views = imagsBindDataProxy.BindData(adImags.imagurls);
		if (views != null && views.length > 0) {
			int[] imagIds = new int[views.length];
			for (int i = 0; i < views.length; i++) {
				imagIds[i] = parent.indexOfChild(views[i]);
			}
			adImags.imagViewIds = imagIds;
		} else {
			throw new RuntimeException("绑定视图不存在");
		}
	}

	public void setTitlBindDataProxy(
			HjNativeAd$BindDataProxy<View, String> titleBindDataProxy, ViewGroup parent) {
		this.titleBindDataProxy = titleBindDataProxy;
		View view = titleBindDataProxy.BindData(adTitle.text);
		// indexOfChild gives -1 if the view is not a direct child of parent, and checkSubView
		// later rejects that index.
		adTitle.textViewId = parent.indexOfChild(view);
	}
}
