/*
 * Carries out a close request once: the first run while isDismiss is false notifies the listener,
 * runs the subclass's onAdClose and sets isDismiss, so every later request does nothing.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;

class CloseViewTask implements Runnable {
    final AbsHjAdNormal<?> adNormal;
    final int closeType;
    CloseViewTask(AbsHjAdNormal adNormal,int closeType) {
        this.adNormal=adNormal;
        this.closeType=closeType;
    }

    @Override
    public void run() {
        if(!adNormal.isDismiss){
            HjAdLogUtils.i("closeView--->" + closeType);
            if (adNormal.hjAdInterface != null) {
                // Errors (4) are reported only through onAdError; detach (3) skips onAdClose.
                if(closeType != 4){
                    adNormal.hjAdInterface.onCloseAd(closeType);
                }
            }
            if(closeType!=3){
                adNormal.onAdClose(closeType);
            }
            adNormal.isDismiss=true;
        }
    }
}
