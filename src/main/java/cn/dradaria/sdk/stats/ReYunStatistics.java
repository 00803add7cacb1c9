/*
 * Forwards to the Tracker singleton: events and profiles carry the game package as a one-entry
 * property map under "package", and resume and pause are passed straight through.
 */
package cn.dradaria.sdk.stats;

import android.app.Activity;
import android.content.Context;

import com.d.a.tracking.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the account screens and requests, handed on to the event tracker (which the
 * application starts).
 */
public class ReYunStatistics {

    public static void logEventWithCode(Context context, String event, String pkg, int code) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("package", pkg);
        // The code is sent as its decimal text, e.g. 0 as "0".
        Tracker.getInstance().trackCustomEvent(event, null, String.valueOf(code), properties);
    }

    public static void trackProfile(Context context, String uid, String pkg) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("package", pkg);
        Tracker.getInstance().trackProfile(uid, properties);
    }

    public static void onResume(Activity activity) {
        Tracker.getInstance().onResume();
    }

    public static void onPause(Activity activity) {
        // Pause names the screen by the activity's simple class name, while resume passes nothing.
        Tracker.getInstance().onPause(activity.getClass().getSimpleName());
    }
}
