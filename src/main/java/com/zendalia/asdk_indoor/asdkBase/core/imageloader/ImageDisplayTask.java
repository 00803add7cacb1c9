/*
 * Applies a loaded image on the main thread, but only while the view's String tag still equals
 * this task's URL; a view reused for another URL keeps its newer image. A bitmap goes into an
 * ImageView or the view's background. With no bitmap, the raw bytes go to a GifView sized to its
 * measured dimensions, and any other view is left unchanged.
 */
package com.zendalia.asdk_indoor.asdkBase.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zendalia.asdk_indoor.asdkBase.common.gif_view.GifView;

final class ImageDisplayTask implements Runnable {
	final View view;
	final String url;
	final Bitmap bitmap;
	final byte[] bytes;

	ImageDisplayTask(View view, String url, Bitmap bitmap, byte[] bytes) {
		this.view = view;
		this.url = url;
		this.bitmap = bitmap;
		this.bytes = bytes;
	}

	@Override
	public void run() {
		final Object tag = view.getTag();
		if (tag != null && tag instanceof String) {
			final String tagurl = (String) tag;
			if (TextUtils.equals(tagurl, url)) {
				final int currentSdkInt = Build.VERSION.SDK_INT; // 获取系统版本
				// 设置背景方法(以确保兼容)
				if (bitmap != null) {
					if (view instanceof ImageView) {
						((ImageView) view).setImageBitmap(bitmap);
					} else {
						// setBackground exists only from API 16, so older systems use
						// setBackgroundDrawable.
						if (currentSdkInt < 16) {
							view.setBackgroundDrawable(new BitmapDrawable(
									bitmap));
						} else {
							view.setBackground(new BitmapDrawable(bitmap));
						}
					}
				} else {
					// Gif 处理
					if (view instanceof GifView) {
						GifView mGifView = (GifView) view;
						mGifView.setShowDimension(mGifView.getMeasuredWidth(),
								mGifView.getMeasuredHeight());
						mGifView.setGifImage(bytes);
					}
				}

			}
		}
	}
}
