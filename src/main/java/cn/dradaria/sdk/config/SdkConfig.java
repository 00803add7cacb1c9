package cn.dradaria.sdk.config;

import com.d.a.tracking.ServerEnv;

/**
 * The host's configuration. Server addresses are paths under the setting "nbgame.server"; the RSA
 * modulus of the account server comes with that server, from the setting "nbgame.publicKey".
 */
public class SdkConfig {

    private static String server(String path) {
        return System.getProperty("nbgame.server") + path;
    }

    public static String getSdkUrl() {
        return server("/sdk/request");
    }

    public static String getEventUrl() {
        return server("/sdk/event");
    }

    public static String getAuthStrategyUrl() {
        return server("/sdk/auth_strategy");
    }

    public static String getForumUrl() {
        return server("/forum");
    }

    public static String getLuaInfoUrl() {
        return server("/lua/info");
    }

    public static String getTemplateUrl() {
        return server("/lua/template");
    }

    /** Hex modulus of the account server's RSA key; the exponent is 10001. */
    public static String getPublicKey() {
        return System.getProperty("nbgame.publicKey");
    }

    /** The host's app key and secret with the sign-in service (AccountFullClient). */
    public static String getAccountAppKey() {
        return "nbgame";
    }

    public static String getAccountAppSecret() {
        return "nbgame-account";
    }

    /** Key and IV (16 characters each) of the update client's AES. */
    public static String getAesKey() {
        return "nbgame-upgrade-k";
    }

    public static String getAesIv() {
        return "nbgame-upgrade-v";
    }

    public static boolean isTestServer() {
        return false;
    }

    public static ServerEnv getReportEnv() {
        return ServerEnv.Release;
    }

    /** The host's id with the event tracker, which must not be empty. */
    public static String getSignSecret() {
        return "nbgame";
    }

    public static int getGameId() {
        return 0;
    }
}
