/*
 * Turns the upgrade server's JSON reply into a VersionData. Code 0 reads the data object, code
 * 2004 gives a VersionData marked not forced, and any other code, empty input or malformed JSON
 * gives null.
 */
package cn.dradaria.upgrade.parser;

import android.text.TextUtils;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.model.VersionData;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionDataParser {

	public static VersionData parseVersionData(String json) {
		if (json == null || TextUtils.isEmpty(json)) {
			AppLog.error("VersionDataParser", "Json Null or Empty!!!");
			return null;
		}
		VersionData versionData = null;
		try {
			JSONObject dataObject = new JSONObject(json);
            int code = dataObject.getInt("code");
            // Fields beyond the forced flag are read only when data.update is true; when update is
            // false or absent, the result carries just that flag.
            if (code == 0) {
            	
			    // A code 0 reply without a data object throws here, before versionData is created,
			    // so the method returns null.
			    JSONObject object = dataObject.getJSONObject("data");
			    versionData = new VersionData();
			    boolean isForced = object.has("update") ? object
					.getBoolean("update") : false;
			    versionData.setForced(isForced);
            
			
			// Each key is optional and is copied as it stands into the setter it is paired with,
			// such as apk_url into md5 and file_size into timestamp. getBoolean and getLong throw
			// JSONException on values they cannot convert, and because versionData already exists,
			// the catch then returns it partly filled.
			if (isForced) {
				if (object.has("upgrade_time")) {
					String versionName = object.getString("upgrade_time");
					versionData.setVersionName(versionName);
				}

				if (object.has("upgrade_content")) {
					String downloadUrl = object.getString("upgrade_content");
					versionData.setDownloadUrl(downloadUrl);
				}

				// Only apk_url logs an error when it is absent or empty, and parsing continues
				// either way.
				if (object.has("apk_url")) {
					String md5 = object.getString("apk_url");
					versionData.setMd5(md5);
					if (md5 == null || TextUtils.isEmpty(md5)) {
						AppLog.error("VersionDataParser",
								"versionData no apk_url empty");
					}
				} else {
					AppLog.error("VersionDataParser",
							"versionData no apk_url error!");
				}

				if (object.has("version")) {
					String updateMessage = object.getString("version");
					versionData.setUpdateMessage(updateMessage);
				}
				
				if (object.has("check_sum_new")) {
					String fileSize = object.getString("check_sum_new");
					versionData.setFileSize(fileSize);
				}
				
				
				if (object.has("from_version_code")) {
					String packageName = object
							.getString("from_version_code");
					versionData.setPackageName(packageName);
				}
				
				if (object.has("to_version_code")) {
					String changeLog = object.getString("to_version_code");
					versionData.setChangelog(changeLog);
				}
				
				if (object.has("is_force")) {
					boolean isSilentInstall = object.getBoolean("is_force");
					versionData.setSilent(isSilentInstall);
				}
				
				if (object.has("check_sum_patch")) {
					String title = object.getString("check_sum_patch");
					versionData.setTitle(title);
				}
				
				if (object.has("file_size")) {
					long timmstamp = object.getLong("file_size");
					versionData.setTimestamp(timmstamp);
				}
			}
            }else if(code == 2004) {
				versionData = new VersionData();
				versionData.setForced(false);
			} else {
				// getString throws if message is absent, and the catch then returns null because
				// versionData has not been set.
				AppLog.error("VersionDataParser",
						"code is " + code + "," + dataObject.getString("message"));
				versionData = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			AppLog.error("VersionDataParser", "ParseJson Error!!!");
		}
		return versionData;
	}

}
