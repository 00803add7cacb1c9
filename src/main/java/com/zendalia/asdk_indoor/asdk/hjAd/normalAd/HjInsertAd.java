/*
 * Insert ad: sets the INSERT type, builds an HjInsertAdView, and on any close that reaches
 * onAdClose hands that view to HjUIUtils.removeSelf.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.content.Context;

import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool.AdType;

public class HjInsertAd extends AbsHjAdNormal<HjInsertAdView>{
    public HjInsertAd(Context context, String appid, String pk,String adKey) {
        super(context, appid, pk,adKey);
        this.adType=AdType.INSERT;
    }

    @Override
    protected HjInsertAdView creatAdView(Context context) {
        return new HjInsertAdView(this,context);
    }

    @Override
    protected void onAdClose(int closeType) {
        removeSelf(true);
    }
}
