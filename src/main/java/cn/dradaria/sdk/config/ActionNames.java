/*
 * Maps a short action id to a name, a readable description, and a method name built from the name.
 * Both switches cover the same twelve ids, and any other id falls back to a text holding the
 * number.
 */
package cn.dradaria.sdk.config;

/**
 * Names of the actions that the account requests (by their version number) and the float
 * toolbar's items report: the event label, a description and the statistics method name.
 */
public class ActionNames {

    public static String getActionName(short id) {
        switch (id) {
            case 1: return "init";
            case 2: return "login";
            case 3: return "createAdjunct";
            case 4: return "register";
            case 6: return "modifyNickname";
            case 8: return "verifySession";
            case 13: return "modifyAvatar";
            case 20: return "toolbarUserInfo";
            case 21: return "toolbarInbox";
            case 22: return "toolbarGiftList";
            case 23: return "toolbarBBS";
            case 24: return "toolbarHot";
            // Unknown ids still get a name, e.g. 5 gives "act_5", so this never returns null.
            default: return "act_" + id;
        }
    }

    public static String getActionDescription(short id) {
        switch (id) {
            case 1: return "initialise the game with the server";
            case 2: return "sign in";
            case 3: return "create a sub-account";
            case 4: return "register an account";
            case 6: return "change the nickname";
            case 8: return "check the session";
            case 13: return "change the avatar";
            case 20: return "open the user info";
            case 21: return "open the inbox";
            case 22: return "open the gift list";
            case 23: return "open the forum";
            case 24: return "open the hot points";
            // The fallback for the description, e.g. 5 gives "action 5".
            default: return "action " + id;
        }
    }

    public static String getMethodName(short id) {
        // Built on getActionName, so the fallback reaches it too: 2 gives "request_login", 5 gives
        // "request_act_5".
        return "request_" + getActionName(id);
    }
}
