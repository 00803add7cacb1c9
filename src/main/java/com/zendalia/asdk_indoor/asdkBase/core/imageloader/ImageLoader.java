/*
 * Loads images into views by URL. load tags the view with the URL and shows cached bytes at once;
 * otherwise it queues an ImageLoadTask, which downloads and caches the bytes and passes them back.
 * setImageSafe decodes the bytes and posts an ImageDisplayTask to the main thread, where the tag
 * check drops results meant for views since reused. All state is static and shared, including the
 * replaceable imageCache and the decode options.
 */
package com.zendalia.asdk_indoor.asdkBase.core.imageloader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.gif_view.GifView;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager.ThreadPoolProxy;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.KeyUtil;
import com.zendalia.asdk_indoor.asdkBase.core.imageloader.cache.DoubleCache;
import com.zendalia.asdk_indoor.asdkBase.core.imageloader.cache.ImageCache;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper.HttpResult;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

	/**
	 * Weak references to queued tasks, keyed by URL, so cancel can find a pending task; a later
	 * load of the same URL replaces the entry.
	 */
	private static ConcurrentHashMap<String, WeakReference<Runnable>> mMapRuunable = new ConcurrentHashMap<String, WeakReference<Runnable>>();
	private static BitmapFactory.Options mOptions = new BitmapFactory.Options();

	// 创建一个单线程的线程池
	public final static String THREAD_POOL_NAME = "IMAGE_THREAD_POOL";
	/**
	 * The single worker thread means downloads run one after another in queue order.
	 */
	private static ThreadPoolProxy mThreadPool = ThreadManager
			.getSinglePool(THREAD_POOL_NAME);

	static {
		mOptions.inDither = false; // 是否抖动
		mOptions.inPurgeable = true; // 同时设置才会有效
		mOptions.inInputShareable = true;
	}

	/**
	 * Returns null instead of a bitmap when the first four bytes, as hex, match the header
	 * constant and the view's class is exactly GifView (not a subclass); the bytes then go to
	 * ImageDisplayTask's GIF path. bytes must hold at least four bytes, or arraycopy throws.
	 */
	public static Bitmap adapterData(View view, byte[] bytes) {
		Bitmap bitmap = null;
		byte[] byte_4 = new byte[4];
		System.arraycopy(bytes, 0, byte_4, 0, byte_4.length);
		String header = KeyUtil.bytesToHexString(byte_4);
		if (header.equalsIgnoreCase("47494638") && (view.getClass() == GifView.class)) {
			bitmap = null;
		} else {
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
					mOptions);
		}
		return bitmap;
	}

	private static void asyncLoad(View view, String url) {
		Runnable r = new ImageLoadTask(url, view);
		mMapRuunable.put(url, new WeakReference<Runnable>(r));
		mThreadPool.execute(r);
	}

	public static Bitmap getBitmap(String url) {
		byte[] bytes = getByteArray(url);
		if (bytes != null && bytes.length > 0) {
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return null;
	}

	public static byte[] getByteArray(String url) {
		// Returns an empty array for an empty URL or on an exception; an OutOfMemoryError also
		// clears the whole cache.
		byte[] rt = new byte[0];
		try {
			if (!TextUtils.isEmpty(url)) {
				byte[] data = imageCache.getCache(url);
				if (data == null || data.length <= 0) {
					data = loadFromNet(url);
					rt = data;
				} else {
					rt = data;
				}
			}
		} catch (OutOfMemoryError error) {
			imageCache.cleaer();
			error.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	public void cancel(String url) {
		// Removes the URL's entry; if the task was never queued or has been collected, nothing is
		// cancelled.
		WeakReference<Runnable> wr = mMapRuunable.remove(url);
		if (wr == null) {
			return;
		}
		Runnable r = wr.get();
		if (r != null) {
			mThreadPool.cancel(r);
		}
	}

	private static ImageCache imageCache = new DoubleCache();

	public static void load(View view, String url) {
		if (view != null && !TextUtils.isEmpty(url)) {
			// The tag must be set first: setImageSafe returns early without one, and
			// ImageDisplayTask compares it with the URL. On a cache hit, decoding runs on the
			// caller's thread.
			view.setTag(url);
			byte[] data = imageCache.getCache(url);
			if (data != null) {
				setImageSafe(view, url, data);
			} else {
				asyncLoad(view, url);
			}
		}
	}

	/**
	 * Runs on the calling thread. Only non-empty results are cached; rt stays empty when the
	 * download gives no result or no stream.
	 */
	static byte[] loadFromNet(String url) {
		byte[] rt = new byte[0];
		HttpResult data = null;

		long start = System.currentTimeMillis();
		HjAdLogUtils.i("start connet ");
		data = HttpHelper.download(url);

		HjAdLogUtils.i("end connet cast "
				+ (System.currentTimeMillis() - start));
		if (data != null) {
			InputStream inputStream = data.getInputStream();
			if (inputStream != null) {
				long loadImagDateStart = System.currentTimeMillis();
				HjAdLogUtils.i("start loadImagDate ");
				byte[] bytes = HjAdFileUtils.getByteFromStream(inputStream);
				HjAdLogUtils.i("end loadImagDate cast "
						+ (System.currentTimeMillis() - loadImagDateStart));
				data.close();
				rt = bytes;
				if (bytes != null && bytes.length > 0) {
					imageCache.putCache(url, bytes);
				}
			}
		}
		return rt;
	}

	/**
	 * Replaces the cache used by every later load, lookup and download.
	 */
	public static void setImageCache(ImageCache cache) {
		imageCache = cache;
	}

	@SuppressLint("NewApi")
	static void setImageSafe(View view, String url, byte[] bytes) {
		if (view == null || view.getTag() == null) {
			return;
		}
		if (TextUtils.isEmpty(url) || bytes == null || bytes.length == 0) {
			return;
		}
		Bitmap bitmap = adapterData(view, bytes);
		Runnable r = new ImageDisplayTask(view, url, bitmap, bytes);
		HjUIUtils.runInMainThread(r);
	}

}
