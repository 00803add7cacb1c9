/*
 * Drives the Tracker under Robolectric against a local StandInServer whose /stat/ path is answered
 * by a StatServer. It then checks what lands in the EventDatabase and on that server: install and
 * startup records, pruning after the policy fetch, refused names, sessions, policy-driven uploads
 * with retry, crash recording, and hand-off to a white-listed traffic-control app. Before each
 * test, setUp selects the dev environment, resets the flags and clears the cached EventDatabase,
 * so every test starts from the same state. The tracker works off the test thread and through the
 * main looper, so assertions poll through await instead of checking once.
 */
package com.d.a.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cn.dradaria.analytics.handler.AnalyticsApi;
import cn.dradaria.analytics.handler.TrafficSender;

import com.talmetec.sdk.common.CrashReporter;
import com.talmetec.sdk.common.EventDatabase;
import com.talmetec.sdk.common.PendingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import standin.StatServer;
import standin.TrafficControlService;

@RunWith(RobolectricTestRunner.class)
// The tracker on its own: GameApplication would start it before the stand-in server is up.
@Config(application = Application.class)
public class TrackerTest {
    /**
     * Passed as the app id to init. It comes back as the appid of stored session events, and the
     * realtime policy in the batching test is keyed by it.
     */
    private static final String APP_ID = "sign-secret";

    /**
     * Records the paths requested, the batches uploaded and the policy it serves. It outlives a
     * server restart within one test, so the retry test sees batches from both servers.
     */
    private final StatServer stat = new StatServer();
    private StandInServer server;
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // setEnvironment is called once the server exists, and again after the restart in the
        // retry test, so the tracker is aimed at the server that is currently running.
        server = new StandInServer().handle("/stat/", stat);
        Tracker.setEnvironment(ServerEnv.Dev);
        // As if an earlier run had stored the quit policy: events wait in the store.
        Tracker.resetFlags();
        Tracker.addFlags(32);
        // Clears the cached singleton by reflection, so the next getInstance opens the store for
        // this test's context rather than reusing one from an earlier test.
        setStatic(EventDatabase.class, "instance", null);
    }

    @After
    public void tearDown() {
        // The retry test may replace server, so this stops whichever server is current and frees
        // its port.
        server.stop();
    }

    /**
     * Writes a private static field by reflection. It is used to clear singletons and one-time
     * flags so state does not carry from one test to the next.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void start() {
        // Every test passes the same arguments; calling init a second time, as the first test
        // does, must not record install again.
        Tracker.getInstance().init(context, APP_ID, "7", "neoGame", "u1");
    }

    /** The stored events, oldest first. */
    private List<JSONObject> events() throws Exception {
        // The read runs between begin and end. The payloads of the returned queue are the stored
        // events as JSON objects, oldest first.
        EventDatabase db = EventDatabase.getInstance(context);
        db.begin();
        PendingQueue queue = db.query(-1);
        db.end();
        List<JSONObject> events = new ArrayList<JSONObject>();
        for (int i = 0; i < queue.payloads.length(); i++) {
            events.add(queue.payloads.getJSONObject(i));
        }
        return events;
    }

    /** The kinds ("what") of the stored events, oldest first. */
    private List<String> stored() throws Exception {
        List<String> whats = new ArrayList<String>();
        for (JSONObject event : events()) {
            whats.add(event.getString("what"));
        }
        return whats;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds, each draining the main looper and then sleeping 10 ms, so roughly five
        // seconds plus looper work. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void startRecordsInstallOnceAndStartupAndFetchesTimeAndPolicy() throws Exception {
        // The first start must store install, startup and profile events, and must ask the server
        // for its time and its report policy.
        start();
        await(() -> stored().containsAll(Arrays.asList("install", "startup", "profile"))
                && stat.requests.containsAll(Arrays.asList("/stat/fetch_sys_time.do", "/stat/fetch_report_policy.do")));
        // A second init on the same singleton adds a second startup, but the count of install
        // stays at one.
        start();
        await(() -> Collections.frequency(stored(), "startup") == 2);
        assertEquals(1, Collections.frequency(stored(), "install"));
    }

    @Test
    public void fetchingThePolicyPrunesRowsOlderThanTheRetentionTime() throws Exception {
        ContentValues old = new ContentValues();
        old.put("what", "event");
        old.put("value", "{\"what\":\"old\"}".getBytes("UTF-8"));
        // Priority is set in epoch seconds, 30 × 24 × 3600 = 2,592,000 seconds before now. Once
        // start fetches the policy, this row must be gone while the new startup remains.
        old.put("priority", (int) (System.currentTimeMillis() / 1000) - 30 * 24 * 3600);
        EventDatabase db = EventDatabase.getInstance(context);
        // Writes use open, insert and close, separate from the begin, query and end path that
        // events() uses for reads.
        db.open();
        db.insert(old);
        db.close();
        start();
        await(() -> stored().contains("startup") && !stored().contains("old"));
    }

    @Test
    public void eventsProfilesAndPagesAreStoredAndReservedNamesRefused() throws Exception {
        start();
        Tracker tracker = Tracker.getInstance();
        tracker.trackCustomEvent("level_up", null, null, null);
        // Both exceptions, and buy with a deviceid property, are refused: neither name reaches the
        // store, while level_up does.
        tracker.trackCustomEvent("exceptions", null, null, null);
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("deviceid", "x");
        tracker.trackCustomEvent("buy", null, null, props);
        // A profile for a second user, which together with the one from start makes two profile
        // events.
        tracker.trackProfile("u2", null);
        // A page paused and stopped ends a session, recorded when the next one starts.
        tracker.onPause("main");
        tracker.onStop("main");
        tracker.onResume();
        await(() -> stored().containsAll(Arrays.asList("level_up", "session"))
                && Collections.frequency(stored(), "profile") == 2);
        assertFalse(stored().contains("exceptions"));
        assertFalse(stored().contains("buy"));
    }

    @Test
    public void aPauseLongAfterTheResumeRecordsTheSessionFromResumeToPause() throws Exception {
        start();
        Tracker tracker = Tracker.getInstance();
        // Once the server's clock is taken, so that it does not move the tracker's time below.
        Field offset = Tracker.class.getDeclaredField("lastTime");
        offset.setAccessible(true);
        // lastTime is read by reflection. The clock must not move until a session has started and
        // lastTime is no longer -1.
        await(() -> tracker.sessionStarted && offset.getLong(tracker) != -1);
        tracker.onResume();
        // The shadow clock jumps 31 seconds, so the session recorded at the pause must last at
        // least 31000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        tracker.onPause("main");
        await(() -> stored().contains("session"));
        for (JSONObject event : events()) {
            if (event.getString("what").equals("session")) {
                assertEquals(APP_ID, event.getString("appid"));
                assertTrue(event.toString(), event.getJSONObject("context").getLong("duration") >= 31000);
            }
        }
    }

    @Test
    public void batchesGoUpAsThePolicySaysAndFailedOnesStayForARetry() throws Exception {
        // The served policy lists realtime for this app id. Waiting for flag 2 ensures the policy
        // has been applied before the event is tracked, after which the event leaves the store and
        // shows up in a batch.
        stat.setPolicy("[{\"app_key\":\"" + APP_ID + "\",\"policys\":[{\"key\":\"realtime\"}]}]");
        start();
        await(() -> Tracker.hasFlag(2));
        Tracker.getInstance().trackCustomEvent("level_up", null, null, null);
        await(() -> stored().isEmpty() && stat.batches.toString().contains("level_up"));

        // With the server stopped the upload of buy fails. The wait holds until SharedPreferences
        // "ds" holds a 0 value, and buy must then be the only stored event, kept for a retry.
        server.stop();
        Tracker.getInstance().trackCustomEvent("buy", null, null, null);
        await(() -> context.getSharedPreferences("ds", 0).getAll().containsValue(0));
        assertEquals(Collections.singletonList("buy"), stored());

        // A new server with the same StatServer and a refreshed environment. Tracking one more
        // event sends the kept buy as well, leaving the store empty.
        server = new StandInServer().handle("/stat/", stat);
        Tracker.setEnvironment(ServerEnv.Dev);
        Tracker.getInstance().trackCustomEvent("again", null, null, null);
        await(() -> stored().isEmpty() && stat.batches.toString().contains("buy"));
    }

    @Test
    public void anUncaughtExceptionIsRecordedThenPassedOn() throws Exception {
        // The process-wide handler is saved and restored in finally, so later tests keep the
        // runner's own handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passed = new CopyOnWriteArrayList<Throwable>();
        try {
            // The CrashReporter singleton is cleared so that start installs a fresh one, wrapping
            // the handler set on the next line.
            setStatic(CrashReporter.class, "instance", null);
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passed.add(e));
            start();
            Throwable crash = new IllegalStateException("boom");
            // Calls the handler that start installed. It must hand the same throwable to the
            // earlier handler and also store an exceptions event.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertTrue(passed.contains(crash));
            await(() -> stored().contains("exceptions"));

            // With no handler before it, the crash is still recorded and nothing throws.
            setStatic(CrashReporter.class, "instance", null);
            Thread.setDefaultUncaughtExceptionHandler(null);
            CrashReporter.install();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            await(() -> Collections.frequency(stored(), "exceptions") == 2);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void aWhiteListedHostHandsItsEventsToTheTrafficControlApp() throws Exception {
        // This service object keeps a one-entry white sheet and collects every payload it is sent
        // in received.
        TrafficControlService app = new TrafficControlService("uuid-5");
        app.setWhiteSheet(Collections.singletonList("other.game"));
        // Both packages are installed at version 2.0.0 in the shadow package manager, so the
        // client finds them on the device.
        for (String name : new String[] { "cn.dradaria.trafficcontrol", "cn.dradaria.accounts" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "2.0.0";
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        Intent intent = new Intent("cn.dradaria.trafficcontrol.service.TrafficControlService")
                .setPackage("cn.dradaria.trafficcontrol");
        // Any bind to this intent now connects to app inside the test process.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("cn.dradaria.trafficcontrol", "TrafficControlService"), app);
        // The analytics client binds once per process: let it bind to this app, and after the test
        // to the next one.
        setStatic(AnalyticsApi.class, "initialized", false);
        // Cleared both before and in finally, so the binding to this app does not leak into other
        // tests.
        setStatic(TrafficSender.class, "instance", null);
        try {
            start();
            await(() -> !app.received.isEmpty());
            // The first payload is of type reyunbatchData. Nothing stays in the store or reaches
            // the stat server, so the events went only to the app.
            assertEquals("reyunbatchData", app.received.get(0).getString("type"));
            assertTrue(stored().isEmpty());
            assertTrue(stat.batches.isEmpty());
        } finally {
            setStatic(TrafficSender.class, "instance", null);
        }
    }
}
