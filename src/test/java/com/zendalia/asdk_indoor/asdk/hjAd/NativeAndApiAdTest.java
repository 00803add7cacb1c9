/*
 * Requests ads for native and API slots from a local AdService and follows each one through
 * binding, impression and click. The test class is itself the listener for both kinds: native
 * responses, API JSON and error codes all go into one list, and tests wait on that list with
 * until, which runs the main looper. Before each test, HjAdManager is initialised on a fresh
 * activity; each test serves its own slot id, and the server is stopped afterwards.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import static com.zendalia.AdTests.ad;
import static com.zendalia.AdTests.call;
import static com.zendalia.AdTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.asdk_indoor.asdk.HjAdManager;
import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdAPIListener;
import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjNativeAdListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AdService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAndApiAdTest implements HjNativeAdListener, HjAdAPIListener {
    private StandInServer server;
    private AdService ads;
    private Activity activity;
    /**
     * Written by the listener callbacks and read inside the until conditions. A
     * CopyOnWriteArrayList allows reads and appends without locking.
     */
    private final List<Object> reached = new CopyOnWriteArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // The AdService registers on this server. Each test adds the ad for its slot by id, and
        // every path requested is kept in received.
        ads = new AdService(server, "cn.dradaria.nbgame");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HjAdManager.init(activity, "app1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Override
    public void onAdReach(List<HjNativeAd$NativeResponse> responses) {
        reached.addAll(responses);
    }

    @Override
    public void onAdReach(String json) {
        reached.add(json);
    }

    @Override
    public void onAdError(String errorMsg, int errorCode) {
        // Errors are stored as text so a failed request still ends the wait, and the cast that
        // follows then fails in plain view.
        reached.add("error " + errorCode);
    }

    @Test
    public void nativeAdBindsRecordsAndClicks() throws Exception {
        // Ad type 4, creative type 5 and interaction 1, so a click opens clkurl, the /landing path
        // on this server.
        ads.ad("native-1", ad(server.address(), 4, 5, 1, server.address() + "/landing"));
        new HjNativeAd(activity, "native-1", null).requestAd("app1", "pk", this);
        until(() -> !reached.isEmpty());
        HjNativeAd$NativeResponse response = (HjNativeAd$NativeResponse) reached.get(0);
        LinearLayout parent = new LinearLayout(activity);
        TextView title = new TextView(activity);
        ImageView image = new ImageView(activity);
        parent.addView(title, 200, 50);
        parent.addView(image, 50, 50);
        activity.setContentView(parent);
        // Binds the title to child 0 and the image to child 1 of the parent passed to
        // recordImpression. The text is set at once, while the image loads later, hence the wait.
        response.bindingTitle(0);
        response.bindingImgurl(1);
        // Recording the impression fires the show tracker, which is then found among the server's
        // calls.
        response.recordImpression(parent);
        assertEquals("Native title", title.getText().toString());
        until(() -> image.getDrawable() != null);
        assertNotNull(call(ads, "/asdk/track?e=show"));
        response.handleClick(parent);
        // The click starts an activity that carries the landing address in its url extra.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.address() + "/landing", page.getStringExtra("url"));
    }

    @Test
    public void apiAdGivesJsonThenRecordsAndClicksById() throws Exception {
        // Ad type 0, creative type 2 and interaction 3. Here the landing page is started from the
        // application with the address as the intent data, not as a url extra.
        ads.ad("api-1", ad(server.address(), 0, 2, 3, server.address() + "/landing"));
        HjAdAPI api = new HjAdAPI(activity, "app1", "pk", "api-1");
        api.requestAd(this);
        until(() -> !reached.isEmpty());
        // The listener receives a JSON string holding an ads array. Each ad lists its images under
        // imags and carries a uuid.
        JSONObject first = new JSONObject((String) reached.get(0)).getJSONArray("ads").getJSONObject(0);
        assertEquals(server.address() + "/asdk/img.png", first.getJSONArray("imags").getString(0));
        assertEquals(0, first.getInt("ad_type"));
        assertEquals(2, first.getInt("creative_type"));
        // Impression and click are addressed by that uuid, and each fires its own tracker on the
        // server.
        api.recordImpression(first.getString("uuid"));
        assertNotNull(call(ads, "/asdk/track?e=show"));
        api.handleClick(first.getString("uuid"));
        assertNotNull(call(ads, "/asdk/track?e=click"));
        assertEquals(server.address() + "/landing", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
