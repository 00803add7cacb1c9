/*
 * Builds the PostApkInfo that the upgrade check sends: the installed version code, an MD5 of the
 * app's own APK file, a unique_key integer from manifest meta-data, and a JSON string of device
 * details. A failed package lookup returns null, whereas failures while gathering device details
 * only leave keys out of the JSON.
 */
package cn.dradaria.upgrade.api2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import cn.dradaria.upgrade.model.PostApkInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {
	
	public static PostApkInfo collect(Context context)
	{
		ApplicationInfo appInfo;
		int uniqueKey;
		int versionCode;
		String checkSum;
		try {
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					0);
			// A missing unique_key entry yields 0, the Bundle.getInt default.
			uniqueKey = appInfo.metaData.getInt("unique_key");
			versionCode = packageInfo.versionCode;
			checkSum = Md5Util.fileMd5(packageInfo.applicationInfo.sourceDir);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AppLog.error("InfoCollect", e.getMessage());
			return null;
		}
		PostApkInfo apk = new PostApkInfo();
		apk.setCheckSum(checkSum);
		apk.setUniqueKey(String.valueOf(uniqueKey));
		apk.setVersionCode(versionCode);
		JSONObject jsonObject = new JSONObject();
		AppLog.info("InfoCollect","AppPackage"+appInfo.packageName);
		try { 
			// The inner catch keeps a failed device ID read, such as one without phone-state
			// permission, from skipping the system property reads that follow.
			try{
				jsonObject.put("imei", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
			}catch(Exception ex){
				AppLog.error("PostApkInfo","TelephonyManager getDeviceId permission denied");
			}
			// Read hidden system properties through reflection
			Class<?> _spcls = Class.forName("android.os.SystemProperties");
			Method _spmtd = _spcls.getMethod("get", String.class);
			String _spres = (String) _spmtd.invoke(null, "ro.build.rom.internal.id");
			String _spres1 = (String) _spmtd.invoke(null, "ro.product.model");
			jsonObject.put("rom", _spres);
			jsonObject.put("mobile_type", _spres1);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error("InfoCollect",e.getMessage());
		}
		finally{
			// finally stores whatever keys were put before any exception, so the patch value is at
			// least "{}".
			apk.setPatchValue(jsonObject.toString());
			AppLog.debug("InfoCollect", jsonObject.toString());
		}
		return apk;
	}
}
