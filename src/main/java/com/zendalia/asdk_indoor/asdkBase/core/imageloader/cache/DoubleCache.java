package com.zendalia.asdk_indoor.asdkBase.core.imageloader.cache;

import android.util.LruCache;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.KeyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Images in memory (up to 4 MB) and in files under the cache folder, named by the url's MD5.
 */
public class DoubleCache implements ImageCache {
	private final LruCache<String, byte[]> memory = new LruCache<String, byte[]>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, byte[] value) {
			return value.length;
		}
	};

	private File file(String url) {
		File dir = new File(HjUIUtils.getContext().getCacheDir(), "hj_ad_images");
		dir.mkdirs();
		return new File(dir, KeyUtil.getMD5(url));
	}

	@Override
	public byte[] getCache(String url) {
		byte[] data = memory.get(url);
		if (data == null) {
			File f = file(url);
			if (f.isFile()) {
				try {
					FileInputStream in = new FileInputStream(f);
					data = HjAdFileUtils.getByteFromStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (data != null) {
					memory.put(url, data);
				}
			}
		}
		return data;
	}

	@Override
	public void putCache(String url, byte[] data) {
		memory.put(url, data);
		File f = null;
		FileOutputStream out = null;
		try {
			f = file(url);
			out = new FileOutputStream(f);
			out.write(data);
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			if (f != null) {
				f.delete();
			}
		}
	}

	@Override
	public void cleaer() {
		memory.evictAll();
		File[] files = file("").getParentFile().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
}
