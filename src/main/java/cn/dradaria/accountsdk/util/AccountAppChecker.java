/*
 * Tests whether the account app package is installed and new enough, keeping its version code in
 * the shared cachedVersionCode. isAccountAppSupported always refreshes that value and needs code
 * 36 or more. isAccountAppSupportedLatest reuses the value unless it is 0, and needs 506 or more.
 * For example, code 500 passes the first check but not the second.
 */
package cn.dradaria.accountsdk.util;

import android.content.Context;

/**
 * Just to check whether current account apk supports something.
 * 
 */
public class AccountAppChecker
{
    private static int cachedVersionCode = 0;

    public static boolean isAccountAppInstalled(Context context)
    {
        return PackageUtils.isPackageInstalled(context,
            "cn.dradaria.accounts");
    }

    public static boolean isAccountAppSupported(Context context)
    {
        cachedVersionCode = PackageUtils.getVersionCode(context,
            "cn.dradaria.accounts");
        if (isAccountAppInstalled(context)
            && cachedVersionCode >= 36)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the installed account app has version code 506 or higher.
     */
    public static boolean isAccountAppSupportedLatest(Context context)
    {
        if (cachedVersionCode == 0)
        {
            cachedVersionCode = PackageUtils.getVersionCode(context,
                "cn.dradaria.accounts");
        }
        if (isAccountAppInstalled(context)
            && cachedVersionCode >= 506)
        {
            return true;
        }
        return false;
    }
}
