/*
 * Registers new accounts through the SDK's screens and proves each one by logging in with it,
 * checking toasts and button states along the way. The class also holds static helpers that other
 * test classes import. screen opens an activity by class name in the game's package. login types
 * the credentials, clicks login and returns what the game's service got last. assertLogin checks
 * that this is a successful login carrying a uid. Codes and captchas are read back from
 * Start.accounts.sent.
 */
package cn.dradaria.sdk.activity;

import static cn.dradaria.sdk.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import cn.dradaria.nbgame.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Start;

/** Registering by phone and by e-mail, each ending in a login with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Application app;

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    @Before
    public void game() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginTest.initGame();
    }

    @Test
    public void byPhone() throws Exception {
        Activity a = screen(app, RegisterActivity.class, new Bundle());
        a.findViewById(R.id.get_code_activity_sms_regist).performClick();
        // Both format errors are caught from the toast before any code is requested: first an
        // empty number, then "12345".
        assertEquals(app.getString(R.string.mobile_number_is_empty), ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone_number_activity_sms_regist, "12345");
        a.findViewById(R.id.get_code_activity_sms_regist).performClick();
        assertEquals(app.getString(R.string.mobile_number_format_error), ShadowToast.getTextOfLatestToast());

        // The number carries a +86 prefix, yet the code and the account are looked up under
        // "13912345678", so the prefix must be stripped before sending.
        type(a, R.id.phone_number_activity_sms_regist, "+8613912345678");
        type(a, R.id.phone_password_activity_sms_regist, "secret1");
        Button fetch = a.findViewById(R.id.get_code_activity_sms_regist);
        fetch.performClick();
        a = Start.settle(app, a);
        assertFalse(fetch.isEnabled());
        // The regex matches text ending in a two-digit count in parentheses from 50 to 59, so the
        // countdown has started.
        assertTrue(fetch.getText().toString().matches(".*\\(5\\d\\)"));
        type(a, R.id.sms_code_activity_sms_regist, Start.accounts.sent.get("13912345678"));
        a.findViewById(R.id.nubia_right_button).performClick();
        a = Start.settle(app, a);
        assertTrue(a instanceof LoginActivity);
        assertEquals("secret1", Start.accounts.account("13912345678").password);
        assertLogin(app, login(app, a, "13912345678", "secret1"));
    }

    @Test
    public void byEmail() throws Exception {
        // The screen is settled first so the captcha image has loaded before its drawable is
        // checked.
        Activity a = Start.settle(app, screen(app, RegisterByEmailActivity.class, new Bundle()));
        assertNotNull(((ImageView) a.findViewById(R.id.nubia_captcha__activity_email_register_bitmap)).getDrawable());
        type(a, R.id.email_activity_email_register, "new@mail.example");
        type(a, R.id.mail_password_activity_email_register, "secret2");
        type(a, R.id.cache_code_activity_email_register, Start.accounts.sent.get("captcha"));
        a.findViewById(R.id.nubia_right_button).performClick();
        a = Start.settle(app, a);
        assertTrue(a instanceof ValidateEmailActivity);
        String mail = Start.accounts.sent.get("new@mail.example");
        assertNotNull(mail);

        // Pressing continue before the mailed value is activated must fail with the bind-failed
        // toast.
        a.findViewById(R.id.nubia_right_button).performClick();
        a = Start.settle(app, a);
        assertEquals(app.getString(R.string.nbsdk_bind_failed), ShadowToast.getTextOfLatestToast());
        // The main looper's clock is moved on 60 seconds before resending, which the resend button
        // is expected to need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        a.findViewById(R.id.send_email_again_nubia).performClick();
        a = Start.settle(app, a);
        assertEquals(app.getString(R.string.nbsdk_verification_toast), ShadowToast.getTextOfLatestToast());
        // Activating with the value sent to the address is what lets the next continue reach
        // LoginActivity.
        Start.accounts.activate(Start.accounts.sent.get("new@mail.example"));
        a.findViewById(R.id.nubia_right_button).performClick();
        a = Start.settle(app, a);
        assertTrue(a instanceof LoginActivity);
        assertLogin(app, login(app, a, "new@mail.example", "secret2"));
    }

    /** A screen of the game's package, as the app opens it. */
    static Activity screen(Application app, Class<? extends Activity> type, Bundle extras) throws Exception {
        // The caller's extras are copied into the intent; the third argument to Start.intent is
        // always empty here.
        return Start.open(Start.intent(app, type.getName(), "").putExtras(extras));
    }

    /** Logs in on the login screen; returns what the game's GameService got last. */
    static Bundle login(Application app, Activity a, String user, String password) throws Exception {
        type(a, R.id.account_imput, user);
        type(a, R.id.password_input, password);
        a.findViewById(R.id.login_button).performClick();
        // Settling first lets the login's request finish before its answer is read.
        Start.settle(app, a);
        return Start.answer(app, null);
    }

    static void assertLogin(Application app, Bundle answer) {
        assertEquals("requestTypeLogin", answer.getString("requestType"));
        assertEquals(0, answer.getInt("errorCode"));
        // If the uid is missing, getString returns null and the test fails with a
        // NullPointerException, not an assertion message.
        assertFalse(answer.getString("uid").isEmpty());
    }
}
