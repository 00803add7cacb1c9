/*
 * Runs GameInitActivity as a game would, with version 2 offered by Start.updates, and follows the
 * self-update through to the install intent. setUp drops the update singletons and computes the
 * expected download file: the APK's MD5 as its name, inside the update cache directory. It also
 * makes the package manager report that file as version 2. The await loop does the driving. It
 * idles the main looper in 50 ms steps, builds and starts each UpgradeService the app asks for,
 * and records requestTypeVersionUpgrade codes and started activities, until a condition holds or
 * 20 seconds pass. The optional case downloads in the background and installs on the next start;
 * the forced case waits for the dialog's button.
 */
package cn.dradaria.sdk.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import cn.dradaria.nbgame.R;
import cn.dradaria.sdk.activity.GameInitActivity;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.DirConstants;
import cn.dradaria.upgrade.api.UpgradeManager;
import cn.dradaria.upgrade.service.UpgradeService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.Start;
import standin.UpdateService;

/** GameInitActivity as a game starts it, with a new version on the update stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * Services built by await, destroyed in tearDown so none keep running after a test.
     */
    private final List<ServiceController<UpgradeService>> services = new ArrayList<>();
    /**
     * The errorCode of each requestTypeVersionUpgrade intent, as a string, in the order they
     * arrived.
     */
    private final List<String> upgradeCodes = new ArrayList<>();
    /**
     * Every activity intent the app started while await ran.
     */
    private final List<Intent> opened = new ArrayList<>();
    private Application app;
    /**
     * Refilled from Random(7) in every setUp, so the bytes and their MD5 file name are the same on
     * every run.
     */
    private byte[] apk = new byte[60000];
    private File file;

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /** A fresh process: the update singletons of earlier tests are dropped. */
    @Before
    public void setUp() throws Exception {
        Start.reset(AppUpdateManager.class, "instance");
        Start.reset(UpgradeManager.class, "instance");
        app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        new Random(7).nextBytes(apk);
        file = new File(CommonUtils.getOwnCacheDirectory(app, DirConstants.UPDATE_DIR), UpdateService.md5(apk));
        PackageInfo newVersion = new PackageInfo();
        newVersion.versionCode = 2;
        // The archive at the download path reports versionCode 2, which matches the version number
        // given to offer.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), newVersion);
    }

    @After
    public void tearDown() throws Exception {
        for (ServiceController<UpgradeService> service : services) {
            service.destroy();
        }
    }

    @Test
    public void optionalVersionDownloadsBehindGameInitAndIsInstalledOnTheNextStart() throws Exception {
        Start.updates.offer(2, false, apk, null);
        Start.open(Start.intent(app, GameInitActivity.class.getName(), ""));
        // All three must hold: the file exists, an UpgradeService was started, and the game moved
        // on to SplashActivity. Together they show the download ran behind the launch.
        await(() -> file.exists() && !services.isEmpty() && opened.stream().anyMatch(
                i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("SplashActivity")));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // The permission is granted just before the second start, the point at which the optional
        // version is expected to be installed.
        shadowOf(app).grantPermissions("android.permission.INSTALL_PACKAGES");
        Start.open(Start.intent(app, GameInitActivity.class.getName(), ""));
        assertInstalled("31");
    }

    @Test
    public void forcedVersionAsksThenDownloadsAndInstalls() throws Exception {
        Start.updates.offer(2, true, apk, null);
        Start.open(Start.intent(app, GameInitActivity.class.getName(), ""));
        // The dialog appears only after the looper has run, so the test waits until a showing
        // dialog has the button.
        await(() -> updateButton() != null);
        updateButton().performClick();
        assertInstalled("32");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /** The update dialog's update button (the progress dialog may show after it). */
    private static View updateButton() {
        // Dialogs that are no longer showing are skipped. The first showing dialog with a
        // footer_close_button wins, and null means there is none yet.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .<View>map(d -> d.findViewById(R.id.footer_close_button)).filter(b -> b != null).findFirst().orElse(null);
    }

    private void assertInstalled(String code) throws Exception {
        await(() -> opened.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        Intent install = opened.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getPath(), install.getData().getPath());
        // Exactly one requestTypeVersionUpgrade answer must have arrived, with the given code; any
        // extra answer fails the comparison.
        assertEquals(List.of(code), upgradeCodes);
    }

    /** Runs the main looper, the upgrade services the app starts, and notes what it sends and opens. */
    private void await(BooleanSupplier done) throws Exception {
        // The limit is 20 seconds of wall-clock time. The 20 ms sleep at the end of each pass
        // gives background download threads time to progress.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                // Robolectric does not run started services by itself, so each UpgradeService
                // intent is built into a service and started here.
                if (UpgradeService.class.getName().equals(started.getComponent().getClassName())) {
                    services.add(Robolectric.buildService(UpgradeService.class, started).create().startCommand(0, 1));
                } else if ("requestTypeVersionUpgrade".equals(started.getStringExtra("requestType"))) {
                    // A missing errorCode is recorded as "0".
                    upgradeCodes.add(String.valueOf(started.getIntExtra("errorCode", 0)));
                }
            }
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                opened.add(started);
            }
            Thread.sleep(20);
        }
        // Checked once more after the loop, so running out of time fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
