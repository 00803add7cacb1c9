package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdInnerViewOnDrawListener;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.core.imageloader.ImageLoader;

/**
 * Draws one ad's creative: its image (image, mix and native ads) and its title and sub title (text
 * and mix ads), then lets the listener draw over it. The logo, when the ad has one, comes later.
 */
public class AdInnerView extends View implements AdInnerViewInterface {
	public static String AD_TEXT = "广告";
	public static String CLO_SIGN = "×";
	public static String CLO_TEXT = "跳过";

	Bitmap logo;
	private final int viewWidth;
	private final int viewHeight;
	private AdInnerViewOnDrawListener drawListener;
	private AbsHjAd.Ad ad;
	private Bitmap image;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdInnerView(Context context, int type) {
		this(context, 0, 0);
	}

	public AdInnerView(Context context, int width, int height) {
		super(context);
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	public void setOnDrawListener(AdInnerViewOnDrawListener listener) {
		drawListener = listener;
	}

	@Override
	public View getView() {
		return this;
	}

	/**
	 * Loads the creative's image on the calling thread; false when the ad has nothing to show.
	 */
	@Override
	public boolean renderAdView(AbsHjAd.Ad ad) {
		this.ad = ad;
		String url = null;
		switch (ad.creative_type) {
			case AbsHjAd.Ad.CRE_TYPE_IMAGE:
				url = ad.imgurl;
				break;
			case AbsHjAd.Ad.CRE_TYPE_MIX:
				url = ad.mix == null ? null : ad.mix.imgurl;
				break;
			case AbsHjAd.Ad.CRE_TYPE_NATIVE:
				url = ad.nativ == null || ad.nativ.imgurl == null || ad.nativ.imgurl.length == 0 ? null : ad.nativ.imgurl[0];
				break;
			case AbsHjAd.Ad.CRE_TYPE_TEXT:
				return ad.mix != null && !TextUtils.isEmpty(ad.mix.title);
			default:
				return false;
		}
		image = TextUtils.isEmpty(url) ? null : ImageLoader.getBitmap(url);
		if (!TextUtils.isEmpty(ad.lgsrc)) {
			ThreadManager.getLongPool().execute(new LogoLoadTask(this, ad));
		}
		postInvalidate();
		return image != null;
	}

	/**
	 * Shows the ad's frame; a frame not yet placed goes over the content of the Activity it was
	 * made for.
	 */
	@Override
	public boolean showView() {
		View frame = getParent() instanceof View ? (View) getParent() : this;
		if (frame.getParent() == null && frame.getContext() instanceof Activity) {
			((Activity) frame.getContext()).addContentView(frame, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		frame.setVisibility(VISIBLE);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth() > 0 ? getWidth() : viewWidth;
		int h = getHeight() > 0 ? getHeight() : viewHeight;
		if (ad != null && ad.mix != null && !TextUtils.isEmpty(ad.mix.bg_color)) {
			canvas.drawColor(parseColor(ad.mix.bg_color, Color.WHITE));
		}
		if (image != null) {
			canvas.drawBitmap(image, null, new Rect(0, 0, w, h), paint);
		}
		if (ad != null && ad.mix != null && (ad.creative_type == AbsHjAd.Ad.CRE_TYPE_TEXT || ad.creative_type == AbsHjAd.Ad.CRE_TYPE_MIX)) {
			paint.setColor(parseColor(ad.mix.text_color, Color.BLACK));
			paint.setTextSize(h / 12f);
			canvas.drawText(String.valueOf(ad.mix.title), w / 20f, h * 0.75f, paint);
			paint.setTextSize(h / 18f);
			canvas.drawText(String.valueOf(ad.mix.sub_title), w / 20f, h * 0.88f, paint);
		}
		if (drawListener != null) {
			drawListener.onAdDraw(canvas);
		}
	}

	private static int parseColor(String color, int fallback) {
		try {
			return Color.parseColor(color);
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * right is the margin from the side the gravity names (left or right), top the one from the
	 * top; withBackground puts a dark box under the text.
	 */
	@Override
	public RectF drawtext(Canvas canvas, String text, int size, int right, int top, int gravity, boolean withBackground) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		paint.setTextSize(size);
		float textWidth = paint.measureText(text);
		float pad = size / 4f;
		float left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
				? getWidth() - right - textWidth - 2 * pad : right;
		RectF area = new RectF(left, top, left + textWidth + 2 * pad, top + size + 2 * pad);
		paint.setColor(Color.argb(128, 0, 0, 0));
		if (withBackground) {
			canvas.drawRoundRect(area, pad, pad, paint);
		}
		paint.setColor(Color.WHITE);
		canvas.drawText(text, left + pad, top + pad + size * 0.85f, paint);
		return area;
	}

	@Override
	public void drawAdLogo(Canvas canvas, float textSize) {
		if (logo != null) {
			float w = textSize * logo.getWidth() / Math.max(1, logo.getHeight());
			canvas.drawBitmap(logo, null, new RectF(getWidth() - w, getHeight() - textSize, getWidth(), getHeight()), paint);
		}
	}
}
