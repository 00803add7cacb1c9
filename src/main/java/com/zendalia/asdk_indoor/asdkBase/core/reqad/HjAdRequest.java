/*
 * Builds the JSON body of an ad request. The constructor gathers app, device, slot, GPS and
 * network parts, each reading configuration or system state at that moment. getParamse creates a
 * fresh instance and serializes it. The parts become nested objects in the order app, device,
 * adslot, network, gps, under a top-level api_version.
 */
package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import org.json.JSONException;
import org.json.JSONStringer;

public class HjAdRequest {

    private String api_version = "1.1.0";
    private AppInfo2 app;
    private DeviceInfo device;
    private AdSlotInfo adslot;
    private GpsInfo gps;
    private NetworkInfo2 network;

    /**
     * para must be non-null. Every part is captured here, so each request reflects the state at
     * the time of the call.
     */
    public HjAdRequest(AdParameter para) {
        app = new AppInfo2(para.getAppId(), para.getPk());
        device = new DeviceInfo();
        adslot = new AdSlotInfo(para.getAdslot_id(), para.getAdViewSize());
        gps = new GpsInfo();
        network = new NetworkInfo2();
    }

    /**
     * Builds and serializes in one step, so callers never hold an HjAdRequest.
     */
    public static String getParamse(AdParameter parameter) {
        return serializeJson(new HjAdRequest(parameter));
    }

    //generate json
    private static String serializeJson(HjAdRequest ad) {
        JSONStringer json = new JSONStringer();
        try {
            json.object().key("api_version").value(ad.api_version);
            // Each section is written only if its part is non-null; the constructor sets all five,
            // so normally all appear.
            if (ad.app != null) {
                AppInfo2 app = ad.app;
                json.key("app");
                json.object().key("app_id").value(app.appId).key("channel_id")
                        .value(app.channelId).key("app_version")
                        .value(app.appVersion).key("package_name")
                        .value(app.packageName).endObject();
            }
            if (ad.device != null) {
                DeviceInfo dev = ad.device;
                json.key("device");
                json.object().key("device_type").value(dev.deviceType)
                        .key("os_type").value(dev.osType).key("os_version")
                        .value(dev.osVersion).key("vendor").value(dev.vendor)
                        .key("model").value(dev.model).key("android_id")
                        .value(dev.androidId).key("imei_md5")
                        .value(dev.imeiMd5).key("imei").value(dev.imei)
                        .key("mac").value(dev.mac)
                        .key("w").value(dev.screenWidth)
                        .key("h").value(dev.screenHeight)
                        .key("dpi").value(dev.dpi).key("ua").value(
                        HjUIUtils.getSp().getString(
                                "UA_KEY", "")).endObject();
            }
            if (ad.adslot != null) {
                AdSlotInfo adslot = ad.adslot;
                json.key("adslot");
                json.object().key("adslot_id").value(adslot.adslotId)
                        .key("adslot_w").value(adslot.adslotWidth)
                        .key("adslot_h").value(adslot.adslotHeight)
                        .endObject();
            }
            if (ad.network != null) {
                NetworkInfo2 network = ad.network;
                json.key("network");
                json.object().key("ip").value(network.ip)
                        .key("connect_type").value(network.connectType)
                        .key("carrier").value(network.carrier)
                        .key("cellular_id").value(network.cellularId)
                        .key("lac").value(network.lac)
                        .key("mcc").value(network.mcc)
                        .key("bss_id").value(network.bssId)
                        .endObject();
            }
            if (ad.gps != null) {
                GpsInfo gpsinfo = ad.gps;
                json.key("gps");
                // location must be non-null with at least two entries: index 0 is written as lon
                // and index 1 as lat.
                json.object().key("coordinate_type")
                        .value(gpsinfo.coordinateType)
                        .key("lon").value(gpsinfo.location[0])
                        .key("lat").value(gpsinfo.location[1])
                        .key("timestamp").value(gpsinfo.timestamp)
                        .endObject();
            }
            json.endObject();
        } catch (JSONException e) {
            // After a JSONException the text built so far is still returned, so the result can be
            // incomplete JSON.
            e.printStackTrace();
        }
        return json.toString();
    }
}
