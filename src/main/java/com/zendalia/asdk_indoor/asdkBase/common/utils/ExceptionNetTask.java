/*
 * Builds and describes one error-report network task. buildRequestBody writes a single JSON object
 * of SDK and device fields taken from HjConfig, each passed through
 * ParameterInfoProducer.getEncodeValue, plus the error text held by the ExceptionReporter in
 * errorInfo. getEntity and getUrl are the AbsNetTask overrides that supply that body and the
 * HttpUrlSetting.REPORT_EXCEPTION address. getLaunchMode and getName give the scheduler the
 * ADD_NEW mode and a fixed task name.
 */
package com.zendalia.asdk_indoor.asdkBase.common.utils;

import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.ParameterInfoProducer;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.HjTask.LaunchMode;
import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetTask;
import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetTask.ReqType;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpUrlSetting;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONStringer;

class ExceptionNetTask extends AbsNetTask {
	/**
	 * Its errorMessage is read each time a body is built, not when the task is created.
	 */
	final ExceptionReporter errorInfo;

	/**
	 * reqType is handed unchanged to AbsNetTask.
	 */
	ExceptionNetTask(ExceptionReporter errorInfo, ReqType reqType) {
		super(reqType);
		this.errorInfo = errorInfo;
	}

	/**
	 * JSONException and UnsupportedEncodingException are only printed, so the method still returns
	 * the bytes of whatever stringer.toString() yields at that point.
	 */
	public byte[] buildRequestBody() {
		JSONStringer stringer = new JSONStringer();
		try {
			// net_type is the int from HjNetworkUtils turned into a string before encoding.
			// error_info is the only value written as-is, without getEncodeValue.
			stringer.object()
					.key("svr")
					.value(ParameterInfoProducer
							.getEncodeValue(HjConfig.SDK_VERSION))
					.key("device")
					.value(ParameterInfoProducer
							.getEncodeValue(HjConfig.DEVICE))
					.key("cuid")
					.value(ParameterInfoProducer.getEncodeValue(HjConfig.CUID))
					.key("client_id")
					.value(ParameterInfoProducer
							.getEncodeValue(HjConfig.CLIENT_ID))
					.key("device_id")
					.value(ParameterInfoProducer
							.getEncodeValue(HjConfig.DEVICE_ID))
					.key("app_id")
					.value(ParameterInfoProducer
							.getEncodeValue(HjConfig.mAppId))
					.key("ovr")
					.value(ParameterInfoProducer
							.getEncodeValue(HjConfig.OS_VER))
					.key("info_ms")
					.value(ParameterInfoProducer
							.getEncodeValue(HjConfig.IMEI))
					.key("os_id")
					.value(ParameterInfoProducer
							.getEncodeValue(HjConfig.ANDROID_ID))
					.key("net_type")
					.value(ParameterInfoProducer
							.getEncodeValue(HjNetworkUtils.getNetworkType() + ""))
					.key("sn")
					.value(ParameterInfoProducer
							.getEncodeValue("ASDK"))
					.key("os_level")
			.value(ParameterInfoProducer.getEncodeValue(HjConfig.OS_VER_INT))
			.key("channel_id")
			.value(ParameterInfoProducer.getEncodeValue(HjConfig.SDK_CHANNEL))

			.key("error_info").value(errorInfo.errorMessage).endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// getBytes() with no argument encodes with the platform default charset.
		return stringer.toString().getBytes();
	}

	@Override
	protected byte[] getEntity() {
		return buildRequestBody();
	}

	@Override
	public LaunchMode getLaunchMode() {
		return LaunchMode.ADD_NEW;
	}

	@Override
	public String getName() {
		return "HjExceptionNetTask";
	}

	@Override
	protected String getUrl() {
		return HttpUrlSetting.REPORT_EXCEPTION;
	}
}
