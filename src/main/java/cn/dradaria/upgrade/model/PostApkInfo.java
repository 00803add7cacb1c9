/*
 * Holds the fields sent to the version endpoint (version code, check sum, unique key, patch
 * value), and encrypt produces the request body for them via CommonUtils.postUpgradeInfo with the
 * app id and key.
 */
package cn.dradaria.upgrade.model;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.api2.CommonUtils;
import cn.dradaria.upgrade.api.error.ResultException;

import java.io.UnsupportedEncodingException;

public class PostApkInfo {

	/**
	 * Defaults to 0 until setVersionCode is called.
	 */
	private int versionCode = 0;
	private String checkSum;
	private String uniqueKey;
	private String patchValue;

	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * The key=value string built here is only written to the debug log; the returned body comes
	 * from postUpgradeInfo, which is given this object.
	 */
	public String encrypt(String appId,String appKey) {
		StringBuilder sb = new StringBuilder();
		sb.append("version_code=");
		sb.append(versionCode);
		sb.append("&");
		sb.append("check_sum=");
		sb.append(checkSum);
		sb.append("&");
		sb.append("unique_key=");
		sb.append(uniqueKey);
		sb.append("&");
		sb.append("patch_value=");
		sb.append(patchValue);
		AppLog.debug("PostApkInfo","before Encrypt:"+sb.toString());
		// Stays "" when either exception is caught, so a failed encryption yields an empty body
		// instead of throwing.
		String result = "";
		try {
			result = CommonUtils.getInstance().postUpgradeInfo(this,appId,appKey);
			AppLog.debug("PostApkInfo","after Encrypt:"+result);
		} catch (ResultException e) {
			e.printStackTrace();
			AppLog.error("PostApkInfo","PostApkInfo InterceptorClientException");
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			AppLog.error("PostApkInfo","PostApkInfo UnsupportedEncodingException");
		}
		return result;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}

	public void setPatchValue(String patchValue) {
		this.patchValue = patchValue;
	}

	public String getPatchValue() {
		return patchValue;
	}
}
