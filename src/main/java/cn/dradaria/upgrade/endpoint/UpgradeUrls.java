package cn.dradaria.upgrade.endpoint;

public class UpgradeUrls {

    private static boolean debugMode = false;

    public static String getVersionUrl() {
        if (debugMode) {
            return "http://dev.updates.example/service/get_version.do";
        } else {
            return "http://updates.example/service/get_version.do";
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
