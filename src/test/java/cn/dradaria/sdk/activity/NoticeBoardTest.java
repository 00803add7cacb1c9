/*
 * Drives the SDK's launch under Robolectric and checks the notice board that follows it. Each test
 * registers one notice with Start.store, opens GameInitActivity and then InitActivity, and lets
 * Start.settle run until the next screen is showing. It then clicks the banner and checks the
 * FloatWebViewActivity that opens, including the title and the address passed to it. The game's
 * account is reset before and after every test, so a login from one test cannot reach the next.
 */
package cn.dradaria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /** A new process: no account from earlier tests (statics persist). */
    @Before
    @After
    public void forgetTheAccount() {
        AccountManager.resetAccount(Start.GAME);
    }

    @Test
    public void loginFetchesTheBannerAndItsLinkOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        // The link is built on the running server's own address, so the page's webUrl can be
        // compared with it exactly.
        String link = Start.server.address() + "/store/event";
        // This notice has a null fifth argument and the link as its sixth, and the click is
        // expected to hand that link over unchanged.
        Start.store.notice(1001, 7, "Spring event", 2, null, link);
        // GameInitActivity is opened and settled before InitActivity; both tests rely on this
        // order to reach the notice board.
        Start.settle(app, Start.open(Start.intent(app, GameInitActivity.class.getName(), "")));
        Activity board = Start.settle(app, Start.open(Start.intent(app, InitActivity.class.getName(), "")));
        assertEquals(NoticeBoardActivity.class, board.getClass());
        ImageView banner = board.findViewById(R.id.iv_notice_board);
        // The cast requires a BitmapDrawable in the banner, and the expected width of 320 pixels
        // shows the notice's image was loaded into it.
        assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        banner.performClick();
        // Settling again after the click returns the activity the click started.
        Activity page = Start.settle(app, board);
        assertEquals(FloatWebViewActivity.class, page.getClass());
        assertEquals("Spring event", page.getIntent().getStringExtra("webTitle"));
        assertEquals(link, page.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void aWebNoticeAddsItsIdsToTheQueryItsAddressHas() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        String web = Start.server.address() + "/store/event?lang=en";
        Start.store.notice(1001, 8, "Summer event", 1, web, null);
        Start.settle(app, Start.open(Start.intent(app, GameInitActivity.class.getName(), "")));
        Activity board = Start.settle(app, Start.open(Start.intent(app, InitActivity.class.getName(), "")));
        board.findViewById(R.id.iv_notice_board).performClick();
        Activity page = Start.settle(app, board);
        // The web address already has a query, so the ids are appended with "&":
        // "…/store/event?lang=en" becomes "…?lang=en&state=2&ActivityId=8&type=1". Here 8 is the
        // notice's second argument and type=1 its fourth.
        assertEquals(web + "&state=2&ActivityId=8&type=1", page.getIntent().getStringExtra("webUrl"));
    }
}
