package cn.dradaria.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import cn.dradaria.nbgame.ui.GameApplication;

/**
 * What the user has seen of a game's soft activities, kept in preferences: the list of activity
 * ids last fetched (those count as read), and the read and unread flags.
 */
public class ActivityReadRecord {

    private static final ActivityReadRecord INSTANCE = new ActivityReadRecord();

    public static ActivityReadRecord getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GameApplication.getContext().getSharedPreferences("activityReadRecord",
                Context.MODE_PRIVATE);
    }

    public List<Integer> getReadIds(String pkg) {
        List<Integer> ids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString("ids_" + pkg, "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optInt(i));
            }
        } catch (JSONException e) {
            Logger2.warn("ActivityReadRecord", "bad id list of %s", pkg);
        }
        return ids;
    }

    public void saveActivityList(String pkg, String json) {
        prefs().edit().putString("ids_" + pkg, json).apply();
    }

    public void setReadFlag(String pkg, boolean value) {
        prefs().edit().putBoolean("read_" + pkg, value).apply();
    }

    public void setUnreadFlag(String pkg, boolean value) {
        prefs().edit().putBoolean("unread_" + pkg, value).apply();
    }
}
