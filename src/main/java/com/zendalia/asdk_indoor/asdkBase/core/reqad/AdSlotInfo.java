/*
 * Holds the slot id and pixel size written into an ad request's adslot section.
 */
package com.zendalia.asdk_indoor.asdkBase.core.reqad;

class AdSlotInfo {
    String adslotId;
    int adslotWidth;
    int adslotHeight;

    public AdSlotInfo(String adslotId, int[] adViewSize) {
        this.adslotId = adslotId;
        // A null or empty size leaves width and height at 0. Otherwise index 0 is the width and
        // index 1 the height, so [320, 50] gives 320×50.
        if (adViewSize != null && adViewSize.length != 0) {
            adslotWidth = adViewSize[0];
            adslotHeight = adViewSize[1];
        }
    }
}
