package com.zendalia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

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
