package com.zendalia.asdk_indoor.asdkBase.core.imageloader.cache;

public interface ImageCache {
	byte[] getCache(String url);

	void putCache(String url, byte[] data);

	void cleaer();
}
