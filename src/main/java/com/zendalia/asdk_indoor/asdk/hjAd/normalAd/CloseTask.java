/*
 * Auto-close timer task posted by onAdViewShow; it closes with reason 0, as the splash countdown
 * does.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

class  CloseTask  implements  Runnable{
    final AbsHjAdNormal adNormal;
    CloseTask(AbsHjAdNormal adNormal) {
        this.adNormal=adNormal;
    }

    @Override
    public void run() {
        adNormal.closeView(0);
    }
}
