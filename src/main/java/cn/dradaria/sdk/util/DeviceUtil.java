/*
 * Gathers device identifiers and screen sizes, and wraps RSA encryption with a public key stored
 * per userAgent. Subscriber and device IDs are read once and kept in static fields. getDeviceId2
 * falls back through the subscriber ID and two Android ID sources when the device ID is
 * unavailable. Public keys come from SharedPrefsUtil, with SdkConfig's key as the default, and the
 * encode helpers interleave random lowercase letters into an ID.
 */
package cn.dradaria.sdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.dradaria.sdk.codec.HexCodec;
import cn.dradaria.sdk.codec.RsaUtil;
import cn.dradaria.sdk.config.SdkConfig;

import java.security.interfaces.RSAPublicKey;
import java.util.Random;

public class DeviceUtil {

	/**
	 * Cached across calls; null means the ID has not been read yet or the last read failed, so the
	 * next call retries.
	 */
	private static String subscriberId = null;
	/**
	 * Set by getDeviceId2; once non-null it is returned without a new lookup, even when it holds
	 * an empty string.
	 */
	private static String deviceId = null;
	
	public static int randomLetter() {
		Random rand = new Random();
		// >>> 1 clears the sign bit, so the value is never negative and Math.abs changes nothing.
		// % 26 gives 0 to 25, and adding 97 maps that range to the ASCII codes of 'a' through 'z'.
		return Math.abs(rand.nextInt() >>> 1) % 26 + 97;
	}

	public static String getSubscriberId2(Context context) {
		if(null == subscriberId){
			try{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// A null return or a SecurityException leaves the field null, so the lookup
				// repeats on the next call.
				subscriberId = tm.getSubscriberId();
			}catch (SecurityException e){
				Logger2.debug(e.getLocalizedMessage());
			}
		}
		
		return subscriberId;
	}
	
	// hex-decodes the input and inverts every bit
	public static String decodeString(String encryptedEntity) {
		byte[] buf = HexCodec.fromHex(encryptedEntity);
		for (int i = 0; i < buf.length; i++) {
			buf[i] = (byte) (buf[i] ^ ~0);
		}
		return new String(buf);
	}

	public static RSAPublicKey getPublicKey(Context context, String userAgent) {
		String hexModulus = SharedPrefsUtil.getPubKey(context, userAgent);
		// Any stored value, even an empty one, wins over the SdkConfig default; only a null from
		// the store selects the default.
		if(hexModulus == null)
			hexModulus = SdkConfig.getPublicKey();
		
		RSAPublicKey pub = RsaUtil.publicKeyFromHex(hexModulus, "10001");
		return pub;
	}

	public static RSAPublicKey storePublicKey(Context context, String hexModulus, String userAgent) {
		SharedPrefsUtil.savePubKey(context, hexModulus, userAgent);
		RSAPublicKey pub = RsaUtil.publicKeyFromHex(hexModulus, "10001");
		return pub;
	}

	public static byte[] encryptWithKey(byte[] data, Context context, String userAgent) {
		// Null or empty input returns null before any key is loaded.
		if (data == null || data.length == 0)
			return null;

		RSAPublicKey pub = getPublicKey(context, userAgent);
		byte[] d = RsaUtil.encrypt(pub, data);
		return d;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceId2(Context context) {
		if(null == deviceId){
			try{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				try{
					deviceId = tm.getDeviceId();
				}catch (SecurityException e){
					Logger2.debug(e.getLocalizedMessage());
				}
				
				// Each fallback runs only while the result so far is null or empty: subscriber ID
				// first, then Settings.Secure ANDROID_ID, then AndroidIdHelper.
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = getSubscriberId2(context);
				}
				
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
				}
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = AndroidIdHelper.getAndroidId(context);
				}
				
			}catch (Exception e){
				// A failure such as a missing TelephonyManager skips the remaining fallbacks and
				// leaves deviceId as it was, possibly null.
				Logger2.debug(e.getLocalizedMessage());
			}
		}
		
		return deviceId;
	}

	public static String getPublicKeyOrDefault(Context context, String userAgent) {
		String hexModulus = SharedPrefsUtil.getPubKey(context, userAgent);
		if(hexModulus == null)
			hexModulus = SdkConfig.getPublicKey();
		return hexModulus;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public static int getScreenWidth(Context context){
		int screenWidth = 0;
		
				DisplayMetrics dm = 
		  context.getApplicationContext().getResources().getDisplayMetrics();
				Logger2.info("Util","getScreenWidth:"+dm.widthPixels);
				screenWidth = dm.widthPixels;
		return screenWidth;
	}
	
	public static int getScreenHeight(Context context){
		int screenHeight = 0;
		DisplayMetrics dm = 
		  context.getApplicationContext().getResources().getDisplayMetrics();
		Logger2.info("Util","getScreenHeight:"+dm.heightPixels);
		screenHeight = dm.heightPixels;
		return screenHeight;
	}
	
    // inserts two random letters after every second character
    public static String encodeSubscriberId(Context context) {
        String subscriberId = getSubscriberId2(context);
        if (subscriberId == null) {
            return "";
        }

        // Example: "123456" becomes "12ab34cd56ef" with random letters, while an odd-length ID
        // such as "12345" ends without trailing letters, as "12ab34cd5".
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < subscriberId.length(); i++) {
            strBuf.append(subscriberId.charAt(i));
            if (i % 2 == 1) {
                strBuf.append((char)randomLetter());
                strBuf.append((char)randomLetter());
            }
        }

        return strBuf.toString();
    }

    public static String encodeDeviceId(Context context) {
        String subscriberId = getDeviceId2(context);
        // Unlike encodeSubscriberId, a missing ID gives null here rather than an empty string.
        if (subscriberId == null) {
            return null;
        }

        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < subscriberId.length(); i++) {
            strBuf.append(subscriberId.charAt(i));
            if (i % 2 == 1) {
                strBuf.append((char)randomLetter());
                strBuf.append((char)randomLetter());
            }
        }

        return strBuf.toString();
    }

    public static String getDeviceIdOrEmpty(Context context){
        String deviceId =  getDeviceId2(context);
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                return info.getMacAddress();
            }
        }
        // Reached when the Wi-Fi service or its connection info is unavailable.
        return "";
    }

}
