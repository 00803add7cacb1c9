/*
 * Robolectric tests that drive FloatingAdManager against the local server from
 * StandInServer.shared(), where an AdService registered for the game package serves an ad under a
 * given id. Each test registers its ad, builds a manager for "app1", the game and that ad id, and
 * shows it. It waits for the view to appear, then acts on it as a user would. Finally it checks,
 * with call, what the ad service holds for a request path.
 */
package com.zendalia.floating;

import static com.zendalia.AdTests.ad;
import static com.zendalia.AdTests.call;
import static com.zendalia.AdTests.click;
import static com.zendalia.AdTests.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.AdService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloatingAdManagerTest {
    private static final String GAME = "cn.dradaria.nbgame";
    private StandInServer server;
    private AdService ads;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        ads = new AdService(server, GAME);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void iconShowsAndItsClickIsReported() throws Exception {
        // The ad's download address is on the same local server, so the click in the second test
        // downloads from it.
        ads.ad("float-1", ad(server.address(), 4, 5, 2, server.address() + "/asdk/app.apk"));
        FloatingAdManager manager = new FloatingAdManager(activity, "app1", GAME, "float-1", 3);
        manager.show(ConstantPool.AdType.NATIVE);
        // The icon layout is only touched after this wait, once it exists and is attached to a
        // window.
        until(() -> manager.iconLayout != null && manager.iconLayout.isAttachedToWindow());
        assertNotNull(call(ads, "/asdk/track?e=show"));
        long now = SystemClock.uptimeMillis();
        // A down and an up event at the same point (5, 5), 50 ms apart with no move between them,
        // make a tap and not a drag.
        manager.iconLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        manager.iconLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the main-looper work queued by the tap before the report is read.
        shadowOf(Looper.getMainLooper()).idle();
        String report = call(ads, "/floating/report");
        // The report is also the failure message, so a failed check prints the body that lacked
        // "action":2.
        assertTrue(report, report.contains("\"action\":2"));
        // Polled, because the ad id may be written under the game key of the prefs after the
        // report.
        until(() -> manager.prefs.getString(GAME, "").contains("float-1"));
    }

    @Test
    public void clickedAdIsDownloadedAndItsDownloadAndInstallAreReported() throws Exception {
        ads.ad("float-2", ad(server.address(), 2, 2, 2, server.address() + "/asdk/app.apk"));
        FloatingAdManager manager = new FloatingAdManager(activity, "app1", GAME, "float-2", 3);
        manager.show(ConstantPool.AdType.INSERT);
        // An insert ad has no icon layout to wait for, so the wait is on the show counter.
        until(() -> manager.showCount == 1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad's view is taken to be the last child of the content frame, which is the one added
        // most recently.
        click(content.getChildAt(content.getChildCount() - 1));
        String downloaded = call(ads, "/report/downloaded");
        assertTrue(downloaded, downloaded.contains(" SIGNED ") && downloaded.contains("float-2"));
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.adapp";
        // Records com.example.adapp as installed, so the PACKAGE_ADDED broadcast below names a
        // package the package manager knows.
        shadowOf(activity.getPackageManager()).installPackage(app);
        // the receiver is the process's one, registered with an earlier test's application
        Field receiver = DownloadManager.AppInstallBroadcast.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        // Clears the static before registering again with this activity's application.
        receiver.set(null, null);
        DownloadManager.AppInstallBroadcast.registerReceiver(activity.getApplication());
        // The data is a package: URI, the form the system uses for this broadcast; the idle after
        // it delivers the broadcast.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adapp")));
        shadowOf(Looper.getMainLooper()).idle();
        String installed = call(ads, "/report/installed");
        assertTrue(installed, installed.contains(" SIGNED "));
    }
}
