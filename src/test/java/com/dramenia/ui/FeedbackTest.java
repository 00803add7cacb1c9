/*
 * Opens the feedback screen for the game package, after storing that package's AppInfo2 in
 * AccountManager, and submits forms through the screen's real views. Two forms are refused with a
 * toast and leave the screen open; a valid form is sent to the feedback server, toasts success and
 * finishes the screen. Start brings up the servers once for the class and sets up the apps in each
 * test.
 */
package com.dramenia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.dradaria.nbgame.R;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.util.AccountManager;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before any test in the class, so the servers are shared by all of them.
        Start.servers();
    }

    @Test
    public void feedbackIsCheckedOnScreenThenSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        AppInfo2 info = new AppInfo2();
        info.setPackageName(Start.GAME);
        // Stored under the same package name that the intent passes as the packageName extra.
        AccountManager.getInstance().saveAppInfo(Start.GAME, info);
        Activity screen = Start.open(new Intent().setClassName(app, UserFeedbackActivity.class.getName())
                .putExtra("packageName", Start.GAME));
        // Each row holds content, contact and the expected toast. The first is refused for content
        // length and the second for contact format; neither closes the screen, so the next form
        // reuses it.
        String[][] refused = {
                {"lag", "player@example.com", app.getString(R.string.content_length_out_of_limit)},
                {"The game lags at level 3", "not a contact", app.getString(R.string.invalid_contact_format)},
        };
        for (String[] form : refused) {
            submit(screen, form[0], form[1]);
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
        }
        submit(screen, "The game lags at level 3", "13800000000");
        // Sending goes over the network, so the test waits until the screen starts finishing
        // before it reads the toast.
        Start.until(screen::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Only the valid form reached the server. Its contact value arrives under the email key.
        assertEquals(1, Start.feedback.received.size());
        Map<String, String> sent = Start.feedback.received.get(0);
        assertEquals("The game lags at level 3", sent.get("content"));
        assertEquals("13800000000", sent.get("email"));
    }

    private static void submit(Activity screen, String content, String contact) {
        ((EditText) screen.findViewById(R.id.contentEditText)).setText(content);
        ((EditText) screen.findViewById(R.id.contactEditText)).setText(contact);
        screen.findViewById(R.id.submitButton).performClick();
        // Idling the main looper runs the click handler and any toast before the caller reads
        // ShadowToast.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
