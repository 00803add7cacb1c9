/*
 * Network processor for one ad load: it builds the load task from the controller's parameter,
 * parses the server reply, and ends either in onAdReach on the controller's listener or in
 * onAdLoadFailed with a code. It shares state with the controller by writing requestTime at start,
 * returnTime on every outcome, and request_id, ad_interval and the global expiration time from a
 * reply. Success needs a zero error code, a non-empty ad list, a round trip within the first ad's
 * rqto, and a matching ad type.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetProcessor;
import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetTask;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;
import com.zendalia.asdk_indoor.asdkBase.core.repero.HjEorMsg;
import com.zendalia.asdk_indoor.asdkBase.core.reqad.HjAdResponse;
import com.zendalia.asdk_indoor.asdkBase.core.reqad.LoadAdTask;

import java.util.List;

import org.json.JSONException;

/**
 * 加载广告任务  请求广告
 * 
 * 
 */
class AdRequestProcessor extends AbsNetProcessor
{
	final HjAdController controller;

	AdRequestProcessor(HjAdController controller)
	{
		this.controller = controller;
	}

	@Override
	protected AbsNetTask createNetTask()
	{
		return new LoadAdTask(this.controller.parameter);
	}

	@Override
	public void onDataReceived(HttpHelper.HttpResult httpResult) throws JSONException
	{
		// returnTime is stamped before parsing, so it is set even if the JSON parse throws.
		this.controller.returnTime = System.currentTimeMillis();
		HjAdLogUtils.i("广告返回:" + HjEorMsg.formatDate(this.controller.returnTime));

		HjAdLogUtils.i(getClass().getSimpleName() + "onDataReceived");
		HjAdResponse data = HjAdResponse.getBeanFromJson(httpResult.getString());
		// request_id is copied whatever the error code, so failure paths see it too.
		this.controller.request_id = data.request_id;
		int _response_error_code = data.error_code;

		if (_response_error_code == 0)// 判断 返回状态  0 有广告
		{
			HjAdLogUtils.i(getClass().getSimpleName() + "onAdReceive");
			HjConfig.expiration_time = data.expiration_time;
			this.controller.ad_interval = data.get_ad_in_same_view_interval;
			List<AbsHjAd.Ad> admLists = data.adms;
			if ((admLists != null) && (!admLists.isEmpty()))
			{
				// Only the first ad's type and timeout are checked; the whole list is passed on as
				// it came.
				int ad_type = ((AbsHjAd.Ad) admLists.get(0)).ad_type;// 找出广告的广告类型
 
				HjAdLogUtils.d("请求超时时间   ：   " + ((AbsHjAd.Ad) admLists.get(0)).rqto);

				// Elapsed time runs from controller.startTime, not from the requestTime set in
				// onStart; e.g. start at 1000 ms and now 4500 ms gives 3500, which passes only if
				// rqto is at least 3500.
				long requestTimeOut = System.currentTimeMillis()
						- this.controller.startTime;

				// Inside this branch the "ASDK" comparison is constant true, so a type mismatch
				// fails with -6 unless the requested type is API, which accepts any returned type.
				if (requestTimeOut <= ((AbsHjAd.Ad) admLists.get(0)).rqto) // 判断请求超时
				{
					// 当请求的广告类型与传入的广告类型不一致时 返回广告类型不匹配
					if (ad_type != this.controller.adType.getType()
							&& (!(("ASDK".equals("ASDK"))) || this.controller.adType != ConstantPool.AdType.API))
					{
						this.controller.onAdLoadFailed(this.controller.adType.getName() + "不支持展示" + ConstantPool.AdType.getAdTypeByType(ad_type).getName() + "的信息", -6);
					} else
					{
						if (this.controller.adStateListener != null)
						{
							this.controller.adStateListener.onAdReach(admLists);
						}
					}
				} else
				{
					HjAdLogUtils.d("请求超时   ：   " + ((AbsHjAd.Ad) admLists.get(0)).rqto);
					this.controller.onAdLoadFailed("广告请求超时", -2);
				}
			} else
			{
				this.controller.onAdLoadFailed("广告返回0，广告数据集没有广告数据", -7);
			}
		} else
		{// 返回错误  
			String _error_msg;
			// Code 6 gets a fixed no-ad message; any other non-zero code is passed through with
			// its number in the text.
			if (_response_error_code == 6)
			{
				_error_msg = "无广告";
			} else
			{
				_error_msg = "business_error_code:" + _response_error_code;
			}
			this.controller.onAdLoadFailed(_error_msg, _response_error_code);
		}
	}

	@Override
	public void onErrorReceived(String errorMsg, int errorCode)
	{
		this.controller.returnTime = System.currentTimeMillis();
		this.controller.onAdLoadFailed(errorMsg, errorCode);
		HjAdLogUtils.i("广告错误:" + HjEorMsg.formatDate(this.controller.returnTime));
	}

	@Override
	public void onNetworkError()
	{
		this.controller.returnTime = System.currentTimeMillis();
		// Network failures are reported with the fixed code -1280.
		this.controller.onAdLoadFailed("网络异常", -1280);
		HjAdLogUtils.i("广告返回:" + HjEorMsg.formatDate(System.currentTimeMillis()));
	}

	@Override
	public void onStart()
	{
		// requestTime is recorded here, apart from the startTime used for the timeout check.
		this.controller.requestTime = System.currentTimeMillis();
		this.controller.onStart();
	}
}
