/*
 * Tests UpgradeManager against a StandInServer that hands UpdateService.PATH to an UpdateService.
 * It covers the version check, a full download that resumes a partial file, a patch download, and
 * refusal of a wrong MD5. setUp writes an installed APK of 150000 random bytes, registers it as
 * the app's version 1, and derives a 160000-byte new APK from it. It then builds a fresh manager
 * that downloads into a temporary folder without requiring Wi-Fi. Downloads run in UpgradeService
 * instances the test builds from started intents. The listener turns each callback into a string
 * in events, which await scans.
 */
package cn.dradaria.upgrade.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cn.dradaria.upgrade.http.DownloadListener2;
import cn.dradaria.upgrade.http.VersionCallback;
import cn.dradaria.upgrade.model.VersionData;
import cn.dradaria.upgrade.service.UpgradeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.StandInServer;
import standin.Start;
import standin.UpdateService;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    /**
     * The same id and key are given to UpdateService and to UpgradeManager.getInstance; the tests
     * need the two to match.
     */
    private static final String AUTH_ID = "0123456789abcdef";
    private static final String AUTH_KEY = "fedcba9876543210";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A concurrent queue, since download callbacks may add events while the test thread reads
     * them.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private final List<ServiceController<UpgradeService>> services = new ArrayList<ServiceController<UpgradeService>>();
    /**
     * Each callback becomes one string, such as "progress:100" or "error:1005", so tests can match
     * on a prefix.
     */
    private final DownloadListener2 listener = new DownloadListener2() {
        public void onStart() { events.add("start"); }
        public void onResume() { events.add("resume"); }
        public void onProgress(int percent) { events.add("progress:" + percent); }
        public void onPause() { events.add("pause"); }
        public void onError(int code) { events.add("error:" + code); }
        public void onComplete(String path) { events.add("complete:" + path); }
    };
    private StandInServer server;
    private UpdateService updates;
    private Application app;
    private UpgradeManager manager;
    private File dir;
    private byte[] installed;
    private byte[] newApk;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        updates = new UpdateService(AUTH_ID, AUTH_KEY);
        server.handle(UpdateService.PATH, updates);
        app = RuntimeEnvironment.getApplication();
        Random random = new Random(4);
        installed = new byte[150000];
        random.nextBytes(installed);
        // Arrays.copyOf pads the 10000 extra bytes with zeros. The loop then changes bytes 1000,
        // 1997, 2994 and so on, 160 in all, so the new APK stays close to the installed one.
        newApk = Arrays.copyOf(installed, 160000);
        for (int i = 1000; i < newApk.length; i += 997) {
            newApk[i] = (byte) random.nextInt();
        }
        File apk = tmp.newFile("installed.apk");
        Files.write(apk.toPath(), installed);
        // The app's own package info is changed in place, so it reports versionCode 1 and a
        // sourceDir pointing at the installed bytes.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 1;
        info.applicationInfo.sourceDir = apk.getPath();
        dir = tmp.newFolder("upgrade");
        // a game's start before this test made the app's own manager, with the app's keys
        Start.reset(UpgradeManager.class, "instance");
        manager = UpgradeManager.getInstance(app, AUTH_ID, AUTH_KEY);
        // Wi-Fi-only is turned off so the download is not held back by the network type.
        manager.setConfiguration(NubiaUpdateConfigurationBuilder.build(
                new NubiaUpdateConfigurationBuilder().setDownloadDir(dir.getPath()).setWifiOnly(false)));
        manager.addListener(listener);
    }

    @After
    public void tearDown() {
        // The listener is removed and every service destroyed before the server stops, so nothing
        // from this test keeps running into the next.
        manager.removeListener(listener);
        for (ServiceController<UpgradeService> service : services) {
            service.destroy();
        }
        server.stop();
    }

    @Test
    public void versionCheckHearsNoneOptionalForcedAndBusy() throws Exception {
        // Nothing has been offered yet, so the callback reports no new version.
        assertEquals("none", check());

        updates.offer(2, false, newApk, null);
        VersionData optional = (VersionData) check();
        assertFalse(optional.isSilent());
        // The value getFileSize returns is compared with the new APK's MD5, not with a size.
        assertEquals(UpdateService.md5(newApk), optional.getFileSize());

        updates.offer(2, true, newApk, null);
        // A forced offer is reported with isSilent true, and the optional one above with false.
        assertTrue(((VersionData) check()).isSilent());

        updates.busy = true;
        // With busy set, the check fails through onError and the test expects code 2004, boxed as
        // an Integer.
        assertEquals(2004, check());
    }

    @Test
    public void fullApkResumesAfterCutThenInstalls() throws Exception {
        updates.offer(2, false, newApk, null);
        VersionData data = (VersionData) check();
        String md5 = UpdateService.md5(newApk);
        // a cut download leaves its first part in <name>.temp
        Files.write(new File(dir, md5 + ".temp").toPath(), Arrays.copyOf(newApk, 70000));

        manager.startDownload(app, data);
        runService();
        File apk = new File(dir, md5);
        // The completed path is the MD5 inside the download folder, without the .temp suffix.
        assertEquals("complete:" + apk, await("complete:"));
        assertTrue(events.contains("progress:100"));
        assertArrayEquals(newApk, Files.readAllBytes(apk.toPath()));

        manager.startInstall(app, data);
        runService();
        Intent install = null;
        // The install activity is started off the test thread, so the queue is polled every 20 ms
        // for up to 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The downloaded APK must still exist after the install intent is sent.
        assertTrue(apk.exists());
    }

    @Test
    public void patchIsAppliedToInstalledApk() throws Exception {
        // Passing the installed bytes as the fourth argument lets the server build a patch from
        // them to newApk.
        updates.offer(2, false, newApk, installed);
        VersionData data = (VersionData) check();
        assertNotNull(data.getTitle()); // check_sum_patch: a patch is offered

        manager.startDownload(app, data);
        runService();
        File apk = new File(dir, UpdateService.md5(newApk));
        assertEquals("complete:" + apk, await("complete:"));
        assertArrayEquals(newApk, Files.readAllBytes(apk.toPath()));
        // The .patch file must not be left in the folder after the new APK is rebuilt.
        assertFalse(new File(dir, apk.getName() + ".patch").exists());
    }

    @Test
    public void wrongMd5IsRefused() throws Exception {
        updates.offer(2, false, newApk, null);
        VersionData data = (VersionData) check();
        // The expected MD5 is replaced with the installed APK's, so the downloaded bytes cannot
        // match it.
        data.setFileSize(UpdateService.md5(installed));

        manager.startDownload(app, data);
        runService();
        assertEquals("error:1005", await("error:"));
        // After error 1005, no file is kept under the expected name.
        assertFalse(new File(dir, data.getFileSize()).exists());
    }

    /**
     * Asks the manager for a version and returns whatever the callback reports: "none", an Integer
     * error code or a VersionData. The main looper is idled every 10 ms for up to 10 seconds, and
     * null is returned on timeout, which makes the callers' casts or assertions fail.
     */
    private Object check() throws InterruptedException {
        final BlockingQueue<Object> heard = new LinkedBlockingQueue<Object>();
        manager.getVersion2(app, new VersionCallback() {
            public void onNoNewVersion() { heard.add("none"); }
            public void onError(int code) { heard.add(code); }
            public void onNewVersion(VersionData data) { heard.add(data); }
        });
        Object result = null;
        for (long end = System.currentTimeMillis() + 10000; result == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            result = heard.poll();
            Thread.sleep(10);
        }
        return result;
    }

    /**
     * Takes the next started service intent, which must exist, and runs an UpgradeService with it;
     * the controller is kept for tearDown.
     */
    private void runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        services.add(Robolectric.buildService(UpgradeService.class, intent).create().startCommand(0, 1));
    }

    /** The first event that starts with prefix, or the last one heard after 10 s. */
    private String await(String prefix) throws InterruptedException {
        // Events are never removed, so a later call with another prefix still sees earlier events.
        // Each pass copies the queue so scanning does not clash with concurrent adds.
        String last = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : new ArrayList<String>(events)) {
                if (event.startsWith(prefix)) {
                    return event;
                }
                last = event;
            }
            Thread.sleep(10);
        }
        // Returning the last event heard on timeout makes the failing assertion show what did
        // happen.
        return last;
    }
}
