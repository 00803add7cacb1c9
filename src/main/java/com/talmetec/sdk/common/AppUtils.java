/*
 * Static helpers used by the SDK: storing and deleting event rows through the EventDatabase
 * singleton, reading the app version and device identifiers, gzip compression, network and
 * permission checks, SHA-1 hashing, and logging. Device identity is tried in this order: Android
 * ID, then the telephony device ID, then a value supplied by the caller, then a random UUID kept
 * in shared preferences. Each database helper opens the database, runs one operation and closes it
 * again. Every log helper prints only while Tracker.hasFlag(64) is true.
 */
package com.talmetec.sdk.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.d.a.tracking.Tracker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class AppUtils {

	private final static String logTag = Tracker.class.getSimpleName();

	/**
	 * Turns the JSON into UTF-8 bytes and inserts them with a priority equal to the current time
	 * in whole seconds. Returns the new row id, or -1 when any step throws, because the catch
	 * swallows the exception.
	 */
	public static long addRecord(Context context, String what, JSONObject value) {
		long id = -1;
		try {
			byte[] finalBytes = toUtf8Bytes(value);

			ContentValues cv = new ContentValues();
            cv.put("what", what);
            cv.put("value", finalBytes);
            cv.put("priority", (int) (System.currentTimeMillis() / 1000));

            EventDatabase db = EventDatabase.getInstance(context);
            db.open();
            id = db.insert(cv);
            db.close();
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppUtils.logInfo(logTag, "addRecordToDbase with id->" + id);
		return id;
	}

	/**
	 * Deletes one stored event row by its id. Failures are printed and otherwise ignored.
	 */
	public static void deleteRecord(Context context, int id) {
	    try {
	        EventDatabase db = EventDatabase.getInstance(context);
	        db.open();
    		db.deleteById(id);
    		db.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Returns the app's versionName, or defValue when looking up this package's info fails.
	 */
	public static String getVersionName(Context context, String defValue) {
    	PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return defValue;
		} else {
			return packageInfo.versionName;
		}
	}

    /**
     * Reads the Settings.Secure Android ID and turns one specific constant value into the empty
     * string, so callers treat it as missing. A null result is returned unchanged.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.equals("9774d56d682e549c")) {
            return "";
        }
        return androidId;
    }

    /**
     * Accepts only non-blank values that are at least 14 characters long.
     */
    private static boolean isValidImei(String imei) {
        if (!isBlank(imei) && imei.length() >= 14) {
            return true;
        }
        return false;
    }

    /**
     * Returns the UUID stored under "uuid" in the private "ry" preferences. On first use it
     * generates a random one and commits it synchronously, so later calls get the same value.
     */
    public static String getOrCreateUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ry", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        if (isBlank(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }

        return uuid;
    }

	/**
	 * Gzips the UTF-8 bytes and returns them as an ISO-8859-1 string. That charset maps each byte
	 * to exactly one char, so the compressed bytes can be recovered unchanged. Null or blank input
	 * is returned as is.
	 */
	public static String compress(String str) throws IOException {
		if (isBlank(str)) return str; 
		ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("utf-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        gzipStream(in, out);
        return out.toString("iso-8859-1");
    }

    /**
     * Copies the input through a 2096-byte buffer into the gzip stream. finish writes the gzip
     * trailer before the stream is closed.
     */
    private static void gzipStream(ByteArrayInputStream in, ByteArrayOutputStream out) throws IOException {
    	GZIPOutputStream gout = new GZIPOutputStream(out);
        byte[] buffer = new byte[2096];
        int len;
        while((len = in.read(buffer)) > 0) {
        	gout.write(buffer, 0, len);
        }
        gout.finish();
        gout.flush();
        gout.close();
    }

    /**
     * True for non-null text of 65536 characters or more.
     */
    public static boolean isOversized(String text) {
    	if (text != null && text.length() >= 65536) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Walks every network the ConnectivityManager reports and returns true as soon as one is
     * CONNECTED.
     */
    public static boolean isNetworkConnected(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (cm != null) {  
            NetworkInfo[] info = cm.getAllNetworkInfo();  
            if (info != null) {  
                for (int i = 0; i < info.length; i++) {  
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
                        return true;
                    }  
                }  
            }  
        }  
        return false;  
    }

    /**
     * Checks the active network only when INTERNET is granted. It counts as Wi-Fi when it is
     * available and its type name, upper-cased, equals "WIFI".
     */
    public static boolean isWifiConnected(Context context) {
        if (AppUtils.hasPermission(context, "android.permission.INTERNET")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()
                    && activeNetInfo.getTypeName().toUpperCase(Locale.getDefault()).equals("WIFI")) {
                return true;
            }
        } else {
            if (Tracker.hasFlag(64)) {
                Log.e(logTag, "lost----> android.permission.INTERNET");
            }
        }

        return false;
    }
    
    public static String generateRandomId() {
        // Scales Math.random() into [0, 1999999999) and truncates the result. The value always
        // fits an int, e.g. 0.5 gives 999999999.
        long randomLong = (long) (Math.random() * (long) 1999999999);
        return String.valueOf((int) randomLong);
    }  
    
    /**
     * Returns finish minus start as decimal text, e.g. 1000 and 1250 give "250".
     */
    public static String elapsedMillis(long start, long finish) {
        return String.valueOf(finish - start);
    }

    /**
     * Uses the device's own identifier first, then the caller's deviceId, then the stored UUID.
     * The result is never blank.
     */
    public static String getDeviceIdOrUuid(Context context, String deviceId) {
        String id = AppUtils.getDeviceId4(context);
        if (isBlank(id)) {
            id = deviceId;
        }
        if (isBlank(id)) {
        	return AppUtils.getOrCreateUuid(context);
        }
        
        return id;
    }

    /**
     * Returns the Android ID when it is not blank. Otherwise it returns the telephony device ID if
     * isValidImei accepts it, or "" if not.
     */
    public static String getDeviceId4(Context context) {
        String imei = getAndroidId(context);
        if (!isBlank(imei)) {
            return imei;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A SecurityException leaves imei holding the blank Android ID value, which isValidImei
        // then rejects.
        try { imei = tm.getDeviceId(); } catch (SecurityException e) { /* no IMEI without the privileged permission */ }
        if (!isValidImei(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * Compares the package manager's permission check for this package with PERMISSION_GRANTED.
     * When the permission is missing, it logs an error naming it.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        if (!result) {
            AppUtils.logError(logTag, "Required permission [" + permission + "]");
        }
        return result;
    }
    
    /**
     * Replaces a blank value with defaultValue, then warns whenever the result equals the default,
     * even when the caller passed the default itself. defaultValue must not be null.
     */
    public static String resolveValue(String value, String defaultValue, String warnMsg) {
    	if (isBlank(value)) {
    		value = defaultValue;
    	}
    	if (defaultValue.equals(value)) {
    		logWarn(logTag, warnMsg);
    	}
    	return value;
    }
    
    public static boolean isBlank(String value) {
    	if (value == null || value.trim().length() == 0) {
    		return true;
    	}
    	return false;
    }
    
    /*
     * Get SHA-1 hex-encoded string
     */
    private static String sha1Hex(String id) {
    	try {
	    	MessageDigest SHA1 = MessageDigest.getInstance("SHA-1");
	    	// getBytes() encodes with the platform default charset.
	    	SHA1.update(id.getBytes());
	    	byte[] messageDigest = SHA1.digest();    
	    	StringBuffer hexString = new StringBuffer();      
	    	for (int i=0; i<messageDigest.length; i++) {   
	    	    // Masks the byte to 0..255 and pads it with a leading zero, so 0x0A becomes "0a"
	    	    // rather than "a". The result is a 40-character hex string.
	    	    String h = Integer.toHexString(0xFF & messageDigest[i]);   
	    	    if(h.length() < 2) {
	    	    	hexString.append(0);   
	    	    }
	    		hexString.append(h);  
	    	}
	    	return hexString.toString();
    	} catch(NoSuchAlgorithmException e) {
    		e.printStackTrace();
    	}
    	// Reached only when no SHA-1 implementation is available.
    	return "";
    }    
    
    public static String sha1(String id) {
    	return sha1Hex(id);
    }
    
    /**
     * Returns null for a null object, so addRecord then stores a null value.
     */
    private static byte[] toUtf8Bytes(JSONObject value) {
        byte[] finalBytes = null;
        try {
            if (value != null) {
                finalBytes = value.toString().getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return finalBytes;
    }

    public static void logDebug(String tag, String msg) {
        if (Tracker.hasFlag(64)) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (Tracker.hasFlag(64)) {
            Log.i(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (Tracker.hasFlag(64)) {
            Log.w(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (Tracker.hasFlag(64)) {
            Log.e(tag, msg);
        }
    }
    
}
