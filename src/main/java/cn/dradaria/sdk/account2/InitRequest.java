/*
 * Starts the SDK session for an app key. start resolves a noise-padded device id, shows progress
 * and sends a type-0, version-1 packet whose parameters getParams gathers from device, cipher and
 * telephony data. onResponse checks the packet and branches on status: 0 stores the session and
 * opens the splash activity; the first 1002 stores the public key and resends; anything else goes
 * to the callback as a failure. Every branch reports its code to ReYunStatistics.
 */
package cn.dradaria.sdk.account2;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.codec.TripleDesCipher;
import cn.dradaria.sdk.codec.HexCodec;
import cn.dradaria.sdk.codec.TextCipher;
import cn.dradaria.sdk.net.BufferData;
import cn.dradaria.sdk.net2.PacketReader;
import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.DeviceInfoGuard;
import cn.dradaria.sdk.util.DeviceUtil;
import cn.dradaria.sdk.util.EmptyDefaultMap;
import cn.dradaria.sdk.util.Logger2;

import java.util.HashMap;

public class InitRequest extends BaseRequest<Void> {
    /**
     * Cleared after the first 1002, so a second 1002 on this instance goes straight to the
     * callback instead of retrying again.
     */
    private boolean canRetryKey = true;
    /**
     * Set by start and read by getParams for one body parameter. It is null when resolveDeviceId
     * failed.
     */
    private String deviceId = null;


    public InitRequest(Context context, String appKey) {
        super(context, (byte) 0, (short) 1, appKey);
    }

    /**
     * Saves the PubKey from the response together with the given key through DeviceUtil, then
     * resends at once. The resend registers new listeners and takes a new requestId.
     */
    private void storePublicKey(String publicKey) {
        String key = response.getStringValue("PubKey", desKey);
        DeviceUtil.storePublicKey(context, key, publicKey);
        sendRequest();
    }

    /**
     * Reads the account bean after updateSession, so the bundle carries the new session values. It
     * requires account info for appKey.
     */
    private Bundle buildInitBundle() {
        Bundle bundle = new Bundle();
        AccountRelativeInfo bean = AccountManager.getInstance().getAccountInfo(appKey);
        bundle.putInt("errorCode", 0);
        bundle.putString("requestType", "requestTypeInit");
        bundle.putString("tempSessionId", bean.getTempSessionId());
        bundle.putString("serverTime", bean.getServerTime());
        bundle.putString("servicePhone", bean.getServicePhone());
        bundle.putInt("BehaviorDataConfig", bean.getBehaviorDataConfig());
        return bundle;
    }

    @Override
    protected String getAction() {
        return "requestTypeInit";
    }

    /**
     * 初始化信息回调处理
     */
    @Override
    protected void onResponse(int requestId) {
        // Unlike CreateAdjunctRequest, no cancelRequest happens here, so the buffer stays in
        // pendingRequests.
        BufferData data = pendingRequests.get(requestId);
        if (data.getByteBuffer() != null && data.getByteBuffer().length > 0) {
            this.response = new PacketReader(data.getByteBuffer());
            if (!response.isVerified()) {
                Logger2.error("InitAppAct", appKey + " init error, invalid data!");
                dispatchResult(response, -106, null);
                ReYunStatistics.logEventWithCode(context, "init", appKey, -106);
            } else {
                int responseCode = response.getRequestId();
                Logger2.debug("InitAppAct", "init response: %s", response.decryptToString(desKey));
                switch (responseCode) {
                    case 0:
                        Logger2.verbose("InitAppAct", "%s init success", appKey);
                        handleInitResult();
                        break;
                    case 1002:
                        Logger2.info("InitAppAct", "%s init error, public key invalid", appKey);
                        // On the first 1002 the callback is not called; the caller hears only the
                        // outcome of the retried request.
                        if (canRetryKey) {
                            AccountRelativeInfo accountInfo = AccountManager.getInstance().getAccountInfo(appKey);
                            storePublicKey(accountInfo.getPublicKey());
                            canRetryKey = false;
                            break;
                        }
                        dispatchResult(response, responseCode, null);
                        break;
                    default:
                        Logger2.info("InitAppAct", "%s init error, code is %s", appKey, responseCode);
                        dispatchResult(response, responseCode, null);
                        break;
                }
                // Runs after the retry branch too, so a retried init logs 1002 and later logs the
                // retry's own code.
                ReYunStatistics.logEventWithCode(context, "init", appKey, responseCode);
            }
        } else {
            dispatchResult(response, -106, null);
            ReYunStatistics.logEventWithCode(context, "init", appKey, -106);
        }
    }

    /**
     * 进行初始化
     */
    public void start(ResultCallback<Void> resultCallback) {
        // Must come before sendRequest, because getParams reads deviceId while the body is built.
        deviceId = resolveDeviceId();
        this.callback = resultCallback;
        // sendRequest posts another show message because startProgress is true. showProgress
        // reuses the existing bar, so the second call only sets it visible.
        requestShowProgress();
        sendRequest();
    }

    @Override
    protected HashMap<String, String> getParams() {
        //构造额外的数据
        EmptyDefaultMap params = new EmptyDefaultMap<>();
        try {
            AccountRelativeInfo accountInfo = AccountManager.getInstance().getAccountInfo(appKey);
            params.putOrEmpty(DeviceUtil.decodeString("8F8A9DA0949A86"), DeviceUtil.getPublicKeyOrDefault(context, accountInfo.getPublicKey()));
            try {
                byte[] key = HexCodec.fromHex(HexCodec.toHex(desKey));
                // The encrypted bytes are hex-encoded for the body. If encryption fails, the entry
                // is left out silently.
                byte[] buffer = DeviceUtil.encryptWithKey(key, context, accountInfo.getPublicKey());
                String s = HexCodec.toHex(buffer);
                params.putOrEmpty(DeviceUtil.decodeString("8c969891"), s);
            } catch (Exception e) {
            }
            String deviceId = DeviceInfoGuard.getSafeDeviceId(context);
            params.putOrEmpty(DeviceUtil.decodeString("96928c96"), deviceId);

            // The configured app key is encrypted with desKey, passed through TextCipher and
            // stripped of whitespace. If that throws, the local appKey, which shadows the field,
            // stays null.
            byte[] src = new TripleDesCipher(desKey).encrypt(config.getAppKey().getBytes());
            String appKey = null;
            try {
                appKey = TextCipher.decryptToString(src);
                appKey = appKey.replaceAll("\\s", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.putOrEmpty(DeviceUtil.decodeString("8c4e75ae71c09f86880f7f5f"), appKey);
            // This is the noise-padded id from start, not the local deviceId obtained from
            // DeviceInfoGuard above.
            params.putOrEmpty(DeviceUtil.decodeString("96929a96"), this.deviceId);
            params.putOrEmpty(DeviceUtil.decodeString("8f939e8b99908d92"), "8");

            params.putOrEmpty(DeviceUtil.decodeString("8c9c8d9a9a91a088969b8b97"), String.valueOf(DeviceUtil.getScreenWidth(context)));
            params.putOrEmpty(DeviceUtil.decodeString("8c9c8d9a9a91a0979a9698978b"), String.valueOf(DeviceUtil.getScreenHeight(context)));

            params.putOrEmpty(DeviceUtil.decodeString("8f939e8b99908d92a0899a8d8c969091"), "2.0.1");
            params.putOrEmpty(DeviceUtil.decodeString("8f9790919aa08b868f9a"), DeviceUtil.getDeviceModel());

            //移动国家码
            params.putOrEmpty("MCC", "");
            //移动网络码
            params.putOrEmpty("MNC", "");

            // MCC and MNC default to empty strings and are overwritten only when the SIM operator
            // has at least 5 characters. For example, "46001" gives MCC "460" and MNC "01".
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String strOperator = manager.getSimOperator();
                if (strOperator != null && strOperator.length() >= 5) {
                    //MCC值
                    params.putOrEmpty("MCC", strOperator.substring(0, 3));
                    //MNC值
                    params.putOrEmpty("MNC", strOperator.substring(3));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    protected int handleInitResult() {
        // Each value is decrypted from the response with desKey.
        String sessionId = response.getStringValue("session_id", desKey);
        String serverTime = response.getStringValue("server_time", desKey);
        String servicePhone = response.getStringValue("service_phone", desKey);
        String behaviorConfig = response.getStringValue("BehaviorDataConfig", desKey);
        int config = 0;
        // The behaviour config is parsed as binary, so "101" gives 5. An empty or invalid value
        // leaves 0. The local config shadows the field.
        if (!TextUtils.isEmpty(behaviorConfig)) {
            try {
                config = Integer.parseInt(behaviorConfig, 2);
            } catch (Exception e) {
            }
        }
        // The callback is notified before the session is stored and before the splash activity
        // opens.
        dispatchResult(response, 0, null);
        AccountManager.getInstance().updateSession(appKey, sessionId, serverTime, servicePhone, behaviorConfig, config);
        ActivityOpenManage.openActivity(context, "cn.dradaria.sdk.activity.SplashActivity", appKey, buildInitBundle());
        return 0;
    }

    /**
     * 获取设备DeviceId
     */
    public String resolveDeviceId() {
        // Reads the telephony device id. An empty id or one shorter than 8 characters is replaced
        // by fifteen zeros, and noise is added either way: 15 characters become 15 + 14 = 29. Any
        // exception, such as a missing permission, yields null.
        String did = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            did = manager.getDeviceId();
            if (TextUtils.isEmpty(did) || did.length() < 8) {
                did = "000000000000000";
                did = addNoise(did);
            } else {
                did = addNoise(did);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            did = null;
        }
        return did;
    }
}
