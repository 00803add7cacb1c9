package com.zendalia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.AdService;

/**
 * Shared by the ad tests: the ads the stand-in serves, and waiting while the main looper runs.
 */
public class AdTests {

    /** One ad of the given type: an image with show and click trackers; interaction 1 opens clkurl. */
    public static String ad(String server, int adType, int creativeType, int interaction, String clkurl) {
        return "{\"ad_type\":" + adType + ",\"creative_type\":" + creativeType + ",\"interaction_type\":" + interaction
                + ",\"rqto\":30,\"imgurl\":\"" + server + "/asdk/img.png\",\"clkurl\":\"" + clkurl + "\","
                + "\"bundle\":\"com.example.adapp\",\"mix\":{\"title\":\"Mix\"},"
                + "\"nativ\":{\"title\":\"Native title\",\"type\":2,\"imgurl\":[\"" + server + "/asdk/img.png\"]},"
                + "\"trackers\":{\"0\":[\"" + server + "/asdk/track?e=show\"],\"1\":[\"" + server + "/asdk/track?e=click\"]}}";
    }

    /** The first call the stand-in received whose path starts so, running the main looper meanwhile. */
    public static String call(AdService service, String pathPrefix) throws Exception {
        String[] found = new String[1];
        until(() -> {
            for (String call : service.received) {
                if (call.startsWith(pathPrefix)) {
                    found[0] = call;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view past the double-click guard, whose last click may come from another test's clock. */
    public static void click(View view) throws Exception {
        Field last = HjUIUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, -1000L);
        view.performClick();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
