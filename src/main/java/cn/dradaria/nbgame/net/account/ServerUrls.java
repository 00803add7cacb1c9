package cn.dradaria.nbgame.net.account;

/**
 * Addresses of the store server: paths under the setting "nbgame.server".
 */
public class ServerUrls {

    /** The store server, which Lua pages also talk to. */
    public static String getServerAddress() {
        return System.getProperty("nbgame.server") + "/store";
    }

    public static String getNoticeBoardUrl() {
        return getServerAddress() + "/notice_board";
    }

    public static String getSoftActivityIdsUrl() {
        return getServerAddress() + "/activity_ids";
    }
}
