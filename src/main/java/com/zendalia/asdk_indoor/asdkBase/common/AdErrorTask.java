/*
 * Carries one error from AbsHjAd.onAdError to the main thread. It frees the ad's slot entry unless
 * the code is -1282, whose rejected request never registered one, and then hands the error to the
 * listener if one is set.
 */
package com.zendalia.asdk_indoor.asdkBase.common;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;

class AdErrorTask implements Runnable {
    final AbsHjAd ad;
    final int errorCode;
    final String errorMessage;

    AdErrorTask(AbsHjAd ad, int errorCode, String errorMessage) {
        this.ad = ad;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (errorCode != -1282){
            HjAdLogUtils.i("AbsHjAd.this.hashCode()    :    "+ ad.hashCode());
            AbsHjAd.sAdIds.remove(ad.hashCode());
        }
        if (ad.hjAdInterface != null) {
            ad.hjAdInterface.onAdError(errorMessage, errorCode);
        }
    }
}
