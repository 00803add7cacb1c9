/*
 * Tests the analytics API, which hands reports to a separate traffic-control app through a bound
 * service. setUp installs that app and the accounts app, and binds the service intent to one
 * shared TrafficControlService. It also clears AnalyticsApi's static initialized flag by
 * reflection and empties the service's received list, so each test starts from initialize2.
 * Answers to initialize2 arrive as "ok,info" strings in a queue, which awaitResult polls while
 * idling the main looper.
 */
package cn.dradaria.analytics.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;


import cn.dradaria.trafficcontrol.bean.ReportInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.TrafficControlService;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsApiTest {
    /** One app for the process: the sender keeps its binding across tests, as in a real process. */
    private static final TrafficControlService APP = new TrafficControlService("uuid-1");

    /**
     * Reassigned in each setUp to Robolectric's application for that test.
     */
    private Application context;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The traffic-control app is installed so the bind finds it; the last test deletes it to
        // reach the other path.
        install("cn.dradaria.trafficcontrol", "2.0.0");
        install("cn.dradaria.accounts", "1.0");
        Intent intent = new Intent("cn.dradaria.trafficcontrol.service.TrafficControlService")
                .setPackage("cn.dradaria.trafficcontrol");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("cn.dradaria.trafficcontrol", "TrafficControlService"), APP);
        // The flag is static and outlives a test, so it is reset before each one.
        Field initialized = AnalyticsApi.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        APP.received.clear();
    }

    private void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private void initialize() {
        // The callback's boolean and info are joined with a comma, as in "false,uuid-1".
        AnalyticsApi.initialize2(context, "1", "key", "neoGame", (ok, info) -> results.add(ok + "," + info));
    }

    /** Runs the main looper, which delivers the service connection, until the answer comes. */
    private String awaitResult() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void whiteSheetDecidesWhetherTheHostHandsOver() throws Exception {
        // When the white sheet lists this app, the answer is false; when it lists only another
        // package, the answer is true. Both answers carry the service's uuid.
        APP.setWhiteSheet(Arrays.asList("other.game", context.getPackageName()));
        initialize();
        assertEquals("false,uuid-1", awaitResult());

        APP.setWhiteSheet(Collections.singletonList("other.game"));
        initialize();
        assertEquals("true,uuid-1", awaitResult());
    }

    @Test
    public void reportsAreSentInBatchesOfAtMost2048Chars() throws Exception {
        initialize();
        awaitResult();
        // Two 1500-char events do not fit one 2048-char batch together, but the second fits with
        // "{}". That gives two batches, of 1 and 2 reports.
        char[] big = new char[1500];
        Arrays.fill(big, 'a');
        String event = new String(big);
        AnalyticsApi.reportData(context, Arrays.asList(event, event, "{}"));
        // Sending completes later than reportData returns, so the loop idles the looper until two
        // batches arrive or about five seconds pass.
        for (int i = 0; i < 500 && APP.received.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, APP.received.size());
        for (Bundle batch : APP.received) {
            assertEquals("reyunbatchData", batch.getString("type"));
        }
        ArrayList<ReportInfoBean> first = APP.received.get(0).getParcelableArrayList("reyunbatchData");
        ArrayList<ReportInfoBean> second = APP.received.get(1).getParcelableArrayList("reyunbatchData");
        assertEquals(1, first.size());
        assertEquals(2, second.size());
    }

    @Test
    public void aLongReportIsSlicedAfterThePendingBatchIsSent() throws Exception {
        initialize();
        awaitResult();
        // A 4523-char report is longer than a whole batch. The pending "level_up" goes out alone
        // first, and five batches arrive in all.
        char[] big = new char[4523];
        Arrays.fill(big, 'a');
        AnalyticsApi.reportData(context, Arrays.asList("level_up", new String(big), "after_big"));
        for (int i = 0; i < 500 && APP.received.size() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(5, APP.received.size());
        ArrayList<ReportInfoBean> first = APP.received.get(0).getParcelableArrayList("reyunbatchData");
        assertEquals(1, first.size());
        // The trailing comma keeps a longer value that merely starts with level_up from matching.
        assertTrue(first.get(0).toString().contains("mValue=level_up,"));
    }

    @Test
    public void withoutTheTrafficControlAppTheCallbackStillAnswers() throws Exception {
        // Without the app the callback answers false with empty info, before any looper run.
        shadowOf(context.getPackageManager()).deletePackage("cn.dradaria.trafficcontrol");
        initialize();
        assertEquals("false,", results.poll());
    }
}
