/*
 * Builds the version-check URL from the nbgame.server system property. When that property is
 * unset, it falls back to a debug or release host, chosen by the static flag that
 * UpgradeManager.setDebugMode sets.
 */
package cn.dradaria.upgrade.endpoint;

public class UpgradeUrls {

    private static boolean debugMode = false;

    public static String getVersionUrl() {
        if (debugMode) {
            return System.getProperty("nbgame.server", "http://dev.updates.example") + "/service/get_version.do";
        } else {
            return System.getProperty("nbgame.server", "http://updates.example") + "/service/get_version.do";
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
