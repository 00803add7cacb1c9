/*
 * Maps the SDK's negative error codes to short English messages.
 */
package cn.dradaria.accountsdk.task;

import android.util.SparseArray;

public final class ErrorMessages {

    private static final SparseArray<String> messages = new SparseArray<String>();

    static {
        messages.put(-6, "account not exist");

        messages.put(-7, "account apk not install");

        messages.put(-8, "remote service is die");

        messages.put(-9, "api is not surport");

    }

    public static String describe(int errorCode) {
        // Any code outside -6 to -9, such as 0 or -1, gives "unknown error".
        return messages.get(errorCode, "unknown error");
    }
    
}
