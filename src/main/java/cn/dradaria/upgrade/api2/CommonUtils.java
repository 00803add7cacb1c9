/*
 * Shared helpers for the upgrade flow, reached through one lazily created instance. They build a
 * signed query string from a PostApkInfo, unwrap a signed server response, check the network type
 * and free external storage, choose a download directory, verify a downloaded file by its MD5 and
 * run a command. Signing and result extraction are handed to RequestSigner, and the instance holds
 * no fields that carry data between calls.
 */
package cn.dradaria.upgrade.api2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import cn.dradaria.upgrade.api.error.ResultException;
import cn.dradaria.upgrade.api.signing.RequestSigner;
import cn.dradaria.upgrade.api.signing.Signer;
import cn.dradaria.upgrade.http.DownloadRequest;
import cn.dradaria.upgrade.model.PostApkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonUtils {

	private static volatile CommonUtils mCommonUtils;

	/**
	 * Double-checked locking: the volatile field makes the instance built inside the lock visible
	 * to other threads, and the second null check stops two threads that both passed the first
	 * check from each creating one.
	 */
	public static CommonUtils getInstance() {
		if (mCommonUtils == null) {
			synchronized (CommonUtils.class) {
				if (mCommonUtils == null) {
					mCommonUtils = new CommonUtils();
				}
			}
		}
		return mCommonUtils;
	}

	/**
	 * Joins params as key=value pairs separated by '&', and a Collection or array value repeats
	 * the key once per element, so {a=[1,2], b=3} gives "a=1&a=2&b=3" in the map's iteration
	 * order. A null map yields an empty string.
	 */
	private String buildQueryString(boolean encode, Map<String, Object> params)
			throws UnsupportedEncodingException {
		StringBuffer paramBuffer = new StringBuffer();
		if (params != null) {
			Iterator<Map.Entry<String, Object>> iter = params.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				String key = entry.getKey();
				Object value = entry.getValue();

				if (value instanceof Collection) {
					value = ((Collection<?>) value).toArray();
				}

				if (value.getClass().isArray()) {
					Object[] valuesObj = (Object[]) value;

					for (int i = 0; i < valuesObj.length; i++) {
						String valueItem = valuesObj[i].toString();
						if (encode) {
							valueItem = URLEncoder.encode(valueItem, "utf-8");
						}
						paramBuffer.append(key).append("=").append(valueItem);
						if (i + 1 < valuesObj.length) {
							paramBuffer.append("&");
						}
					}
				} else {
					if (encode) {
						value = URLEncoder.encode(value.toString(), "utf-8");
					}
					paramBuffer.append(key).append("=").append(value);
				}
				// The separator is added only when another entry follows, so the result never ends
				// with '&'.
				if (iter.hasNext()) {
					paramBuffer.append("&");
				}
			}
		}
		return paramBuffer.toString();
	}

	/**
	 * Signing runs on the map before serialization, so the string reflects the map as the signer
	 * leaves it; values are not URL-encoded here.
	 */
	public String postUpgradeInfo(PostApkInfo apkinfo, String secText,
			String postURL) throws ResultException,
			UnsupportedEncodingException {
		Signer signer = new RequestSigner();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version_code", apkinfo.getVersionCode());
		params.put("check_sum", apkinfo.getCheckSum());
		params.put("unique_key", apkinfo.getUniqueKey());
		params.put("patch_value", apkinfo.getPatchValue());
		params.put("auth_token_id", secText);
		signer.sign(params, postURL, secText);
		return buildQueryString(false, params);
	}

	/**
	 * A null or empty response returns null, while a ResultException from extraction is printed
	 * and an empty string is returned instead.
	 */
	public String postRequest(String response, String url, String id) {
		if (response == null || TextUtils.isEmpty(response)) {
			return null;
		}
		String jsonString = "";
		Signer signer = new RequestSigner();
		try {
			jsonString = signer.extractResult(id, url, response);
		} catch (ResultException e) {
			e.printStackTrace();
		}

		return jsonString;
	}

	public boolean isStorageEnough(long needSize) {
		File pathFile = Environment.getExternalStorageDirectory();
		// Free space is cut to whole megabytes by integer division, so needSize is read as MB and
		// must be beaten by more than 100 MB: with 600 MB free, needSize 499 passes (600 > 599)
		// and 500 fails (600 > 600 is false).
		long aviableSize = pathFile.getFreeSpace() / (1024 * 1024);
		AppLog.debug("CommonUtils", "isStorageEnough aviableSize: " + aviableSize
				+ " need size: " + needSize);
		if (aviableSize > (needSize + 100)) {
			return true;
		}
		return false;
	}

	public boolean isWifiConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The check is true only when an active network exists, is Wi-Fi and is connected; with no
		// active network it returns false.
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null && (info.getType() == ConnectivityManager.TYPE_WIFI)
				&& (info.isConnected())) {
			return true;
		}
		return false;
	}

	public boolean isDownloadComplete(DownloadRequest downloadRequest) {
		if (downloadRequest == null) {
			return false;
		}
		// The path is plain concatenation, so getSaveDir must end with a separator, as
		// getDefaultPath's result does.
		String filePath = downloadRequest.getSaveDir()+ downloadRequest.getFileName();
		if (fileExists(filePath)) {
			String md5 = Md5Util.fileMd5(filePath);
			if (md5 != null) {
				// The file name is compared case-insensitively with the content's MD5 hex, so a
				// finished download is expected to be named by its hash. A mismatch deletes the
				// file, while an unreadable file (null MD5) is left in place.
				if (md5.equalsIgnoreCase(downloadRequest.getFileName())) {
					return true;
				} else {
					new File(filePath).delete();
				}
			}
		}
		return false;
	}

	public boolean fileExists(String path) {
		if (path == null || TextUtils.isEmpty(path)) {
			return false;
		}
		return new File(path).exists();
	}

	public boolean isMobileConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();

		if (info != null && (info.getType() == ConnectivityManager.TYPE_MOBILE)
				&& (info.isConnected())) {
			return true;
		}
		return false;
	}

	private boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? true : false;
	}

	/**
	 * Uses an Upgrade folder on external storage when it is mounted and otherwise one under the
	 * app cache directory; both branches end the path with a separator.
	 */
	public String getDefaultPath(Context context) {
		String path = null;
		if (isExternalStorageMounted()) {
			path = Environment.getExternalStorageDirectory().getPath() + File.separator
					+ "Upgrade" + File.separator;
		} else {
			path = context.getCacheDir().getPath() + File.separator + "Upgrade" + File.separator;
		}
		if (path == null || TextUtils.isEmpty(path)) {
			AppLog.error("CommonUtils", "Get Default Path Error!!!");
		}
		return path;
	}

	/**
	 * Runs the command through Runtime.exec, which splits it on whitespace and uses no shell. All
	 * of stdout and then all of stderr are read into one string that starts with a newline, and an
	 * IOException's message is appended instead of being thrown.
	 */
	public static String execCommand(String command) {
		String s = "\n";
		try {
			Process p = Runtime.getRuntime().exec(command);

			BufferedReader bstdout = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			BufferedReader bstderr = new BufferedReader(new InputStreamReader(
					p.getErrorStream()));

			String line;
			while ((line = bstdout.readLine()) != null)
				s += line + "\n";

			while ((line = bstderr.readLine()) != null)
				s += line + "\n";

		} catch (IOException e) {
			e.printStackTrace();
			s += e.getMessage();
		}
		return s;
	}

}
