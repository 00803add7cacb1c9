/*
 * Walks the find-password flows that start from the login screen's "forgot password" link, using
 * accounts seeded in Start.accounts. The SMS flow requests a code, submits it, sets a new password
 * on ResetPwdActivity and logs in with it. The e-mail flow submits the address with the captcha,
 * reaches ValidateEmailActivity, and finishes once the password has been reset through
 * Start.accounts. Codes are read back from Start.accounts.sent, keyed by the phone number, the
 * address or "captcha". Both flows must report requestTypeFindPwd with errorCode 0 to the game's
 * service before the final login is checked with RegisterTest's helpers.
 */
package cn.dradaria.sdk.activity;

import static cn.dradaria.sdk.activity.RegisterTest.assertLogin;
import static cn.dradaria.sdk.activity.RegisterTest.login;
import static cn.dradaria.sdk.activity.RegisterTest.screen;
import static cn.dradaria.sdk.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dradaria.nbgame.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Start;

/** Finding and resetting a password from the login screen, by SMS and by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private Application app;

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    @Before
    public void game() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The game is initialised before each test, so every flow starts from the same state.
        LoginTest.initGame();
    }

    /** The login screen's "forgot password" opens the find-password screen. */
    private Activity findPwd() throws Exception {
        Activity login = screen(app, LoginActivity.class, new Bundle());
        login.findViewById(R.id.forget_password).performClick();
        // Settling after the click returns the screen the click opened, not the login screen.
        return Start.settle(app, login);
    }

    @Test
    public void bySms() throws Exception {
        Start.accounts.add("13700000001", "oldpass1");
        Activity a = findPwd();
        type(a, R.id.nubia_sdk_phone, "13700000001");
        a.findViewById(R.id.send_security_code).performClick();
        // After the SMS is sent, the test expects a success toast and a disabled send button.
        a = Start.settle(app, a);
        assertEquals(app.getString(R.string.nubia_phone_sms_send_success), ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.send_security_code).isEnabled());
        // The code is the one Start.accounts recorded as sent to this number.
        type(a, R.id.sms_security_code, Start.accounts.sent.get("13700000001"));
        a.findViewById(R.id.nubia_sdk_submit).performClick();
        a = Start.settle(app, a);
        assertTrue(a instanceof ResetPwdActivity);
        // the new password typed with a trailing space, the confirmation without
        type(a, R.id.phone_new_password_reset_pwd, "newpass1 ");
        type(a, R.id.phone_confirm_password_reset_pwd, "newpass1");
        a.findViewById(R.id.nubia_right_button).performClick();
        Start.settle(app, a);
        assertFound();
        // The login uses "newpass1" without the trailing space, so it only succeeds if the stored
        // password is the one without it.
        assertLogin(app, login(app, screen(app, LoginActivity.class, new Bundle()), "13700000001", "newpass1"));
    }

    @Test
    public void byEmail() throws Exception {
        Start.accounts.add("old@mail.example", "oldpass2");
        Activity a = findPwd();
        a.findViewById(R.id.nubia_sdk_to_email).performClick();
        a = Start.settle(app, a);
        assertTrue(a instanceof FindPwdByEmailActivity);
        type(a, R.id.nubia_sdk_get_code_email, "old@mail.example");
        // The captcha answer is recorded under the key "captcha", not under the address.
        type(a, R.id.nubia_sdk_email_security_code, Start.accounts.sent.get("captcha"));
        a.findViewById(R.id.nubia_sdk_submit_by_email).performClick();
        a = Start.settle(app, a);
        assertFound();
        assertTrue(a instanceof ValidateEmailActivity);
        assertEquals(View.VISIBLE, a.findViewById(R.id.single_button).getVisibility());
        // The value sent to the address is passed to Start.accounts.reset with the new password
        // before the button is pressed, so the login below must use "newpass2".
        Start.accounts.reset(Start.accounts.sent.get("old@mail.example"), "newpass2");
        a.findViewById(R.id.single_button).performClick();
        // The single button finishes the screen directly; no settle is needed before checking.
        assertTrue(a.isFinishing());
        assertLogin(app, login(app, screen(app, LoginActivity.class, new Bundle()), "old@mail.example", "newpass2"));
    }

    /** The game's GameService got requestTypeFindPwd 0. */
    private void assertFound() {
        boolean found = false;
        // Each call removes one intent from the started-service queue until it returns null. Every
        // service start since the last drain is therefore checked, and the queue is left empty.
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
            // A default of -1 means an intent without an errorCode extra never counts as success.
            found |= "requestTypeFindPwd".equals(sent.getStringExtra("requestType"))
                    && sent.getIntExtra("errorCode", -1) == 0;
        }
        assertTrue(found);
    }
}
