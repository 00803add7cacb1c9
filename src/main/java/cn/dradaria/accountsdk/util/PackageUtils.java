/*
 * Static helpers for package, network and device queries. Every package lookup goes through
 * getPackageInfo3, which turns a missing package into null. Callers map that null to false,
 * version code 0 or an empty version name. isHcDevice answers from the build's device string when
 * it matches, and otherwise from the first line of a system file.
 */
package cn.dradaria.accountsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 应用相关工具类
 * 
 */
public class PackageUtils
{

    /**
     * 获取文件首行
     */
    private static String readFirstLine(String filename) throws IOException
    {
        // Small buffer; readLine still returns a longer first line in full.
        final int MAX_BUFFER = 256;
        BufferedReader bufferedReader = new BufferedReader(new FileReader(
            filename), MAX_BUFFER);
        try
        {
            // Returns null for an empty file.
            return bufferedReader.readLine();
        }
        finally
        {
            bufferedReader.close();
        }
    }

    /**
     * 是否是HC机型
     */
    public static boolean isHcDevice()
    {
        // Either device string counts as a match without reading the file.
        if (!Build.DEVICE.contains("NX531J") && !Build.DEVICE.contains("NX527J"))
        {
            try
            {
                // Compared case-insensitively; a null first line or an IOException gives false.
                return "HC"
                    .equalsIgnoreCase(readFirstLine("/sys/ztemt_hw_version/config"));
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            return true;
        }
        return false;
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
            // No active network, or one not yet connected, counts as unavailable.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context,
        String packageName)
    {
        return getPackageInfo3(context, packageName) != null;
    }

    public static int getVersionCode(Context context, String packageName)
    {
        PackageInfo packageInfo = getPackageInfo3(context, packageName);
        // 0 stands for not installed, so a missing package fails any positive minimum such as 36.
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    public static String getVersionName(Context context, String packageName)
    {
        PackageInfo info = getPackageInfo3(context, packageName);
        return info != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo3(Context context,
        String packageName)
    {
        PackageInfo packageInfo = null;
        try
        {
            // Throws NameNotFoundException for a package that is not installed; that is caught
            // below and null is returned.
            packageInfo = context.getPackageManager().getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA);

        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return packageInfo;
    }
}
