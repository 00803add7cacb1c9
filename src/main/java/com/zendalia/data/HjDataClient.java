package com.zendalia.data;

import android.content.Context;

import com.zendalia.data.content.raw.HjRequestFrom;
import com.zendalia.data.content.raw.ad.AlbumListRequest;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.BaseRequest;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;
import com.zendalia.data.content.raw.utility.ResourceStatusRequest;
import com.zendalia.net.NetTaskManager;

/**
 * Entry to the content server: article lists and resource counts per game. All requests run one
 * at a time on the worker of one NetTaskManager; listeners are called on that worker.
 */
public class HjDataClient {
    /** List types of a game's articles, sent as the album list's type. */
    private static final int TYPE_STRATEGY = 1;
    private static final int TYPE_REVIEWS = 2;
    private static final int TYPE_NEWS = 3;

    private static HjDataClient instance;
    private final Context context;
    private final NetTaskManager netTaskManager;

    private HjDataClient(Context context) {
        this.context = context.getApplicationContext();
        this.netTaskManager = new NetTaskManager(this.context);
    }

    public static synchronized HjDataClient getInstance(Context context) {
        if (instance == null) {
            instance = new HjDataClient(context);
        }
        return instance;
    }

    /**
     * Runs again the requests that were parked while the device was offline.
     */
    public void onMainActivityCreate() {
        this.netTaskManager.notifyOnConnected();
    }

    /**
     * Queues any content request.
     */
    public void request(BaseRequest<?> request) {
        request.request(this.netTaskManager);
    }

    /**
     * The listener gets an HjGameResInfo: the game's totals, and what is new since the last call.
     */
    public void requestResourceStatus(IHjRequestItemDetailListener listener, String packageName) {
        ResourceStatusRequest request = new ResourceStatusRequest(this.context, packageName);
        request.setListener(listener);
        request(request);
    }

    public void requestStrategyList(IHjRequestNoResultItemListListener<HjInfoListItem> listener, String packageName, String apkName, int pageSize, int page, HjRequestFrom from) {
        requestArticleList(listener, packageName, pageSize, page, TYPE_STRATEGY);
    }

    public void requestReviewsList(IHjRequestNoResultItemListListener<HjInfoListItem> listener, String packageName, String apkName, int pageSize, int page, HjRequestFrom from) {
        requestArticleList(listener, packageName, pageSize, page, TYPE_REVIEWS);
    }

    public void requestNewsList(IHjRequestNoResultItemListListener<HjInfoListItem> listener, String packageName, String apkName, int pageSize, int page, HjRequestFrom from) {
        requestArticleList(listener, packageName, pageSize, page, TYPE_NEWS);
    }

    /**
     * A game's articles of one type, as the album list whose keyword is the game's package name.
     */
    private void requestArticleList(IHjRequestNoResultItemListListener<HjInfoListItem> listener, String packageName, int pageSize, int page, int type) {
        AlbumListRequest request = new AlbumListRequest(this.context, packageName, pageSize, page, type);
        request.setListener(listener);
        request(request);
    }
}
