/*
 * Server-side ad request for callers that render ads themselves. requestAd stores the listener and
 * asks the controller for ads. onAdReach posts ApiReachTask, which calls parseData to turn the
 * supported ads into JSON and to index them by UUID. handleClick, recordImpression and
 * useDefaultClickStrategy then look up ads in that index by the UUIDs the caller read from the
 * JSON.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import android.app.Activity;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdAPIListener;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

/***
 * 服务器广告接口
 *
 */
public final class HjAdAPI extends AbsHjAd<HjAdAPIListener> {
	/**
	 * Rebuilt on every parseData call, so only UUIDs from the latest response resolve.
	 */
	private Map<String, AbsHjAd.Ad> ads;
	private String appId;
	private String pk;

	public HjAdAPI(Activity context, String appId, String pk, String thirdPpkId) {
		super(context, thirdPpkId);
		adType = ConstantPool.AdType.API;
		this.appId = appId;
		this.pk = pk;
	}

	/**
	 * Returns {"app_id":…, "ads":[…]} with one object per ad of creative type 2, 3 or 5; other
	 * types are skipped. For example, types [2, 4] give one entry, whose imags array holds that
	 * ad's imgurl. Any exception makes it return null.
	 */
	final String parseData(List<AbsHjAd.Ad> ads) {
		this.ads = new HashMap<String, AbsHjAd.Ad>();
		String jsonData = null;
		try {
			JSONStringer stringer = new JSONStringer();
			stringer.object();
			stringer.key("app_id").value(appId);
			stringer.key("ads").array();

			String[] imags = null;
			for (AbsHjAd.Ad ad : ads) {
				if (ad.creative_type != 2 && ad.creative_type != 3 && ad.creative_type != 5) {
					continue;
				}
				stringer.object();
				// Fields written for every supported creative type.
				stringer.key("uuid").value(ad.adUUID).key("ad_type").value(ad.ad_type).key("interaction_type").value(ad.interaction_type).key("clkurl").value(ad.clkurl).key("creative_type").value(ad.creative_type);
				switch (ad.creative_type) {
				case 3: // 图文广告
					stringer.key("title").value(ad.mix.title).key("sub_title").value(ad.mix.sub_title).key("text_color").value(ad.mix.text_color).key("bg_color").value(ad.mix.bg_color).key("icon").value(ad.mix.icon);
					imags = new String[] { ad.mix.imgurl };
					break;
				case 2: // 纯图片
					imags = new String[] { ad.imgurl };
					break;
				case 5: // native广告
					stringer.key("title").value(ad.nativ.title).key("sub_title").value(ad.nativ.sub_title).key("source").value(ad.nativ.source).key("nativ_type").value(ad.nativ.type);
					imags = ad.nativ.imgurl;
					break;
				default:
					return jsonData;
				}
				// Each type supplies imags: the mix image for type 3, the plain image for type 2,
				// and the native image array for type 5.
				stringer.key("imags").array();
				for (String imag : imags) {
					stringer.value(imag);
				}
				stringer.endArray();
				stringer.endObject();
				// Only ads that were written to the JSON are indexed.
				this.ads.put(ad.adUUID, ad);
			}
			stringer.endArray();
			stringer.endObject();
			jsonData = stringer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonData;
	}

	public void handleClick(String adUUid) {
		// Looks up the UUID in the index from the latest parseData call.
		AbsHjAd.Ad ad = ads.get(adUUid);
		if (ad != null) {
			adController.clickAd(ad, null);
		} else {
			HjAdLogUtils.e("call handleClick() adUUid is invalid");
		}
	}

	@Override
	public void onAdReach(List<AbsHjAd.Ad> ads) {
		HjUIUtils.post(new ApiReachTask(this, ads));
	}

	public void recordImpression(String adUUid) {
		AbsHjAd.Ad ad = ads.get(adUUid);
		if (ad != null) {
			adController.reportDisCase(ad);
		} else {
			HjAdLogUtils.e("call handleClick() adUUid is invalid");
		}
	}

	public void requestAd(HjAdAPIListener apiListener) {
		this.hjAdInterface = apiListener;
		// The listener must be set before the request, because the task posted by onAdReach casts
		// and calls it.
		adController.requestAd(appId, pk, adType.getType(), null);
	}

	/***
	 * 使用默认点击策略
	 *
	 * @param adUUid
	 * @param useDefaltClickPolicy
	 *            是否使用默认点击策略
	 */
	public void useDefaultClickStrategy(String adUUid, boolean useDefaltClickPolicy) {
		AbsHjAd.Ad ad = ads.get(adUUid);
		if (ad != null) {
			ad.useDefaltClickPolicy = useDefaltClickPolicy;
		} else {
			HjAdLogUtils.e("call handleClick() adUUid is invalid");
		}
	}
}
