/*
 * Tests HotPointActivity's three tabs, each backed by a ListView in a ViewPager. The game's app
 * info is saved first, and the content server gets 17 articles of type 1 and one of type 3. The
 * test waits until the first list shows a page of 15 plus its footer, the third shows 1 plus its
 * footer, and the middle tab's empty layout is visible. Clicking the footer loads the next page;
 * clicking an item should start FloatWebViewActivity with the article title and an article URL
 * built from the server address, the keyword, the type and the id.
 */
package cn.dradaria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.AccountManager;

import com.zendalia.data.content.raw.info.HjInfoListItem;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class HotPointTest {

    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    @Test
    public void tabsLoadPagesMoreAndOpenAnItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        AppInfo2 info = new AppInfo2();
        info.setPackageName(Start.GAME);
        AccountManager.getInstance().saveAppInfo(Start.GAME, info);
        // The titles run from "guide 1" to "guide 17", so 17 items cover more than one page of 15.
        String[] titles = new String[17];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "guide " + (i + 1);
        }
        Start.content.articles(Start.GAME, 1, titles).articles(Start.GAME, 3, "news 1");
        Activity activity = Start.open(new Intent().setClassName(app, HotPointActivity.class.getName())
                .putExtra("packageName", Start.GAME));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ListView guides = list(pager, 0);
        ListView reviews = list(pager, 1);
        ListView news = list(pager, 2);
        // A count of 16 is 15 items plus the footer, and 2 is one news item plus its footer; the
        // tab with no articles shows its empty layout.
        Start.until(() -> guides.getAdapter().getCount() == 16 && news.getAdapter().getCount() == 2
                && ((View) reviews.getParent()).findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("16 2", guides.getAdapter().getCount() + " " + news.getAdapter().getCount()); // items and footer
        assertEquals(activity.getString(R.string.hint_no_data),
                ((TextView) ((View) reviews.getParent()).findViewById(R.id.empty_text)).getText().toString());
        // The empty tab is expected not to show its load-status view.
        assertFalse(reviews.findViewById(R.id.widget_load_status).isShown());
        // Position 15 is the footer; after the click, 17 items plus the footer make 18, and the
        // item at index 16 is "guide 17".
        guides.performItemClick(null, 15, 0); // the footer: the next page
        Start.until(() -> guides.getAdapter().getCount() == 18);
        assertEquals("guide 17", ((HjInfoListItem) guides.getAdapter().getItem(16)).title);
        // Position 1 is "guide 2", so the expected URL ends in type=1&id=2.
        guides.performItemClick(null, 1, 0);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("guide 2", page.getStringExtra("webTitle"));
        assertEquals(Start.server.address() + "/content/article?keyword=" + Start.GAME + "&type=1&id=2",
                page.getStringExtra("webUrl"));
    }

    private static ListView list(ViewPager pager, int tab) {
        // This relies on the pager's child at index tab being the page for that tab, and on that
        // child already existing.
        ViewGroup page = (ViewGroup) pager.getChildAt(tab);
        return (ListView) page.findViewById(R.id.list);
    }
}
