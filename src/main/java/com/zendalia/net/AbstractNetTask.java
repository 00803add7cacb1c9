/*
 * Base for one HTTP request run by the task queue. Subclasses supply the URL, entity, headers,
 * name and launch mode. execute builds a GET or POST and sends it through a new proxy-aware client
 * whose user agent carries the app and channel ids. Status 200 goes to the listener's
 * onDataReceived, any other status to onErrorReceived, and no response to onNetworkError. The
 * client built for a run is closed when that run ends.
 */
package com.zendalia.net;

import android.content.Context;

import com.zendalia.data.network.error.NetworkErrorHandler;
import com.zendalia.utils.CommonInfoProducer;
import com.zendalia.utils.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class AbstractNetTask implements IHjNetTaskEnable {
    public enum ReqType {Get, Post}

    /**
     * addnew queues the task as it is; updateold first drops queued tasks of the same name and
     * app id.
     */
    public enum LaunchMode {addnew, updateold}

    /**
     * Filled with app id, then channel id, giving "Zendalia_DataSDK_<appId>_<channelId>".
     */
    private static final String HTTP_USER_AGENT = "Zendalia_DataSDK_%s_%s";
    private static final Logger log = Logger.getLogger("AbstractNetTask");
    protected Context mContext;
    /**
     * isEnable delegates to this judge; setEnableJudge replaces the default one.
     */
    private IHjNetTaskEnableJudge mEnableJudge = new HjDefaultNetTaskEnableJudge();
    /**
     * When true, execute appends the common parameters to the URL; subclasses can clear this field
     * to send the URL unchanged.
     */
    protected boolean isHjRequest = true;
    private INetTaskListener mListener = null;
    private HttpUriRequest mRequestMethod;
    private ReqType mReqType;
    private NetworkProxyHttpClient mHttpClient;
    private HttpResponse mResponse;

    public AbstractNetTask(Context context, ReqType reqType) {
        this.mContext = context;
        this.mReqType = reqType;
    }

    private String getUserAgent() {
        return String.format(HTTP_USER_AGENT, getAppID(), getChannelID());
    }

    private void onError(HttpResponse httpResponse) {
        if (this.mListener == null) {
            return;
        }
        if (httpResponse == null) {
            this.mListener.onNetworkError();
        } else {
            this.mListener.onErrorReceived(httpResponse);
        }
    }

    private void onSuccess(HttpResponse httpResponse) {
        if (this.mListener != null) {
            this.mListener.onDataReceived(httpResponse);
        }
    }

    public void execute() {
        String url = getURL();
        if (this.isHjRequest) {
            url = CommonInfoProducer.getInstance(this.mContext).appendCommonParameter(url);
        }
        log.d("execute url=" + url);
        if (this.mReqType == ReqType.Get) {
            this.mRequestMethod = new HttpGet(url);
        } else {
            this.mRequestMethod = new HttpPost(url);
            HttpEntity entity = getEntity();
            if (entity != null) {
                ((HttpPost) this.mRequestMethod).setEntity(entity);
            }
        }
        // Headers are added after the POST entity is set, so subclasses see the finished request.
        onAddHeaders(this.mRequestMethod);
        try {
            // Reset first so a transport failure below reports onNetworkError rather than passing
            // on the previous run's response.
            this.mResponse = null;
            this.mHttpClient = new NetworkProxyHttpClient(this.mContext, getUserAgent());
            this.mResponse = this.mHttpClient.executeSafely(this.mRequestMethod);
            // Example: a 404 goes to onErrorReceived, and so does a response with no status line;
            // a null response goes to onNetworkError.
            if (this.mResponse == null || this.mResponse.getStatusLine() == null || this.mResponse.getStatusLine().getStatusCode() != 200) {
                try {
                    // Listener exceptions are caught here, so a throwing listener is not handled
                    // as a transport failure.
                    onError(this.mResponse);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                onSuccess(this.mResponse);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            log.w("Execute HTTP Request Error:" + url, e3);
            // Transport failures also go to NetworkErrorHandler. mResponse is null if the client
            // threw before assigning it.
            new NetworkErrorHandler(this.mContext).handle();
            e3.printStackTrace();
            try {
                onError(this.mResponse);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } finally {
            // finally also runs after the early returns above, so the client used for this request
            // is shut down on every path.
            if (this.mHttpClient != null) {
                this.mHttpClient.close();
            }
        }
    }

    protected String getAppID() {
        return CommonInfoProducer.getInstance(this.mContext).getAppId();
    }

    protected String getChannelID() {
        // Fixed channel id used as the second value in the user agent.
        return "20013a";
    }

    protected abstract HttpEntity getEntity();

    protected abstract LaunchMode getLaunchMode();

    public abstract String getName();

    protected abstract String getURL();

    @Override
    public boolean isEnable() {
        return this.mEnableJudge.doJudge();
    }

    protected abstract void onAddHeaders(HttpUriRequest httpUriRequest);

    public void setEnableJudge(IHjNetTaskEnableJudge iHjNetTaskEnableJudge) {
        this.mEnableJudge = iHjNetTaskEnableJudge;
    }

    protected void setIsHjRequest(boolean z) {
    }

    /**
     * With no listener set, results are dropped; onError and onSuccess both check for null.
     */
    public void setListenter(INetTaskListener iNetTaskListener) {
        this.mListener = iNetTaskListener;
    }
}
