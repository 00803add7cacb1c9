/*
 * Checks the real-name verification screen in two ways. First, a signed-in game asks for it with
 * requestTypeRealIdentity, and the screen offers a skip option. Then the account's name is
 * cleared, the auth strategy is set to "1" and the accounts package is removed; a new start of
 * InitActivity lands on the same screen, this time without the skip option. In both runs the ID
 * number's length is checked before the form goes through. Success is read back from the game's
 * answer or the login, and from the realName the server's account object holds.
 */
package cn.dradaria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import cn.dradaria.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountServer;
import standin.Start;

/** The real-name check, from a game and as the gate of a login with a cached token. */
@RunWith(RobolectricTestRunner.class)
public class RealIdentityTest {
    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    @Test
    public void certification() throws Exception {
        Application app = LoginTest.initGame();
        // The account object is kept so the test can read its realName and clear it later.
        AccountServer.Account account = LoginTest.systemAccount(app, "13800000003");
        LoginTest.loggedIn(app, LoginTest.start(app, InitActivity.class));

        Activity activity = LoginTest.start(app, CheckRealIdentityActivity.class,
                "requestType", "requestTypeRealIdentity");
        assertTrue(activity instanceof UserCertificationActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_jump_over).getVisibility());
        assertTrue(LoginTest.click(app, activity, R.id.tv_agreement) instanceof UserCertificationAgreementActivity);
        // The commit button starts disabled, before either field has been filled in.
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());
        LoginTest.type(activity, R.id.et_real_name, "Zhang San");
        // This number has 17 digits, one short, so it fails the 18-character rule quoted in the
        // expected error text.
        LoginTest.type(activity, R.id.et_identification_number, "11010119900307000");
        LoginTest.click(app, activity, R.id.btn_commit);
        assertEquals("An ID number is 18 characters: 17 digits, then a digit or X.",
                ((TextView) activity.findViewById(R.id.tv_error)).getText().toString());
        // With 18 digits the rule passes, and the game's answer must carry errorCode 0.
        LoginTest.type(activity, R.id.et_identification_number, "110101199003070000");
        LoginTest.click(app, activity, R.id.btn_commit);
        assertEquals(0, LoginTest.answer(app, "requestTypeRealIdentity").getInt("errorCode"));
        assertEquals("Zhang San", account.realName);

        // A login with the cached token meets a forced check when the strategy says so.
        account.realName = "";
        Start.game.setAuthStrategy("1", "");
        // Removing this package from the package manager is part of the setup for the cached-token
        // login that follows.
        shadowOf(app.getPackageManager()).deletePackage("cn.dradaria.accounts");
        activity = LoginTest.start(app, InitActivity.class);
        assertTrue(activity instanceof UserCertificationActivity);
        // The skip option is hidden when the check is forced by the strategy.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_jump_over).getVisibility());
        LoginTest.type(activity, R.id.et_real_name, "Li Si");
        LoginTest.type(activity, R.id.et_identification_number, "110101199003070011");
        LoginTest.loggedIn(app, LoginTest.click(app, activity, R.id.btn_commit));
        assertEquals("Li Si", account.realName);
    }
}
