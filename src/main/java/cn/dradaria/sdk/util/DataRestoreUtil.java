/*
 * Reloads per-app data from the database DAOs and UserPrefs into the AccountManager singleton,
 * either for every stored app or for one package. App info rows supply package names and the gift
 * and hot-point totals. Account value rows are parsed with AccountInfo.fromJson and matched to
 * packages. The user's AccountDetail is saved last on both paths.
 */
package cn.dradaria.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.AccountInfoDao;
import cn.dradaria.nbgame.db.AppInfoDao;
import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountInfo;
import cn.dradaria.nbgame.db.bean.AppInfoSummary;
import cn.dradaria.nbgame.db.bean.AppValue;

import java.util.HashMap;
import java.util.List;

public class DataRestoreUtil {
	public static void restoreAll(Context ctx) {
		List<AppInfoSummary> appInfoSummaries = AppInfoDao.queryAll();
		List<AppValue> appValues = AccountInfoDao.queryAll();
		AccountDetail accountDetail = UserPrefs.getUserInfo(ctx);
		// Maps app id to package name from the first loop; account rows are resolved through it,
		// so the app info pass must run first.
		HashMap<Integer, String> packageNames = new HashMap<>();

		for (AppInfoSummary appInfo : appInfoSummaries) {
			if (appInfo != null) {
				String packageName = appInfo.getPackageName();
				packageNames.put(appInfo.getAppId(), packageName); 
				AccountManager.getInstance().saveAppInfo(packageName, appInfo);
				// Each app's stored state is removed right after its info is saved.
				AccountManager.getInstance().removeAppState(packageName); 
				int giftTot = UserPrefs.getGiftTotal(ctx, packageName);
				AccountManager.getInstance().saveGiftTotal(packageName, giftTot);
				long hotPoint = UserPrefs.getHotPointTotal(ctx, packageName);
				AccountManager.getInstance().saveHotPointTotal(packageName, hotPoint);
			}
		}

		for (AppValue appValue : appValues) {
			if (appValue != null) {
				String value = appValue.getValue();
				int appId = appValue.getAppId();
				if (!TextUtils.isEmpty(value)) {
					// A row whose app id had no app info entry gets a null package name and is
					// skipped.
					String packageName = packageNames.get(appId); 
					if (!TextUtils.isEmpty(packageName)) {
						AccountInfo accountInfo = AccountInfo.fromJson(value);
						AccountManager.getInstance().saveAccountInfo(packageName, accountInfo);
						Logger2.debug("DataRestoreUtil", packageName + " accountInfo: " + accountInfo.toString());
					}
				}
			}
		}

		AccountManager.getInstance().saveAccountDetail(accountDetail);
	}

	public static void restoreOne(Context ctx, String packageName) {
		AppInfoSummary appInfoSummary = AppInfoDao.queryByPackageName(packageName);
		// The account row is looked up by package name directly, so no id map is needed here.
		AppValue appValue = AccountInfoDao.queryByPackageName(packageName);
		AccountDetail accountDetail = UserPrefs.getUserInfo(ctx);

		if (appInfoSummary != null) {
			AccountManager.getInstance().saveAppInfo(packageName, appInfoSummary);
			AccountManager.getInstance().removeAppState(packageName);
			int giftTot = UserPrefs.getGiftTotal(ctx, packageName);
			AccountManager.getInstance().saveGiftTotal(packageName, giftTot);
			long hotPoint = UserPrefs.getHotPointTotal(ctx, packageName);
			AccountManager.getInstance().saveHotPointTotal(packageName, hotPoint);
		}

		// Account info is restored even when the app info row is missing.
		if (appValue != null) {
			String value = appValue.getValue();
			if (!TextUtils.isEmpty(value)) {
				AccountInfo accountInfo = AccountInfo.fromJson(value);
				AccountManager.getInstance().saveAccountInfo(packageName, accountInfo);
			}
		}
		// Saved whether or not either row existed.
		AccountManager.getInstance().saveAccountDetail(accountDetail);
	}
}
