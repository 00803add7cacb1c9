/*
 * Drives one ad slot. requestAd stamps timing and builds an AdParameter, then runs the
 * AdRequestProcessor that was built with this controller; failures are posted through
 * AdErrorNotifier. On a click, clickAd branches on interaction_type to a web page, an app download
 * (confirmed by dialog on networks other than type 2) or HjSystemUtils.loopWeb. The isSubmitClkTrk
 * flag stops these paths from resending the click tracker. Trackers run on the long pool and
 * answer through onTrackersRetrun, which turns failures into HjEorMsg reports stamped with the
 * timestamps kept in the fields. isViewCovered judges how much of a view is visible.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.TrackerTaskListener;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.SDKInfo;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadAppHelper;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb.BrowserActivity;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb.BrowserDialog;
import com.zendalia.asdk_indoor.asdkBase.core.imageloader.ImageLoader;
import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetProcessor;
import com.zendalia.asdk_indoor.asdkBase.core.repero.HjEorMsg;
import com.zendalia.asdk_indoor.asdkBase.core.repero.ReportEroTask;
import com.zendalia.asdk_indoor.asdkBase.core.reqad.AdParameter;
import com.zendalia.asdk_indoor.asdkBase.core.track.TrackersTask;
import com.zendalia.floating.FloatingAdManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HjAdController
		implements AdControlInterface, TrackerTaskListener
{
	/**
	 * Starts empty. It is copied into every HjEorMsg that reportEro builds.
	 */
	String request_id = "";
	/**
	 * These timestamps are copied into error reports. getAd stamps startTime and onStart stamps
	 * requestTime; returnTime is read here but written by no method of this class.
	 */
	long startTime;
	long requestTime;
	long returnTime;
	private Context context;
	private String adslot_id;
	/**
	 * The processor receives this controller at construction; getAd only calls its process().
	 */
	protected AbsNetProcessor adProcessor = new AdRequestProcessor(
			this);
	AdParameter parameter;
	private TrackerTaskListener trackerListener;
	AdStateChangListener adStateListener;

	protected ConstantPool.AdType adType;
	/**
	 * 60000 ms, one minute, returned by getReqadTimeInterval.
	 */
	long ad_interval = 60000L;

	public HjAdController(Context context, String adSlotID,
			AdStateChangListener listener)
	{
		this.context = context;
		this.adslot_id = adSlotID;
		this.adStateListener = listener;
	}

	/**
	 * When ctop is 3, the click tracker (index 1) is sent before the download starts. The
	 * isSubmitClkTrk flag keeps a repeat call from sending it twice. Download state changes reach
	 * listener through AppDownloadStateListener.
	 */
	final void downLoadApp(AbsHjAd.Ad ad,
			ClickAdStateChangListener listener)
	{
		if ((ad.ctop == 3) && (!ad.isSubmitClkTrk))
		{
			HjAdLogUtils.d("立即发送点击监播");
			ad.isSubmitClkTrk = true;
			submitTracker(ad, 1);
		}
		DownloadAppHelper.download(ad, new AppDownloadStateListener(
				this, ad, listener));
	}

	/**
	 * An installed package is opened instead of downloaded. A ${GDT} marker in clkurl lets the
	 * download path run even when bundle is empty; otherwise an empty bundle only logs.
	 */
	private void executeDonwload(AbsHjAd.Ad ad, int netWorkType,
			ClickAdStateChangListener listener)
	{
		String pn = ad.bundle.trim();
		if ((!TextUtils.isEmpty(pn))
				|| (ad.clkurl.contains("${GDT}")))
		{
			if (!DownloadManager.isAppInstalled(pn))
			{
				loadApppPatchNet(ad, netWorkType, listener);
			} else
			{
				DownloadManager.open(pn);
				HjAdLogUtils.i("打开 已安装 app--->" + pn);
			}
		} else
		{
			HjAdLogUtils.d("下载包名（bundle）为空");
		}
	}

	/**
	 * The method is synchronized, so parameter, startTime and adType are replaced together before
	 * process() runs. A network type of -1 fails with code -1280. An empty adslot_id fails with
	 * -1281 and sends no request.
	 */
	private synchronized void getAd(String appId, String appKey,
			int type, int[] sizes)
	{
		this.parameter = new AdParameter(appId, adslot_id, appKey, type,
				sizes);
		this.startTime = System.currentTimeMillis();
		this.adType = ConstantPool.AdType.getAdTypeByType(type);
		int netType = HjNetworkUtils.getNetworkType();
		if (netType == -1)
		{
			onAdLoadFailed("无网络", -1280);
		} else
		{
			HjAdLogUtils
					.i(getClass().getSimpleName() + "showAd start");
			HjAdLogUtils.i("广告开始:"
					+ HjEorMsg.formatDate(System.currentTimeMillis()));
			if (!TextUtils.isEmpty(adslot_id))
				this.adProcessor.process();
			else
				onAdLoadFailed("广告 id 为空", -1281);
		}
	}

	/**
	 * No confirmation is asked on network type 2, or when the "dwlconfirm" preference is false
	 * (its default is true). Otherwise a dialog's buttons route to DownloadClickListener,
	 * DismissClickListener or CancelClickListener, and listener gets state 32 once the dialog is
	 * shown.
	 */
	private void loadApppPatchNet(final AbsHjAd.Ad ad, int netType,
			final ClickAdStateChangListener listener)
	{
		if ((netType != 2)
				&& (HjUIUtils.getSp().getBoolean("dwlconfirm", true)))
		{
			AlertDialog dialog = new AlertDialog.Builder(this.context)
					.setTitle("提示").setMessage("是否在非wifi环境下下载？")
					.setNegativeButton("取消",
							new DismissClickListener(this, listener))
					.setPositiveButton("确认", new DownloadClickListener(
							this, listener, ad))
					.setOnCancelListener(
							new CancelClickListener(this, listener))
					.create();
			if (dialog != null)
			{
				// SDK is always "ASDK", so only the context decides this. A non-Activity context
				// gets a TYPE_SYSTEM_ALERT window, because such a context has no activity window
				// to attach the dialog to.
				if ((SDKInfo.SDK.equals("ASDK"))
						&& (!(this.context instanceof Activity)))
				{
					dialog.getWindow()
							.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
				if (!dialog.isShowing())
				{
					dialog.show();
				}
				if (listener != null)
				{
					listener.onClickAdStateChang(32);
				}
			}
		} else
		{
			downLoadApp(ad, listener);
		}
	}

	/**
	 * Defers the failure by posting an AdErrorNotifier through HjUIUtils.post instead of calling
	 * the listener directly.
	 */
	final void onAdLoadFailed(String msg, int code)
	{
		HjUIUtils.post(new AdErrorNotifier(this, msg, code));
	}

	/**
	 * Stamps requestTime for later error reports and forwards the start to adStateListener if one
	 * was given.
	 */
	final void onStart()
	{
		this.requestTime = System.currentTimeMillis();
		HjAdLogUtils.i("广告开始请求:"
				+ (HjEorMsg.formatDate(System.currentTimeMillis())));
		if (this.adStateListener != null)
			this.adStateListener.onStart();
	}

	/**
	 * An http click URL opens BrowserActivity, passing tracker group 1, the app and slot ids,
	 * ispush and ctop as extras. Any other click URL is treated as the JSON that loopGamehall
	 * parses, after the click tracker is sent once.
	 */
	private void openWebPage(AbsHjAd.Ad ad,
			ClickAdStateChangListener listener, String clkurl)
	{
		ClickStateForwarder stateForwarder = new ClickStateForwarder(
				this, listener, ad);
		if ("SSP_SDK".equalsIgnoreCase("ASDK"))
		{
			BrowserDialog browserDialog = new BrowserDialog(
					(Activity) this.context);
			browserDialog.setWebPagLisener(stateForwarder);
			browserDialog.load(clkurl, false);
		} else if ("ASDK".equalsIgnoreCase("ASDK"))
		{
			if (clkurl.startsWith("http"))
			{
				Intent intent = new Intent(this.context,
						BrowserActivity.class);
				intent.putExtra("url", ad.clkurl);
				intent.putExtra("trck_url",
						ad.trackerGroup.get(1));
				intent.putExtra("is_direct", ad.ispush);
				intent.putExtra("app_id", this.parameter.getAppId());
				intent.putExtra("ad_id",
						this.parameter.getAdslot_id());
				intent.putExtra("ctop", ad.ctop);
				if ((this.context instanceof Activity))
				{
					((Activity) this.context).startActivity(intent);
				} else
				{
					// Starting an activity from a non-Activity context needs
					// FLAG_ACTIVITY_NEW_TASK, so the application context is used with that flag.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					HjUIUtils.getApplicationContext(this.context)
							.startActivity(intent);
				}
			} else
			{
				if (!ad.isSubmitClkTrk)
				{
					ad.isSubmitClkTrk = true;
					submitTracker(ad, 1);
				}
				loopGamehall(ad, clkurl);
			}
		}
	}

	/**
	 * Does nothing while HjEorMsg.isEroSwith() is false. A null msg triggers
	 * ReportEroTask.reProtHisEros() instead. A message whose code passes canReportEro is filled
	 * with ids, ad type and timestamps, then run on the single "ReportEro" pool.
	 */
	final void reportEro(HjEorMsg msg, AbsHjAd.Ad ad)
	{
		if (!HjEorMsg.isEroSwith())
			return;
		ReportEroTask task = null;
		if (msg != null)
		{
			if (HjEorMsg.canReportEro(msg.eroCode))
			{
				msg.setRequestId(this.request_id);
				msg.setAdType(this.adType);
				// With no parameter, the raw slot id and HjConfig.mAppId are used. With a
				// parameter whose app id is empty, the mAppId fallback applies only when SDK is
				// "SSP_SDK", so under "ASDK" the app id stays unset.
				if (this.parameter != null)
				{
					msg.setAdslotID(this.parameter.getAdslot_id());
					String appId = this.parameter.getAppId();
					if (!TextUtils.isEmpty(appId))
						msg.setAppID(appId);
					else if (SDKInfo.SDK.equals("SSP_SDK"))
						msg.setAppID(HjConfig.mAppId);
				} else
				{
					msg.setAdslotID(this.adslot_id);
					msg.setAppID(HjConfig.mAppId);
				}

				msg.setStartAdTime(this.startTime);
				msg.setReQestAdTime(this.requestTime);
				msg.setReturnAdTime(this.returnTime);
				if (ad != null)
				{
					msg.setDisplayAdTime(ad.displayTime);
					msg.setCloseAdTime(ad.closeTime);
				}
				task = new ReportEroTask(msg);
			}
		} else
		{
			ReportEroTask.reProtHisEros();
		}

		if (task != null)
			ThreadManager.getSinglePool("ReportEro").execute(task);
	}

	/**
	 * index picks the tracker group: this class uses 0 for display and 1 for clicks. Results
	 * return through onTrackersRetrun because this controller is the task's listener. A null ad is
	 * ignored.
	 */
	final void submitTracker(AbsHjAd.Ad result, int index)
	{
		if (result != null)
		{
			TrackersTask trackerTask = new TrackersTask(result, index);
			trackerTask.setTrackerListener(this);
			ThreadManager.getLongPool().execute(trackerTask);
		}
	}

	public void clickAd(AbsHjAd.Ad ad,
			ClickAdStateChangListener listener)
	{
		HjAdLogUtils.i("clickAd----"
				+ (HjEorMsg.formatDate(System.currentTimeMillis())));
		int netWorkType = HjNetworkUtils.getNetworkType();
		if (netWorkType != -1)
		{
			String clkurl = ad.clkurl;
			if ((!TextUtils.isEmpty(clkurl))
					&& (!HjConfig.isMonkeyTest()))
			{
				int type = ad.interaction_type;
				if (type == 1)
				{
					openWebPage(ad, listener, clkurl);
				} else if (type == 2)
				{
					if (!ad.clkurl
							.startsWith("http://zt.zt.com"))
						executeDonwload(ad, netWorkType, listener);
				} else if (type == 3)
				{
					if (!ad.isSubmitClkTrk)
					{
						ad.isSubmitClkTrk = true;
						submitTracker(ad, 1);
					}

					HjSystemUtils.loopWeb(clkurl);
				}
			}
		} else
		{
			HjUIUtils.showToastSafe("无网络");
		}
	}

	public AdInnerViewInterface getAdInnerView(Context context,
			int type)
	{
		return new AdInnerView(context, type);
	}

	public AdInnerViewInterface getAdInnerView(Context context,
			int type, int style)
	{
		return new AdInnerView(context, type, style);
	}

	public long getReqadTimeInterval()
	{
		return this.ad_interval;
	}

	/**
	 * split is clamped to 0..1. A view counts as covered when its visible rectangle is below split
	 * of its measured area: a 100x200 view showing 100x80 gives 0.4, which is covered for split
	 * 0.5. It then walks up the parents and returns true on any invisible ancestor or a large
	 * enough overlapping later sibling. Any exception yields false.
	 */
	public boolean isViewCovered(View view, float split)
	{
		try
		{
			if (split < 0.0F)
				split = 0.0F;
			else if (split > 1.0F)
			{
				split = 1.0F;
			}
			float areaOfView = view.getMeasuredHeight()
					* view.getMeasuredWidth();

			Rect currentViewRect = new Rect();
			boolean b = view.getGlobalVisibleRect(currentViewRect);
			HjAdLogUtils.i("currentViewRect:"
					+ currentViewRect.toShortString());
			if (!b)
				return true;
			int dH = currentViewRect.bottom - currentViewRect.top;
			int dW = currentViewRect.right - currentViewRect.left;
			float dArea = dH * dW;

			if (dArea / areaOfView < split)
			{
				return true;
			}
			View currentView = view;
			while ((currentView.getParent() instanceof ViewGroup))
			{
				ViewGroup currentParent = (ViewGroup) currentView
						.getParent();
				if (currentParent.getVisibility() != 0)
					return true;
				// find the index of the current view, then check the siblings drawn above it
				int i;
				for (i = 0; (i < currentParent.getChildCount())
						&& (currentParent.getChildAt(i) != currentView); i++)
					;
				// Only children after index i are checked, since they draw above currentView. The
				// overlap is always measured against the original view's rectangle, not
				// currentView's.
				for (int j = i + 1; j < currentParent
						.getChildCount(); j++)
				{
					Rect viewRect = new Rect();
					view.getGlobalVisibleRect(viewRect);
					View otherView = currentParent.getChildAt(j);
					Rect otherViewRect = new Rect();
					otherView.getGlobalVisibleRect(otherViewRect);
					HjAdLogUtils.i("viewRect:"
							+ viewRect.toShortString());
					HjAdLogUtils.i("otherViewRect:"
							+ otherViewRect.toShortString());
					if ((otherView.getVisibility() != 0)
							|| (!Rect.intersects(viewRect,
									otherViewRect)))
					{
						continue;
					}
					// Siblings with neither a background nor click handling are treated as
					// see-through and skipped.
					if ((otherView.getBackground() != null)
							|| (otherView.isClickable()))
					{
						// Takes the intersection of the two rectangles. For view (0,0,100,100) and
						// sibling (60,0,160,100), w=40 and h=100, so cut is 4000, and 4000/10000 =
						// 0.4 counts as covered when split is 0.3.
						int left = Math.max(viewRect.left,
								otherViewRect.left);
						int top = Math.max(viewRect.top,
								otherViewRect.top);
						int right = Math.min(viewRect.right,
								otherViewRect.right);
						int bottom = Math.min(viewRect.bottom,
								otherViewRect.bottom);
						int w = right - left;
						int h = bottom - top;

						float cut = 0.0F;
						if ((w > 0) && (h > 0))
							cut = w * h;
						if (cut / areaOfView > split)
							return true;
					}
				}
				currentView = currentParent;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public void loadImage(View view, String path)
	{
		ImageLoader.load(view, path);
	}

	/**
	 * Parses clkurl as JSON. "type" and "action" are required, and each known type copies its own
	 * keys into extras; an unknown type starts the activity with the action only. A missing key
	 * throws JSONException, which is only printed, so nothing starts.
	 */
	public void loopGamehall(AbsHjAd.Ad ad, String clkurl)
	{
		try
		{
			JSONObject jo = new JSONObject(clkurl);
			String type = jo.getString("type");
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("target_packagename",
					FloatingAdManager.appPackage);
			intent.putExtra("ad_id", this.adslot_id);
			intent.putExtra("from", "wanka_floating");
			intent.putExtra("source", "zendalia_floating");
			if (type != null)
			{
				String action = jo.getString("action");
				intent.setAction(action);
				if (type.equals("gamedetail"))
				{
					String packageName = jo
							.getString("packageName");
					intent.putExtra("packageName", packageName);
				} else if ((type.equals("gift"))
						|| (type.equals("content")))
				{
					String gameId = jo.getString("gameId");
					String contentId = jo.getString("contentId");
					intent.putExtra("gameId", gameId);
					intent.putExtra("contentId", contentId);
					intent.setAction(action);
				} else if (type.equals("article"))
				{
					String clickUrl = jo.getString("url");
					String title = jo.getString("title");
					intent.putExtra("url", clickUrl);
					intent.putExtra("title", title);
					intent.setAction(action);
				} else if (type.equals("topic_detail"))
				{
					String contentId = jo.getString("contentId");
					intent.putExtra("contentId", contentId);
					intent.putExtra("curSource",
							"zendalia_floating");
					intent.setAction(action);
				}
				this.context.startActivity(intent);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Any result other than "Ok" becomes an error report with is_show "1" and code 0 for category
	 * 6, -10 otherwise. The call is then forwarded to the listener from setTrackerTaskListener
	 * whatever the result.
	 */
	public void onTrackersRetrun(AbsHjAd.Ad ad, int trackCategory,
			String result)
	{
		if (!"Ok".equals(result))
		{
			HjEorMsg eorMsg = new HjEorMsg();
			eorMsg.is_show = "1";
			eorMsg.eroCode = (trackCategory == 6 ? 0 : -10);
			eorMsg.erosMsg = result;
			reportEro(eorMsg, ad);
		}
		if (this.trackerListener != null)
			this.trackerListener.onTrackersRetrun(ad, trackCategory,
					result);
	}

	/**
	 * Stamps closeTime, then queues ErrorReportRunnable on the single pool named after
	 * ReportEroTask, but only when a network is present.
	 */
	public void recordAdClose(AbsHjAd.Ad ad)
	{
		ad.closeTime = System.currentTimeMillis();
		if (HjNetworkUtils.getNetworkType() != -1)
			ThreadManager.getSinglePool(
					ReportEroTask.class.getSimpleName()).execute(
					new ErrorReportRunnable(this));
	}

	/**
	 * The isSubDisTrk flag and synchronized make sure that, through this controller, displayTime
	 * is stamped and tracker 0 is sent once per ad.
	 */
	public synchronized void reportDisCase(AbsHjAd.Ad ad)
	{
		if (!ad.isSubDisTrk)
		{
			ad.isSubDisTrk = true;
			ad.displayTime = System.currentTimeMillis();
			HjAdLogUtils.i("广告展示:"
					+ HjEorMsg.formatDate(ad.displayTime));
			submitTracker(ad, 0);
		}
	}

	/**
	 * The code is parsed from the text after ",eorroCode:" (11 characters), so
	 * "timeout,eorroCode:-5" gives -5; without the marker it is -100. A non-numeric tail throws,
	 * is only printed, and nothing is reported.
	 */
	public void reportEro(AbsHjAd.Ad ad, String erosmsg, boolean show)
	{
		try
		{
			HjAdLogUtils.d("error msg    :    " + erosmsg);
			int errCode = -100;
			if (erosmsg.contains(",eorroCode:"))
			{
				errCode = Integer.parseInt(erosmsg.substring(
						erosmsg.indexOf(",eorroCode:") + 11,
						erosmsg.length()));
			}
			if (HjEorMsg.canReportEro(errCode))
			{
				HjEorMsg errorMsg = new HjEorMsg();
				errorMsg.is_show = (show ? "1" : "0");
				errorMsg.eroCode = errCode;
				errorMsg.erosMsg = erosmsg;
				reportEro(errorMsg, ad);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Passes an empty app id and key to getAd.
	 */
	public final void requestAd(int type, int[] sizes)
	{
		getAd("", "", type, sizes);
	}

	public final void requestAd(String appId, String appKey,
			int type, int[] sizes)
	{
		getAd(appId, appKey, type, sizes);
	}

	public void setTrackerTaskListener(TrackerTaskListener listener)
	{
		this.trackerListener = listener;
	}
}
