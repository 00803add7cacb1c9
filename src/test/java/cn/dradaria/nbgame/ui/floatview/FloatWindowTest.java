/*
 * Robolectric tests that drive the floating worm view and its toolbar the way a game would start
 * them. startFromGame signs in, opens InitFloatViewActivity, builds FloatViewService from the
 * intent that activity started, puts the game in front through usage stats and waits until the
 * manager shows the worm. worm() finds the view among those the shadow window manager holds, and
 * touch() feeds events straight to it. The position is checked twice: once in the layout params
 * and once in the row FloatWindowInfoDao keeps for app id 1001. setUp clears the FloatManager
 * singleton and tearDown destroys the service, so each test begins with a new manager and service.
 */
package cn.dradaria.nbgame.ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.nbgame.R;
import cn.dradaria.nbgame.db.FloatWindowInfoDao;
import cn.dradaria.nbgame.db.bean.PositionInfo;
import cn.dradaria.sdk.config.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private Application app;
    /**
     * Set only by startFromGame; tearDown destroys it, so a service created by one test cannot
     * keep running into the next.
     */
    private ServiceController<FloatViewService> service;

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once for the class, before any test, so every test here shares the same servers.
        Start.servers();
    }

    @Before
    public void setUp() throws Exception {
        // the manager of an earlier test's app would outlive it
        Start.reset(FloatManager.class, "instance");
        app = RuntimeEnvironment.getApplication();
        // Called after the singleton reset, so the new manager is built against this test's
        // application.
        Start.apps(app);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** The game signs in and starts InitFloatViewActivity; the service it starts runs. */
    private FloatManager startFromGame() throws Exception {
        Start.signIn(app);
        Start.open(new Intent().setClassName(app, "cn.dradaria.sdk.activity.InitFloatViewActivity")
                .putExtra("packageName", Start.GAME));
        // The service is built from the exact intent the activity started, so its extras, such as
        // the game's package name, reach onCreate and onStartCommand; startCommand passes flags 0
        // and start id 1.
        service = Robolectric.buildService(FloatViewService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // The worm only shows while the game is the most recent foreground package, which this
        // usage record provides.
        front(Start.GAME);
        FloatManager manager = service.get().floatManager;
        // Start.until keeps checking the condition, so the worm may appear some time after the
        // service starts.
        Start.until(manager::isWormShown);
        return manager;
    }

    private void front(String packageName) {
        long now = System.currentTimeMillis();
        // The record is added under interval type 4, INTERVAL_BEST, with all three timestamps set
        // to now, so this package is the latest one used.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(4,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    private FloatWormView worm() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View view : views) {
            if (view instanceof FloatWormView) {
                return (FloatWormView) view;
            }
        }
        // A null result means no worm is attached, which is how the test later checks that it was
        // removed.
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // The event has down and event times of 0 and meta state 0; only the action and the
        // coordinates vary between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static PositionInfo stored() {
        return PositionInfo.fromJson(FloatWindowInfoDao.queryByAppId(1001).getValue());
    }

    @Test
    public void wormShowsOverTheGameMovesOpensTheToolbarAndHides() throws Exception {
        // The server content is prepared before startFromGame, so it is in place when the worm and
        // toolbar first load.
        Start.lua.template(1, 1, 3, 4, 6, 7);
        Start.store.gift("Starter pack", "ABC123");
        FloatManager manager = startFromGame();
        FloatWormView worm = worm();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) worm.getLayoutParams();
        int width = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // A new worm starts at the right edge, x equal to the display width, and that position is
        // already stored.
        assertEquals(width, at.x);
        assertEquals(width, (int) stored().getX());

        touch(worm, MotionEvent.ACTION_DOWN, 300, 20);
        touch(worm, MotionEvent.ACTION_MOVE, 100, 220);
        // The drag runs from (300, 20) to a release at (50, 220), near the left side; the worm is
        // expected to end at x 0, and the same x and y are expected to be stored.
        touch(worm, MotionEvent.ACTION_UP, 50, 220);
        assertEquals(0, at.x);
        assertTrue(at.y > 0);
        assertEquals(0, (int) stored().getX());
        assertEquals(at.y, (int) stored().getY());

        // A down and up at the same point, with no move between them, counts as a tap, which opens
        // the toolbar.
        touch(worm, MotionEvent.ACTION_DOWN, 10, 220);
        touch(worm, MotionEvent.ACTION_UP, 10, 220);
        // Advancing the main looper by one second lets any delayed work that shows the toolbar
        // run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, manager.toolbar.getVisibility());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < manager.toolbar.getChildCount(); i++) {
            labels.add(((TextView) manager.toolbar.getChildAt(i).findViewById(R.id.float_toolbar_item_text)).getText().toString());
        }
        // The toolbar's children are expected in this exact order.
        assertEquals(List.of("Me", "Gifts", "Forum", "Clean", "Home key"), labels);

        // Once another package is in front, the worm is removed from the window manager, so worm()
        // returns null.
        front("com.other.app");
        Start.until(() -> !manager.isWormShown());
        assertEquals(null, worm());
        front(Start.GAME);
        Start.until(manager::isWormShown);
        // The worm view has to be looked up again after it comes back, and its position is
        // expected to match the stored one: x 0 and the saved y.
        at = (WindowManager.LayoutParams) worm().getLayoutParams();
        assertEquals(0, at.x);
        assertEquals((int) stored().getY(), at.y);
    }

    @Test
    public void toolbarItemsOpenTheirPagesCleanAndToggle() throws Exception {
        FloatManager manager = startFromGame();
        FloatToolbar toolbar = manager.toolbar;
        // Columns 1 to 5 are read through index column - 1: the first three open the Lua dialog
        // with a script, the fourth opens the forum web page and the fifth opens HotPointActivity.
        String[] pages = {"lua.StubLuaViewDialogActivity", "lua.StubLuaViewDialogActivity",
            "lua.StubLuaViewDialogActivity", "FloatWebViewActivity", "HotPointActivity"};
        String[] scripts = {"UserInfo.lua", "InBox.lua", "GiftList.lua", null, null};
        Intent userInfo = null;
        for (int column = 1; column <= 5; column++) {
            toolbar.onItemClick(new ImageView(app), column);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals("cn.dradaria.sdk.activity." + pages[column - 1], started.getComponent().getClassName());
            assertEquals(Start.GAME, started.getStringExtra("packageName"));
            assertEquals(scripts[column - 1], started.getStringExtra("luaUri"));
            // Only the first intent, column 1 with UserInfo.lua, is kept; it is opened again at
            // the end of the test.
            userInfo = userInfo == null ? started : userInfo;
            if (column == 4) {
                assertEquals(SdkConfig.getForumUrl(), started.getStringExtra("webUrl"));
            }
        }
        // Opening these pages is expected to leave the worm hidden.
        assertFalse(manager.isWormShown());

        Start.processManager.running.add("com.other.app");
        // Column 6 cleans: the test waits for the added package to be stopped, then advances the
        // looper four seconds for the done toast.
        toolbar.onItemClick(new ImageView(app), 6);
        Start.until(() -> !Start.processManager.running.contains("com.other.app"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.fv_clean_done), ShadowToast.getTextOfLatestToast());
        // Column 7 toggles the home key: the first click shows the off toast and the second shows
        // the on toast.
        toolbar.onItemClick(new ImageView(app), 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.fv_home_off), ShadowToast.getTextOfLatestToast());
        toolbar.onItemClick(new ImageView(app), 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.fv_home_on), ShadowToast.getTextOfLatestToast());

        Activity page = Start.open(userInfo);
        // The user info page is expected to show the game's package and app id 1001; it may load
        // asynchronously, hence the wait.
        Start.until(() -> Start.text(page.getWindow().getDecorView()).contains("Game: com.example.game (1001)"));
        // The page's full text is the assertion message, so a failure shows what the page actually
        // showed.
        assertTrue(Start.text(page.getWindow().getDecorView()), Start.text(page.getWindow().getDecorView()).contains("Game: com.example.game (1001)"));
    }
}
