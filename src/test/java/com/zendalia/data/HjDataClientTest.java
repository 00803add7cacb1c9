/*
 * Runs HjDataClient requests against the shared StandInServer. Its /content/ path is answered by a
 * ContentServer, except for two keywords that either drop the connection or return an HTML body. A
 * single Recorder implements every listener the client calls and turns each callback into a short
 * line on a blocking queue, so a test makes a request and then takes the next line with a
 * ten-second wait. The tests cover article paging per game and type, failure codes, a request held
 * while offline and run once when the main activity is created, resource totals with what is new
 * since the last call, and gallery list and detail requests.
 */
package com.zendalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zendalia.data.content.raw.HjRequestFrom;
import com.zendalia.data.content.raw.ad.GalleryDetailRequest;
import com.zendalia.data.content.raw.ad.GalleryListRequest;
import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryListListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;
import com.zendalia.data.content.raw.utility.HjGameResInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ContentServer;
import standin.StandInServer;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class HjDataClientTest {
    /**
     * Static because the handler is registered once per class and delegates to it. Tests keep
     * apart by storing content under different package names.
     */
    private static final ContentServer CONTENT = new ContentServer();
    private static final HjRequestFrom FROM = HjRequestFrom.hj_gamecenter;

    /**
     * Each callback adds one line and tests take the lines in order, so every request is expected
     * to produce exactly one line.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
    private final Recorder recorder = new Recorder();
    private Context context;
    private HjDataClient client;

    /** The run's one server: the content addresses are read once, when first used. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The query is matched on its keyword: cut gets no response, broken gets status 200 with
        // an HTML body the client cannot parse, and every other query goes to CONTENT.
        StandInServer.shared().handle("/content/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            if (query.contains("keyword=cut")) {
                exchange.close(); // the connection drops with no answer
            } else if (query.contains("keyword=broken")) {
                // A length of 0 in sendResponseHeaders means a chunked body of unknown length,
                // which close then ends.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write("<html>".getBytes());
                exchange.close();
            } else {
                CONTENT.handle(exchange);
            }
        });
    }

    /** A client of this test's application, as the program makes it on its first call. */
    @Before
    public void setUp() throws Exception {
        // Clears the cached instance so that getInstance builds one for this test's application.
        Start.reset(HjDataClient.class, "instance");
        context = RuntimeEnvironment.getApplication();
        client = HjDataClient.getInstance(context);
    }

    private String await() throws InterruptedException {
        // Waits up to ten seconds per answer; a callback that never comes fails with "no answer".
        String result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", result);
        return result;
    }

    @Test
    public void articleListsArePagedPerGameAndType() throws Exception {
        // Three strategy articles stored under type 1 and one news article under type 3 for the
        // same game; reviews get none.
        CONTENT.articles("com.game.pages", 1, "s1", "s2", "s3").articles("com.game.pages", 3, "n1");
        client.requestStrategyList(recorder, "com.game.pages", "Pages", 2, 1, FROM);
        // With a page size of 2, page 1 returns s1 and s2 with more to come, and page 2 returns s3
        // with none left. The total reads 3 on both pages.
        assertEquals("page 3 true [s1, s2]", await());
        client.requestStrategyList(recorder, "com.game.pages", "Pages", 2, 2, FROM);
        assertEquals("page 3 false [s3]", await());
        client.requestNewsList(recorder, "com.game.pages", "Pages", 2, 1, FROM);
        assertEquals("page 1 false [n1]", await());
        client.requestReviewsList(recorder, "com.game.pages", "Pages", 2, 1, FROM);
        // No reviews are stored, so the listener gets onEmpty rather than an empty page.
        assertEquals("empty", await());
    }

    @Test
    public void listFailuresReachTheListener() throws Exception {
        client.requestStrategyList(recorder, "com.game.pages", "Pages", 2, 0, FROM);
        // The server refuses page 0 with status 400, which arrives as HTTP status 400 and code
        // 400.
        assertEquals("failed 400 400 bad page", await());
        client.requestStrategyList(recorder, "broken", "Broken", 2, 1, FROM);
        // The HTML body yields status 200 with code -1; the dropped connection yields status 0
        // with code -2.
        assertEquals("failed 200 -1 data parse error", await());
        client.requestStrategyList(recorder, "cut", "Cut", 2, 1, FROM);
        assertEquals("failed 0 -2 network error", await());
    }

    @Test
    public void offlineRequestWaitsAndRunsOnceWhenTheMainActivityIsCreated() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is kept so it can be put back after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CONTENT.articles("com.game.offline", 1, "o1");
        client.requestStrategyList(recorder, "com.game.offline", "Offline", 10, 1, FROM);
        // With no active network the request is held, so nothing arrives within one second.
        assertNull(results.poll(1, TimeUnit.SECONDS));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, onMainActivityCreate runs the held request. The empty poll afterwards shows
        // it ran only once.
        client.onMainActivityCreate();
        assertEquals("page 1 false [o1]", await());
        assertNull(results.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void resourceStatusStoresTotalsThenTellsWhatIsNew() throws Exception {
        // The first three counts are news 5, strategy 3 and review 2, as the expected line below
        // shows.
        CONTENT.totals("com.game.res", 5, 3, 2, 0, 0);
        client.requestResourceStatus(recorder, "com.game.res");
        // On the first call each new count equals its total, since no totals were stored before.
        assertEquals("status news 5/5 strategy 3/3 review 2/2", await());
        CONTENT.totals("com.game.res", 7, 3, 4, 0, 0);
        client.requestResourceStatus(recorder, "com.game.res");
        // On the second call news gives 7 − 5 = 2 new, strategy 3 − 3 = 0 and review 4 − 2 = 2.
        // The client therefore compares against the totals it kept from the first call.
        assertEquals("status news 7/2 strategy 3/0 review 4/2", await());
    }

    @Test
    public void galleryListAndDetailRunThroughTheClient() throws Exception {
        CONTENT.galleries(5, "g1", "g2");
        GalleryListRequest list = new GalleryListRequest(context, 10, 1, 5);
        list.setListener(recorder);
        client.request(list);
        // Both galleries fit on one page, so hasMore is false.
        assertEquals("galleries false [g1, g2]", await());
        GalleryDetailRequest detail = new GalleryDetailRequest(context, "2", 5);
        detail.setListener(recorder);
        client.request(detail);
        // The detail for id 2 returns g2, the second gallery stored.
        assertEquals("detail 2 g2", await());
    }

    /**
     * One object serves every request type. Each onSuccess overload is told apart by its parameter
     * list, and each writes a line of its own shape.
     */
    private class Recorder implements IHjRequestNoResultItemListListener<HjInfoListItem>, IHjRequestItemDetailListener,
            IHjRequestGalleryListListener, IHjRequestGalleryDetailListener {
        @Override
        public void onEmpty() {
            results.add("empty");
        }

        @Override
        public void onFailed(int httpStatusCode, int errorCode, String errorMessage) {
            results.add("failed " + httpStatusCode + " " + errorCode + " " + errorMessage);
        }

        @Override
        public void onSuccess(long total, boolean hasMore, List<String> extraInfo, HjAlbumInfo listInfo, List<HjInfoListItem> items) {
            // A list page is reported as its total, hasMore and item titles.
            results.add("page " + total + " " + hasMore + " " + titles(items));
        }

        @Override
        public void onResultEmpty(long total, List<String> extraInfo, List<HjInfoListItem> items) {
            results.add("result empty");
        }

        @Override
        public void onSuccess(Object responseObj) {
            // Resource status comes in as a plain Object and is cast. Each kind is written as its
            // total followed by its new count.
            HjGameResInfo info = (HjGameResInfo) responseObj;
            results.add("status news " + info.mNewsTotalCnt + "/" + info.mNewsCnt + " strategy " + info.mStrategyTotalCnt + "/"
                    + info.mStrategyCnt + " review " + info.mReviewTotalCnt + "/" + info.mReviewCnt);
        }

        @Override
        public void onSuccess(boolean hasMore, List<HjInfoListItem> items) {
            results.add("galleries " + hasMore + " " + titles(items));
        }

        @Override
        public void onSuccess(HjInfoDetail detail) {
            results.add("detail " + detail.id + " " + detail.title);
        }

        /**
         * Only the titles are compared, in the order they were received.
         */
        private List<String> titles(List<HjInfoListItem> items) {
            List<String> titles = new ArrayList<String>();
            for (HjInfoListItem item : items) {
                titles.add(item.title);
            }
            return titles;
        }
    }
}
