/*
 * Gathers device, system, carrier, cell, Wi-Fi and location values; every lookup that needs a
 * context uses the one HjUIUtils.init stores, so init must run first. The telephony lookups share
 * one helper, and the cell id and the location area code share the GSM cell lookup. The client id
 * is the only value this class stores.
 */
package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * Device, carrier and location values for ad requests. A value the system refuses gives "" (or 0).
 */
public class HjSystemUtils {

	private static TelephonyManager telephony() {
		return (TelephonyManager) HjUIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 1 phone, 2 tablet.
	 */
	public static int getDeviceType() {
		// Masks out the size class: large and extra-large layouts count as tablet, while small,
		// normal and undefined count as phone.
		int size = HjUIUtils.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getVendor() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDevice() {
		return Build.DEVICE;
	}

	public static int getSDK_INT() {
		return Build.VERSION.SDK_INT;
	}

	public static String getAndroidID() {
		// No try here, unlike the telephony values; only a null id becomes "".
		String id = Settings.Secure.getString(HjUIUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getIMSI() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The id of this installation of the SDK, made once and kept in its preferences.
	 */
	public static String getClientID() {
		// The first call stores a random UUID under client_id, and later calls return that same
		// id; commit writes synchronously, so the id is saved before it is returned.
		String id = HjUIUtils.getSp().getString("client_id", null);
		if (id == null) {
			id = java.util.UUID.randomUUID().toString();
			HjUIUtils.getSp().edit().putString("client_id", id).commit();
		}
		return id;
	}

	/**
	 * The IMEI, or the Android id where the system gives none.
	 */
	public static String getDeviceID() {
		// Asks only once; an empty IMEI, whether refused or null, falls back to the Android id.
		String imei = HjNetworkUtils.getIMEI(1);
		return imei.length() > 0 ? imei : getAndroidID();
	}

	/**
	 * [longitude, latitude] of the last known position; [0, 0] without one.
	 */
	public static double[] getLocation() {
		double[] location = new double[]{0, 0};
		try {
			LocationManager lm = (LocationManager) HjUIUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are asked, in the order the system lists them; the first one
			// with a fix wins, so the result may come from any provider.
			for (String provider : lm.getProviders(true)) {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null) {
					// Longitude goes first, the reverse of the usual latitude, longitude order.
					location[0] = last.getLongitude();
					location[1] = last.getLatitude();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return location;
	}

	/**
	 * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or unknown.
	 */
	public static int getOperatorsName() {
		try {
			// Compares the SIM's operator code exactly; a code that is not listed, a null code and
			// an exception all give 0.
			String op = telephony().getSimOperator();
			if (op == null) {
				return 0;
			} else if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
				return 1;
			} else if (op.equals("46001")) {
				return 2;
			} else if (op.equals("46003")) {
				return 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private static GsmCellLocation gsmCell() {
		try {
			CellLocation cell = telephony().getCellLocation();
			// Cells that are not GSM give null, so the cell id and the location area code become
			// "".
			return cell instanceof GsmCellLocation ? (GsmCellLocation) cell : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getCellularId() {
		GsmCellLocation cell = gsmCell();
		return cell == null ? "" : String.valueOf(cell.getCid());
	}

	public static String getLac() {
		GsmCellLocation cell = gsmCell();
		return cell == null ? "" : String.valueOf(cell.getLac());
	}

	public static String getMcc() {
		try {
			String op = telephony().getNetworkOperator();
			// Takes the first three characters, the mobile country code; a code that is shorter or
			// missing gives "".
			return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String getBssId() {
		try {
			WifiManager wm = (WifiManager) HjUIUtils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String bssid = wm.getConnectionInfo().getBSSID();
			return bssid == null ? "" : bssid;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Opens the url in the system's browser.
	 */
	public static void loopWeb(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is needed because the stored context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		HjUIUtils.getContext().startActivity(intent);
	}
}
