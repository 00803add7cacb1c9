/*
 * Animates a decoded GIF by redrawing without pause: setGifImage decodes the bytes into a Movie
 * and resets the clock, and each onDraw picks the frame from the elapsed uptime and scales it to
 * the set size.
 */
package com.zendalia.asdk_indoor.asdkBase.common.gif_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF image, scaled to the size set by setShowDimension.
 */
public class GifView extends View {
	private Movie movie;
	/**
	 * Uptime of the first draw after an image is set; 0 means not started yet.
	 */
	private long start;
	private int showWidth;
	private int showHeight;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
	}

	public void setGifImage(byte[] bytes) {
		movie = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
		start = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		// A GIF that reports no duration gets 1000 ms, so the modulo never divides by zero; 2500
		// ms elapsed with 1000 ms shows time 500.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - start) % duration));
		canvas.save();
		if (showWidth > 0 && showHeight > 0) {
			canvas.scale((float) showWidth / movie.width(), (float) showHeight / movie.height());
		}
		movie.draw(canvas, 0, 0);
		canvas.restore();
		invalidate();
	}
}
