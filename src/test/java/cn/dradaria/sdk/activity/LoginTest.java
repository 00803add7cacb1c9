package cn.dradaria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.sdk.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountAppService;
import standin.AccountServer;
import standin.Start;

/** Login as a game starts it (InitActivity), by each of its branches. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /** Runs GameInitActivity as a game starts it, with no account kept from earlier tests. */
    static Application initGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        Start.forgetAccount(app);
        return restartGame(app);
    }

    /** GameInitActivity as a game starts it, restoring what the app stored. */
    static Application restartGame(Application app) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("appId", 1001);
        extras.putString("packageName", Start.GAME);
        extras.putString("appKey", "game-app-key");
        extras.putBoolean("mCanUseAdjunct", true);
        Start.settle(app, Start.open(new Intent().setClassName(app, GameInitActivity.class.getName())
                .putExtras(extras)));
        answer(app, "requestTypeInit");
        return app;
    }

    /** Signs the system account app in with a new account of that name. */
    static AccountServer.Account systemAccount(Application app, String name) throws Exception {
        AccountServer.Account account = Start.accounts.add(name, "pw123456");
        Start.accountApp = new AccountAppService(new SystemAccountInfo(account.token, name,
                "0123456789abcdef0123", "nick", name, "", "", "", ""), "pw123456");
        Start.apps(app);
        return account;
    }

    /** Starts a screen as a game does, with string extras in pairs, and lets it settle. */
    static Activity start(Application app, Class<?> type, String... extras) throws Exception {
        Intent intent = new Intent().setClassName(app, type.getName()).putExtra("packageName", Start.GAME);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Start.settle(app, Start.open(intent));
    }

    /** Clicks a view of the screen and lets the app settle; returns the top screen. */
    static Activity click(Application app, Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return Start.settle(app, activity);
    }

    /** Runs the main looper in real time, opening the app's screens, until one of that type is on top. */
    static Activity until(Application app, Activity activity, Class<?> type) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000; !type.isInstance(activity)
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                activity = Start.open(started);
            }
        }
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The last answer of that type sent to the game's GameService; the others sent are dropped. */
    static Bundle answer(Application app, String requestType) {
        Bundle found = Start.answer(app, requestType);
        assertNotNull("no " + requestType + " answer", found);
        return found;
    }

    /**
     * Checks the screen that ends a login, and the login answer the game got: the account's
     * session (its token) and profile; returns its uid.
     */
    static String loggedIn(Application app, Activity activity) {
        assertTrue(activity instanceof ChangeLoginAccountActivity && activity.isFinishing());
        Bundle login = answer(app, "requestTypeLogin");
        assertEquals(0, login.getInt("errorCode"));
        assertEquals(login.getString("uid") + "1", login.getString("gameId"));
        AccountServer.Account account = Start.accounts.account(login.getString("userName"));
        assertEquals(account.token, login.getString("sessionId"));
        assertEquals(account.nickname, login.getString("nickName"));
        return login.getString("uid");
    }

    @Test
    public void systemAccount() throws Exception {
        Application app = initGame();
        systemAccount(app, "13800000001");
        loggedIn(app, start(app, InitActivity.class));
    }

    @Test
    public void loginScreenThenSavedCredentials() throws Exception {
        Start.accounts.add("13800000002", "pw123456");
        Application app = initGame();
        shadowOf(app.getPackageManager()).deletePackage("cn.dradaria.accounts");
        Activity activity = start(app, InitActivity.class);
        assertTrue(activity instanceof AccountInstructionActivity);
        activity.onBackPressed();
        assertEquals(2101, answer(app, "requestTypeLogin").getInt("errorCode"));

        activity = click(app, start(app, InitActivity.class), R.id.login_button);
        assertTrue(activity instanceof LoginActivity);
        type(activity, R.id.account_imput, "13800000002");
        type(activity, R.id.password_input, "wrong-pw");
        activity = click(app, activity, R.id.login_button);
        assertEquals(activity.getString(R.string.dialog_login_illegal_address), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.password_input, "pw123456");
        String uid = loggedIn(app, click(app, activity, R.id.login_button));

        activity = start(restartGame(app), InitActivity.class);
        assertEquals(uid, loggedIn(app, activity));
        assertEquals("13800000002, is logging in", ((TextView) activity.findViewById(
                R.id.nubia_sdk_login_account_hint)).getText().toString());
    }
}
