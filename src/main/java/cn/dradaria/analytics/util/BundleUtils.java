package cn.dradaria.analytics.util;

import android.content.Context;
import android.os.Bundle;

import cn.dradaria.trafficcontrol.bean.ReportInfoBean;

import java.util.ArrayList;

public class BundleUtils {

    /**
     * 创建获取白名单bundle
     */
    public static Bundle createWhiteSheetBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "fetchWhiteSheet");
        bundle.putBoolean("urgent", false);
        return bundle;
    }


    /**
     * 创建埋点包
     */
    public static Bundle createBatchBundle(Context context, ArrayList<ReportInfoBean> reportList) {
        // Batches are non-urgent by default.
        return createBatchBundle(context, reportList, false);

    }

    /**
     * The list is stored under the same key as its type. This type is not one of TrafficSender's
     * transfer types, so it goes as a SendRequest.
     */
    public static Bundle createBatchBundle(Context context, ArrayList<ReportInfoBean> reportList, boolean urgent) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "reyunbatchData");
        bundle.putParcelableArrayList("reyunbatchData", reportList);
        bundle.putBoolean("urgent", urgent);
        return bundle;
    }

}
