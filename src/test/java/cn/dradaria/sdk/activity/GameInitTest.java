/*
 * Tests GameInitActivity the way a game starts it. setUp starts the servers before every test, not
 * once per class, and clears the two update singletons. The happy path expects the
 * read-phone-state permission to be granted and no update found, then expects the app to settle on
 * SplashActivity; the game gets a requestTypeInit answer with errorCode 0, a non-empty
 * tempSessionId and a serverTime. A denied permission should leave the exit dialog showing with
 * the permission_deny text. A 503 from the request endpoint should reach the game as errorCode
 * -102.
 */
package cn.dradaria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import cn.dradaria.sdk.appupdate.AppUpdateManager;
import cn.dradaria.upgrade.api.UpgradeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Start;

/** Game init: GameInitActivity as a game starts it, through permissions, version check and init. */
@RunWith(RobolectricTestRunner.class)
public class GameInitTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Start.servers();
        app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        // Fresh update singletons: another test may have made them with its own keys.
        Start.reset(AppUpdateManager.class, "instance");
        Start.reset(UpgradeManager.class, "instance");
    }

    private Activity init() throws Exception {
        // The activity is opened and then settled, so the screen returned is whatever ends up on
        // top once the app is idle.
        return Start.settle(app, Start.open(Start.intent(app, GameInitActivity.class.getName(), "")));
    }

    @Test
    public void grantedPermissionsAndNoNewVersionGoOnToInitAndTheSplash() throws Exception {
        Activity top = init();
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission("android.permission.READ_PHONE_STATE"));
        assertTrue(top instanceof SplashActivity);
        // The requestTypeInit answer sent to the game is read through Start.answer.
        Bundle answer = Start.answer(app, null);
        assertEquals(0, answer.getInt("errorCode"));
        assertEquals("requestTypeInit", answer.getString("requestType"));
        assertFalse(answer.getString("tempSessionId").isEmpty());
        assertNotNull(answer.get("serverTime"));
    }

    @Test
    public void aRefusedPermissionShowsTheExitDialog() throws Exception {
        // The activity is opened without settling, so its permission request is still pending when
        // the test answers it.
        Activity activity = Start.open(Start.intent(app, GameInitActivity.class.getName(), ""));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The request is answered as if the user denied it, through the same callback the system
        // would call.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Running the main looper lets the exit dialog show before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(cn.dradaria.sdk.R.string.permission_deny),
                ((TextView) dialog.findViewById(cn.dradaria.sdk.R.id.content)).getText().toString());
    }

    @Test
    public void aServerErrorReachesTheGameAsItsCode() throws Exception {
        Start.server.handle("/sdk/request", exchange -> {
            // A length of -1 sends the 503 status with no response body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        init();
        Bundle answer = Start.answer(app, null);
        assertEquals("requestTypeInit", answer.getString("requestType"));
        assertEquals(-102, answer.getInt("errorCode"));
    }
}
