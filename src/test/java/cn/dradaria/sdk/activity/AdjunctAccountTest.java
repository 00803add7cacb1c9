/*
 * Tests sub-accounts on the SDK's own login screens. Accounts come from a server account, the
 * accounts app package is deleted, and encrypted credentials are saved in UserPrefs; InitActivity
 * then runs until ChangeLoginAccountActivity, and its confirm button leads to
 * AdjunctAccountActivity. Through the name picker the test creates a sub-account: "main" is
 * refused with the name-exists toast and "alt" is accepted. It then picks "alt", logs in with it
 * and checks the gameId in the game's answer. Finally it reopens the screen and confirms logout,
 * which should return to LoginActivity and send the game an errorCode of 0.
 */
package cn.dradaria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.SecureStringUtil;
import cn.dradaria.sdk.util.UserPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Start;

/** Sub-accounts, from the confirm button of the login's last screen. */
@RunWith(RobolectricTestRunner.class)
public class AdjunctAccountTest {
    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    @Test
    public void createChooseAndLogout() throws Exception {
        Start.accounts.add("13800000004", "pw123456");
        Application app = LoginTest.initGame();
        // Without the accounts app package, login has to go through the SDK's own screens.
        shadowOf(app.getPackageManager()).deletePackage("cn.dradaria.accounts");
        // The credentials are saved encrypted, so the login screen starts with them already filled
        // in.
        UserPrefs.setInputUserName(app, SecureStringUtil.encrypt("13800000004"));
        UserPrefs.setInputPassWord(app, SecureStringUtil.encrypt("pw123456"));
        // LoginTest.until keeps opening the app's own started screens until
        // ChangeLoginAccountActivity is on top.
        Activity activity = LoginTest.until(app, Start.open(new Intent().setClassName(app,
                InitActivity.class.getName()).putExtra("packageName", Start.GAME)), ChangeLoginAccountActivity.class);
        activity = LoginTest.click(app, activity, R.id.nubia_sdk_login_account_confirm);
        assertTrue(activity instanceof AdjunctAccountActivity);
        Activity help = LoginTest.click(app, activity, R.id.adjunct_help);
        assertTrue(help instanceof AdjunctInstructionActivity);

        activity.findViewById(R.id.adjunct_account_name).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.xh_create_view).performClick();
        activity = Start.settle(app, activity);
        // The confirm button stays disabled until a name has been typed.
        assertFalse(activity.findViewById(R.id.nubia_sdk_adjunct_account_confirm).isEnabled());
        LoginTest.type(activity, R.id.nubia_sdk_adjunct_account_name, "main");
        activity = LoginTest.click(app, activity, R.id.nubia_sdk_adjunct_account_confirm);
        // "main" is refused as an existing name, and the screen stays open for a new name.
        assertEquals(activity.getString(R.string.adjunct_name_is_exist), ShadowToast.getTextOfLatestToast());
        LoginTest.type(activity, R.id.nubia_sdk_adjunct_account_name, "alt");
        activity = LoginTest.click(app, activity, R.id.nubia_sdk_adjunct_account_confirm);
        assertTrue(activity instanceof AdjunctAccountActivity);

        activity.findViewById(R.id.adjunct_account_name).performClick();
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_picker_list);
        // Position 1 is the second entry in the picker list, which is expected to be the new
        // "alt".
        list.performItemClick(null, 1, 1);
        assertEquals("alt", ((TextView) activity.findViewById(R.id.adjunct_account_name)).getText().toString());
        assertTrue(LoginTest.click(app, activity, R.id.adjunct_account_login_btn).isFinishing());
        Bundle login = LoginTest.answer(app, "requestTypeLogin");
        // A sub-account's gameId is the uid with "2" appended; LoginTest expects "1" for the main
        // account, so uid 10000 gives 100002.
        assertEquals(login.getString("uid") + "2", login.getString("gameId"));

        // The screen is opened again fresh, since the login click finished the earlier one.
        activity = LoginTest.start(app, AdjunctAccountActivity.class);
        activity.findViewById(R.id.adjunct_account_logout).performClick();
        // Logout only happens after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Start.settle(app, activity) instanceof LoginActivity);
        assertEquals(0, LoginTest.answer(app, "requestTypeLogout").getInt("errorCode"));
    }
}
