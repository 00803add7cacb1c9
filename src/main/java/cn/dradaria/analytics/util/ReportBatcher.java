package cn.dradaria.analytics.util;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.analytics.handler.Config2;
import cn.dradaria.trafficcontrol.bean.ReportInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ReportBatcher {

    /**
     * Three digits from 100 to 999. (int)(r * 900) is 0 to 899, then 100 is added.
     */
    private static String generateSuffix() {
        return String.valueOf((int) (Math.random() * 900.0d) + 100);
    }

    /**
     * 将埋点分批：累计长度超过2048字符时分包；
     * 单条超过2048字符的数据切片，每片单独成包
     */
    public static ArrayList<ArrayList<ReportInfoBean>> batchReports(Context context, List<String> list) {
        long time;
        String bigDataId;
        String appId;
        int length;
        int sliceCount;
        // Empty when the input is null or empty, or when Config2.appId is empty. Every bean from
        // one call shares bigDataId and startTime.
        ArrayList<ArrayList<ReportInfoBean>> totalList = new ArrayList();
        if (list != null && list.size() > 0) {
            ArrayList reportBeanList = null;
            appId = Config2.appId;
            if (TextUtils.isEmpty(appId)) {
                return totalList;
            }
            time = System.currentTimeMillis();
            // Example: time 12345 and suffix 457 give "12345_457".
            bigDataId = new StringBuilder(String.valueOf(time)).append("_").append(generateSuffix()).toString();
            reportBeanList = new ArrayList();
            length = 0;
            for (int j = 0; j < list.size(); j++) {
                sliceCount = 2048;
                String msg = list.get(j);
                int size = msg.length();
                length += size;
                // A message over 2048 chars is cut into slices, each in its own batch, after the
                // pending batch is sent. Example: 5000 chars gives 2048 + 2048 + 904, so three
                // slices numbered 1 to 3.
                if (size > sliceCount) {
                    if (reportBeanList.size() > 0) {
                        totalList.add(reportBeanList);
                        reportBeanList = new ArrayList();
                    }
                    sliceCount = size / 2048;
                    if (size % 2048 > 0) {
                        sliceCount++;
                    }

                    for (int sliceCurrent = 0; sliceCurrent < sliceCount; sliceCurrent++) {
                        ReportInfoBean reportBean = new ReportInfoBean();
                        reportBean.setBigDataId(bigDataId);
                        reportBean.setAppId(appId);
                        reportBean.setStartTime(time);
                        reportBean.setSeqNumber(sliceCurrent + 1);
                        reportBean.setSlice(1);
                        // slicePos is 0 for the first slice, 1 for middle slices and 2 for the
                        // last. Two slices have no middle.
                        if (sliceCurrent == 0) {
                            reportBean.setSlicePos(0);
                            reportBean.setValue(msg.substring(2048 * sliceCurrent, 2048 * (sliceCurrent + 1)));
                        } else if (sliceCurrent == sliceCount - 1) {
                            reportBean.setSlicePos(2);
                            reportBean.setValue(msg.substring(2048 * sliceCurrent));
                        } else {
                            reportBean.setSlicePos(1);
                            reportBean.setValue(msg.substring(2048 * sliceCurrent, 2048 * (sliceCurrent + 1)));
                        }

                        ArrayList<ReportInfoBean> sliceList = new ArrayList();
                        sliceList.add(reportBean);
                        totalList.add(sliceList);

                        if (sliceCurrent == sliceCount - 1) {
                            reportBeanList.clear();
                            length = 0;
                        }
                    }
                } else {
                    // length already includes this message. Once the running total passes 2048,
                    // the pending batch is flushed before this message is added. Example: sizes
                    // 1500 then 1000 flush [1500], and the count restarts at 1000.
                    ReportInfoBean reportInfoBean = new ReportInfoBean();
                    //超过K，一包
                    if (length > 2048) {
                        totalList.add(reportBeanList);
                        reportBeanList = new ArrayList();
                        length = size;
                    }

                    reportInfoBean.setBigDataId(bigDataId);
                    reportInfoBean.setAppId(appId);
                    reportInfoBean.setStartTime(time);
                    // 0 marks a message that was not sliced.
                    reportInfoBean.setSlice(0);
                    reportInfoBean.setValue(msg);
                    reportBeanList.add(reportInfoBean);
                }
            }
            // Adds the last partial batch. An empty pending batch is never added.
            if (reportBeanList.size() > 0) {
                totalList.add(reportBeanList);
            }
        }
        return totalList;
    }
}
