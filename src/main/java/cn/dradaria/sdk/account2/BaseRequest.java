/*
 * Runs one encrypted SDK request for an app key from start to finish. The constructor loads the
 * app info and cipher key from AccountManager and reports the action. A subclass then calls
 * sendRequest, which registers four listeners, may post a show-progress message, and submits the
 * packet from buildBody through RequestManager, keeping the receive buffer under the returned id.
 * When the transfer ends, DoneListener calls the subclass's onResponse, which reads that buffer
 * and ends in dispatchResult; the error listeners call dispatchResult directly. The shared
 * requestId field is what every listener compares against, so only events for the latest
 * submission are acted on.
 */
package cn.dradaria.sdk.account2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.EventTracker;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.config.ActionNames;
import cn.dradaria.sdk.config.SdkConfig;
import cn.dradaria.sdk.net.BufferData;
import cn.dradaria.sdk.net.EventHandler;
import cn.dradaria.sdk.net.RequestManager;
import cn.dradaria.sdk.net2.PacketBuilder;
import cn.dradaria.sdk.net2.PacketReader;
import cn.dradaria.sdk.stats.UmengStatistics;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.DeviceUtil;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseRequest<T> {

    protected Context context;
    /**
     * Simple name of the runtime subclass, so log lines name the concrete request rather than this
     * base class.
     */
    protected final String tag = getClass().getSimpleName();
    protected ResultCallback<T> callback;
    protected EventHandler listeners;
    protected PacketReader response;
    /**
     * Id of the most recent submission. Each submitRequest overwrites it, and the listeners drop
     * events carrying any other id.
     */
    protected int requestId;
    protected byte requestType;
    protected short version;

    protected String appKey;
    protected byte[] desKey;
    private boolean canRetry = true;
    protected ProgressBar progressBar = null;

    private boolean progressEnabled = true;
    protected AppInfo2 config;
    /**
     * Maps each request id to the buffer RequestManager fills. onResponse reads it there, and
     * cancelRequest removes the current id.
     */
    protected HashMap<Integer, BufferData> pendingRequests = new HashMap<Integer, BufferData>();
    /**
     * Decides whether sendRequest posts a show message. dispatchResult sets it back to true after
     * every result, so turning it off lasts for one request only.
     */
    protected boolean startProgress = true;
    /**
     * The Handler(Callback) constructor binds to the looper of the constructing thread, so show
     * and hide run on the thread that built this request, and that thread needs a looper.
     */
    protected Handler handler = new Handler(new MessageCallback(this));
    public BaseRequest(Context context, byte requestType, short version, String appKey) {
        this.context = context;
        this.requestType = requestType;
        this.version = version;
        this.appKey = appKey;
        // Must run before the tracker call below, because that call reads config.
        loadParams();
        // Only versions above 2 go to EventTracker. CreateAdjunctRequest (version 3) is reported;
        // InitRequest (version 1) is not.
        if(version > 2) {
            EventTracker.reportAction(context, config, version);
        }
        UmengStatistics.logEvent(context, ActionNames.getMethodName(version), appKey);
    }

    private void loadParams(){
        config = AccountManager.getInstance().getAppInfo(appKey);
        desKey = AccountManager.getInstance().getDesKey(appKey);
        Logger2.info(tag, appKey + " extractParams Act " + getClass().getSimpleName());
    }

    /**
     * 显示菊花等待框
     */
    void showProgress() {
        // The bar is created and attached to the window once, then reused until hideProgress
        // removes it and clears the reference.
        if (progressBar == null) {
            Logger2.debug(tag,"windowManager createProgressBar");
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            progressBar.setIndeterminate(true);
            // Starts invisible; the block below makes it visible, so the first call and later
            // calls follow the same path.
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setIndeterminateDrawable(progressBar.getContext().getResources()
                    .getDrawable(
                            R.drawable.my_progress_large));
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // FLAG_NOT_TOUCHABLE lets touches pass through the overlay to the app underneath while
            // the spinner shows.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            // If attaching fails the error is swallowed and progressBar stays non-null. Later
            // calls then only toggle the visibility of a bar that was never attached.
            try {
                windowManager.addView(progressBar, params);
            } catch (Exception e) {

            }
        }
        if (progressBar != null) {
            Logger2.debug(tag,"windowManager ProgressBar visible");
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏菊花等待框
     */
    void hideProgress() {
        // The reference is cleared only after removeView succeeds, so the next show builds and
        // adds a new bar. If removal throws, the bar stays referenced and hidden.
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
            if(context != null){
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                try {
                    Logger2.debug(tag,"windowManager removeProgressBar");
                    windowManager.removeView(progressBar);
                    progressBar = null;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds a fresh EventHandler on every send. Each of its listeners holds this request and
     * filters events by requestId.
     */
    private void registerListeners() {
        //返回数据结果监听器
        listeners = new EventHandler();
        //网络请求完成结果回调监听
        listeners.setFinishListener(new DoneListener(this));
        //网络请求时，网络或其它异常监听
        listeners.setProgressListener(new NetworkErrorListener(this));
        //网络请求失败回调监听
        listeners.setFailureListener(new RequestErrorListener(this));
        //网络请求状态回调监听
        listeners.setResponseListener(new HttpStatusListener(this));
    }

    /**
     * 获取请求行为的方法名称
     */
    protected abstract String getAction();

    /**
     * Inserts two characters from DeviceUtil.randomLetter after every character at an odd index
     * (1, 3, 5…). For example, "abcd" becomes "ab??cd??" with random letters in place of "?". The
     * length grows from n to n + 2·floor(n/2), and an empty string stays empty.
     */
    public String addNoise(String s) {
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < s.length(); n++) {
            sb.append(s.charAt(n));
            if (n % 2 == 1) {
                sb.append((char) DeviceUtil.randomLetter());
                sb.append((char) DeviceUtil.randomLetter());
            }
        }
        return sb.toString();
    }

    /**
     * Called by DoneListener with the finished id. The subclass reads the response bytes from
     * pendingRequests under that id.
     */
    protected abstract void onResponse(int requestId);

    /**
     * 用于返回调用结果的数据
     */
    protected void dispatchResult(PacketReader reader, int responseCode, T data) {
        // Progress is hidden and startProgress is reset first, so the next request behaves
        // normally whatever this one did.
        requestHideProgress();
        startProgress = true;
        // Code 2 clears the stored session and starts a background InitRequest whose callback only
        // logs. The caller's callback still gets code 2 unless the packet's Result replaces it.
        if (responseCode == 2) {
            AccountManager.getInstance().invalidateSession(appKey);
            Logger2.error(tag, appKey + " callBack session id invalid, responseCode:" + responseCode);
            new InitRequest(context, appKey).start(new InitCallback(this));
        }
        if (reader != null) {

            // A non-empty Result in the decrypted JSON overrides the passed code. For example,
            // -106 passed in with Result "1002" reaches the callback as 1002. A non-numeric Result
            // makes Integer.parseInt throw.
            JSONObject jsonObject = reader.parseJson(desKey);
            if (jsonObject != null) {
                String result = jsonObject.optString("Result", "");
                if (!TextUtils.isEmpty(result)) {
                    responseCode = Integer.parseInt(result);
                }
            } else {
                // When the packet cannot be parsed to JSON, -106 is mapped to -102; other codes
                // pass through unchanged.
                if (responseCode == -106) {
                    responseCode = -102;//非法的响应数据
                }
            }
        }
        if (callback != null) {
            callback.onResult(responseCode, data);
            // Every non-zero outcome is also reported to ResponseUtil under getAction, which may
            // be null for some subclasses.
            if(responseCode != 0) {
                ResponseUtil.sendErrorResponse(appKey, getAction(), responseCode);
            }
        }
    }

    /**
     * Body key/value pairs. buildBody calls this on each submission, so the values reflect the
     * state at send time.
     */
    protected abstract HashMap<String, String> getParams();

    /**
     * 是否显示进度条
     */
    protected void requestShowProgress() {
        // The message is only posted here; showProgress runs later on the handler's looper thread.
        if (progressEnabled) {
            handler.sendEmptyMessage(MessageCallback.MSG_SHOW);
        }
    }

    protected void requestHideProgress() {
        // Posted unconditionally; hideProgress does nothing when no bar exists.
        handler.sendEmptyMessage(MessageCallback.MSG_HIDE);
    }

    /**
     * Listeners are registered before submission, so the new EventHandler is the one passed to
     * RequestManager.
     */
    protected int sendRequest() {
        registerListeners();
        if (startProgress) {
            requestShowProgress();
        }
        return submitRequest();
    }

    protected int submitRequest() {
        BufferData bufferData = new BufferData();
        // The buffer is handed to RequestManager to fill, and the returned id becomes the current
        // requestId used by all listeners.
        requestId = RequestManager.getInstance().send(SdkConfig.getSdkUrl(), buildBody(), bufferData, null, listeners, context);
        pendingRequests.put(requestId, bufferData);
        return requestId;
    }

    /**
     * Requires account info and config to exist for appKey. The packet is built with the account's
     * public key and the app's cipher key.
     */
    protected byte[] buildBody() {
        PacketBuilder builder = new PacketBuilder(requestType, version, context);
        AccountRelativeInfo accountInfo = AccountManager.getInstance().getAccountInfo(appKey);
        byte[] data = builder.buildFullPacket(accountInfo, getParams(), config.getAppId(), accountInfo.getPublicKey(), desKey);
        return data;
    }

    /**
     * Cancels the transfer and drops its buffer. Any exception is only printed, so callers always
     * continue.
     */
    protected void cancelRequest() {
        try {
            RequestManager.getInstance().cancel(requestId, listeners);
            pendingRequests.remove(requestId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
