package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import android.util.SparseArray;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ad server's answer: request_id, error_code (0 means ads follow), expiration_time,
 * get_ad_in_same_view_interval and adms, the ads. In an ad, trackers maps a tracker category
 * (0 display, 1 click, 3 downloaded, 4 installed, 5 opened) to its urls.
 */
public class HjAdResponse {
    public String request_id = "";
    public int error_code;
    public long expiration_time;
    public long get_ad_in_same_view_interval;
    public List<AbsHjAd.Ad> adms = new ArrayList<AbsHjAd.Ad>();

    public static HjAdResponse getBeanFromJson(String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        HjAdResponse response = new HjAdResponse();
        response.request_id = jo.optString("request_id");
        response.error_code = jo.getInt("error_code");
        response.expiration_time = jo.optLong("expiration_time", 1000 * 60 * 60 * 24);
        response.get_ad_in_same_view_interval = jo.optLong("get_ad_in_same_view_interval", 60000L);
        JSONArray adms = jo.optJSONArray("adms");
        for (int i = 0; adms != null && i < adms.length(); i++) {
            response.adms.add(parseAd(adms.getJSONObject(i)));
        }
        return response;
    }

    private static AbsHjAd.Ad parseAd(JSONObject jo) throws JSONException {
        AbsHjAd.Ad ad = new AbsHjAd.Ad();
        ad.creative_type = jo.optInt("creative_type");
        // setAdType resets both timeouts, and setInteractionType the click strategy, so they go first.
        ad.setAdType(jo.getInt("ad_type"));
        ad.setRqto(jo.optInt("rqto"));
        ad.setRdto(jo.optInt("rdto"));
        ad.setInteractionType(jo.optInt("interaction_type"));
        ad.setCtop(jo.optInt("ctop"));
        ad.w = jo.optInt("w");
        ad.h = jo.optInt("h");
        ad.ispush = jo.optBoolean("ispush");
        ad.logo_switch = jo.optInt("logo_switch");
        ad.bundle = jo.optString("bundle");
        ad.lgsrc = jo.optString("lgsrc");
        ad.lg = jo.optInt("lg");
        ad.imgurl = jo.optString("imgurl");
        ad.clkurl = jo.optString("clkurl");
        JSONObject mix = jo.optJSONObject("mix");
        if (mix != null) {
            ad.mix = new AbsHjAd.Ad.Mix();
            ad.mix.title = mix.optString("title");
            ad.mix.sub_title = mix.optString("sub_title");
            ad.mix.imgurl = mix.optString("imgurl");
            ad.mix.bg_color = mix.optString("bg_color");
            ad.mix.text_color = mix.optString("text_color");
            ad.mix.acimgurl = mix.optString("acimgurl");
        }
        JSONObject nativ = jo.optJSONObject("nativ");
        if (nativ != null) {
            ad.nativ = new AbsHjAd.Ad.Nativ();
            ad.nativ.title = nativ.optString("title");
            ad.nativ.sub_title = nativ.optString("sub_title");
            ad.nativ.source = nativ.optString("source");
            ad.nativ.type = nativ.optInt("type");
            ad.nativ.imgurl = strings(nativ.optJSONArray("imgurl"));
        }
        ad.trackerGroup = new SparseArray<String[]>();
        JSONObject trackers = jo.optJSONObject("trackers");
        if (trackers != null) {
            for (Iterator<String> keys = trackers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                ad.trackerGroup.put(Integer.parseInt(key), strings(trackers.getJSONArray(key)));
            }
        }
        return ad;
    }

    private static String[] strings(JSONArray array) throws JSONException {
        String[] values = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        return values;
    }
}
