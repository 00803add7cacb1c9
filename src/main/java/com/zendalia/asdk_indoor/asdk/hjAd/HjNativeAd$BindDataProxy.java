package com.zendalia.asdk_indoor.asdk.hjAd;

/**
 * Lets the caller bind one field of a native ad to views of its own: it gets the data and returns
 * the views that show it.
 */
public interface HjNativeAd$BindDataProxy<V, D> {
	V BindData(D data);
}
