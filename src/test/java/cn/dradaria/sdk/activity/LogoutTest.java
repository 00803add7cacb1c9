/*
 * Tests that a login with the system account is reported and stored, and that a logout from the
 * system account app ends it. Game init and InitActivity are run and settled. The test then checks
 * the first act_2 event sent to the game server, the app id stored for the game and the uid held
 * both in AccountManager and in AccountInfoDao. After draining the service intents left by the
 * login, it presses logout on AdjunctAccountActivity. It expects the accounts app to open, then
 * sends the accounts app's LOGOUT broadcast; the screen should finish and the game should get a
 * requestTypeLogin answer with errorCode 2101, after which AccountManager no longer reports a
 * login.
 */
package cn.dradaria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.dradaria.nbgame.db.AccountInfoDao;
import cn.dradaria.nbgame.db.AppInfoDao;
import cn.dradaria.nbgame.db.bean.AccountInfo;
import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.AccountManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Start;

/** A game's player signed in with the system account; the system account app then logs out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /** A new process: no account from earlier tests (statics persist). */
    @Before
    @After
    public void forgetTheAccount() {
        // Running this both before and after each test keeps a login from leaking into other test
        // classes.
        AccountManager.resetAccount(Start.GAME);
    }

    @Test
    public void loginIsReportedAndStoredThenTheSystemLogoutEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        Start.settle(app, Start.open(Start.intent(app, GameInitActivity.class.getName(), "")));
        Start.settle(app, Start.open(Start.intent(app, InitActivity.class.getName(), "")));

        // The first event whose eventAction is act_2 is the one checked as the login report.
        Map<String, String> login = Start.game.events.stream()
                .filter(e -> "act_2".equals(e.get("eventAction"))).findFirst().get();
        assertEquals("1001", login.get("appId"));
        assertEquals(Start.GAME, login.get("packageName"));
        assertEquals(1001, AppInfoDao.getAppIdByPackageName(Start.GAME));
        String uid = AccountManager.getInstance().getAccountInfo(Start.GAME).getUid();
        assertEquals("10000", uid);
        assertEquals(uid, AccountInfo.fromJson(AccountInfoDao.queryByPackageName(Start.GAME).getValue()).getUid());

        // The queue of started services is emptied, so the next one read is the answer to the
        // logout.
        while (shadowOf(app).getNextStartedService() != null) {
            // the answers of the login
        }
        Activity adjunct = Start.open(Start.intent(app, AdjunctAccountActivity.class.getName(), ""));
        adjunct.findViewById(R.id.adjunct_account_logout).performClick();
        // Pressing logout opens the accounts app rather than logging out on the spot.
        assertEquals("cn.dradaria.accounts", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The broadcast has the same shape the accounts app sends, so the SDK's receiver handles
        // it.
        app.sendBroadcast(new Intent("cn.dradaria.account.broadcastchange").putExtra("change", "LOGOUT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adjunct.isFinishing());
        Intent answer = shadowOf(app).getNextStartedService();
        assertEquals("requestTypeLogin", answer.getStringExtra("requestType"));
        assertEquals(2101, answer.getIntExtra("errorCode", 0));
        assertFalse(AccountManager.isLoggedIn(Start.GAME));
    }
}
