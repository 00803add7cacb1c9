/*
 * Serves as the base for ad objects: the constructor asks HjDexManager for an AdControlInterface
 * bound to this slot and passes itself as the state listener, and the requestAd overloads forward
 * requests to that controller. Before forwarding, each request checks a static slot-id map shared
 * by every subclass and refuses a slot id already registered there. Errors run through onAdError,
 * which posts an AdErrorTask to the main thread for the listener, then reports to the controller
 * at once. Ad carries one ad's data, and its setters fill in default timeouts and click policy.
 */
package com.zendalia.asdk_indoor.asdkBase.common;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdErrorListener;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.sdkdexloader.HjDexManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class AbsHjAd<T extends AdErrorListener> implements AdStateChangListener {
    /**
     * Listener that gets errors. It stays null until setHjAdListener gets a non-null value, and
     * requestAd checks it to choose between an error callback and a log warning.
     */
    public T hjAdInterface;
    public AdControlInterface adController;
    /**
     * Maps an ad object's hashCode to the slot id it holds. Lookups go by value, so a slot counts
     * as taken while any entry holds it. AdErrorTask removes the entry on errors other than -1282.
     */
    protected static Map<Integer, String> sAdIds = new HashMap<>();
    protected Ad adInfo;
    protected String adslot_id;
    protected ConstantPool.AdType adType;
    protected Context context;
    protected boolean isShow;

    protected AbsHjAd(Context context, String adslot_id) {
        this.context = context;
        this.adslot_id = adslot_id;
        // The controller comes back from the dex manager with this object as its state listener,
        // so controller events land in onAdError and onStart.
        adController = HjDexManager.getInstance(context).getAdControl(context, adslot_id, this);
    }

    /**
     * 检测view是否被遮盖
     *
     * @param percentage 遮盖面积的比
     */
    public boolean isViewCovered(View view, float percentage) {
        return adController.isViewCovered(view, percentage);
    }

    @Override
    public void onAdError(String error, int eorroCode) {
        // The listener callback and the slot release run later on the main thread, while the
        // report below runs at once on the calling thread. For example, error "timeout" with code
        // 3 is reported as "eorroMsg:timeout,eorroCode:3".
        HjUIUtils.runInMainThread(new AdErrorTask(this, eorroCode, error));
        String eorroMsg = "eorroMsg:" + error + ",eorroCode:" + eorroCode;
        adController.reportEro(adInfo, eorroMsg, isShow);
        HjAdLogUtils.e(error);
    }


    @Override
    public void onStart() {

    }

    protected void requestAd(String custom, String loader, int[] ms) {
        // Locks on the runtime subclass so that, for instances of one ad class, the check and the
        // put on sAdIds happen as one step.
        synchronized (this.getClass()) {
            HjAdLogUtils.i("call requestAd() ");
            if (!sAdIds.containsValue(adslot_id)) {
                // API and NATIVE ads are never registered, so they neither block nor get blocked
                // by a later request for the same slot id.
                if (adType != ConstantPool.AdType.API && adType != ConstantPool.AdType.NATIVE){
                    sAdIds.put(hashCode(), adslot_id);
                }
                // adType must be set by the subclass before this call, because getType() is called
                // on it here.
                adController.requestAd(custom, loader, adType.getType(), ms);
            } else {
                // -1282 marks a duplicate slot id. With no listener set, only a warning is logged
                // and nothing reaches the controller's error report.
                if (hjAdInterface != null) {
                    onAdError("一个adslot_id 只支持一个广告位", -1282);
                } else {
                    Log.w("HjAdManager", "一个adslot_id 只支持一个广告位");
                }
            }
        }
    }

    /**
     * Works the same way as the overload above but sends only the type and ms to the controller.
     */
    protected void requestAd(int[] ms) {
        synchronized (this.getClass()) {
            HjAdLogUtils.i("call requestAd() ");
            if (!sAdIds.containsValue(adslot_id)) {
                if (adType != ConstantPool.AdType.API && adType != ConstantPool.AdType.NATIVE){
                    HjAdLogUtils.i("AbsHjAd.this.hashCode    :    "+ this.hashCode());
                    sAdIds.put(hashCode(), adslot_id);
                }
                adController.requestAd(adType.getType(), ms);
            } else {
                HjAdLogUtils.i("AbsHjAd.this.hashCode    :    "+ this.hashCode());
                if (hjAdInterface != null) {
                    onAdError("一个adslot_id 只支持一个广告位", -1282);
                } else {
                    Log.w("HjAdManager", "一个adslot_id 只支持一个广告位");
                }
            }
        }
    }

    /**
     * 设置广告监听器
     *
     * @param hjAdInterface AdErrorListener
     */
    public void setHjAdListener(T hjAdInterface) {
        // A null argument is ignored, so a listener once set cannot be cleared through this
        // method.
        if (hjAdInterface != null) {
            this.hjAdInterface = hjAdInterface;
        }
    }

    /**
     * 广告的基础信息
     */
    public static class Ad {

        //    类型，0，无，1，文本，2，图片，3，混排 4=html
        public int creative_type;
        public int ad_type;
        public int h;
        public int w;
        public int interaction_type;
        public byte[] img;

        //    是否向系统推送
        public boolean ispush;
        //   拉取广告超时时间 （毫秒）
        public int rqto;
        public int logo_switch;
        public boolean isSubDisTrk;
        public boolean isSubInstallTrk;
        public boolean isSubLoadTrk;
        public boolean isSubOpenTrk;
        public boolean isSubSLoadTrk;
        public boolean isSubmitClkTrk;
        //    下载包名
        public String bundle;
        //    展示到回收时间（毫秒）
        public int rdto;
        public boolean isSumbGDTClickTrac;
        public String GDTClickTrac;
        //    展示时长（毫秒）
        public long displayTime;
        //点击策略
        public int ctop;
        public long closeTime;
        //logo地址
        public String lgsrc;
        public int lg;
        public String imgurl;
        public String clkurl="";

        public Mix mix;
        //    原生广告数据
        public Nativ nativ;


        public static final int CRE_TYPE_NONE = 0;
        public static final int CRE_TYPE_TEXT = 1;
        public static final int CRE_TYPE_IMAGE = 2;
        public static final int CRE_TYPE_MIX = 3;
        public static final int CRE_TYPE_H5 = 4;
        public static final int CRE_TYPE_NATIVE = 5;


        /**
         * Setting the type also resets both timeouts to their defaults, so explicit rqto and rdto
         * values must be set after this call.
         */
        public void setAdType(int ad_type) {

            this.ad_type = ad_type;
            setRqto(0);
            setRdto(0);
        }

        public void setCtop(int ctop) {

            // With ctop 0 the policy comes from interaction_type: 0 or 1 gives 2, 2 gives 4 and 3
            // gives 3. Any other interaction type leaves ctop as it was.
            if (ctop == 0) {//如果未设置一个默认值，则根据交互类型进行设置
                switch (interaction_type) {
                    case 0:
                    case 1:
                        this.ctop = 2;
                        break;
                    case 2:
                        this.ctop = 4;
                        break;
                    case 3:
                        this.ctop = 3;
                        break;
                }
            } else {
                this.ctop = ctop;
            }
        }

        public void setInteractionType(int interactionType) {
            this.interaction_type = interactionType;
            // Resets ctop from the new interaction type, so an explicit ctop must be set after
            // this call or it is overwritten.
            setCtop(0);
        }


        public void setRdto(int rdto) {

            // Input is in seconds and is stored in milliseconds: 0 gives the 2000 ms default for
            // every ad_type, and 5 gives 5000.
            if (rdto == 0) {
                switch (ad_type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    default:
                        this.rdto = 2000;
                        break;

                }
            } else {
                this.rdto = rdto * 1000;
            }

        }

        public void setRqto(int rqto) {

            // Same rule as setRdto, with a 3000 ms default: 0 gives 3000, and 4 gives 4000.
            if (rqto == 0) {
                switch (ad_type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    default:
                        this.rqto = 3000;
                        break;

                }
            } else {
                this.rqto = rqto * 1000;
            }

        }


        public SparseArray<String[]> trackerGroup;

        public boolean useDefaltClickPolicy = true;
        /**
         * A fresh random id is made for each Ad instance when it is built.
         */
        public final String adUUID = UUID.randomUUID().toString();

        public static class Mix {
            //	标题
            public String title;
            //	副标题
            public String sub_title;
            //	资源封面缩略图
            public String imgurl;
            public byte[] acicon;
            //	背景颜色
            public String bg_color;
            //	文字颜色
            public String text_color;
            //可点击的广告icon素材图地址
            public String acimgurl;

            public byte[] icon;
        }

        /**
         * 原生数据
         */
        public static class Nativ {
            //	广告来源
            public String source;
            public int type;
            public String sub_title;
            public String [] imgurl;
            public String title;
        }
    }
}
