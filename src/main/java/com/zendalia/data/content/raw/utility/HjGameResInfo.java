/*
 * Carries one game's five resource totals plus five counts of what is new. The constructor sets
 * only the package and the totals.
 */
package com.zendalia.data.content.raw.utility;

/**
 * A game's resource counts: the totals, and in m*Cnt how many are new since the last check.
 */
public class HjGameResInfo {
    public String mPkgName;
    public long mNewsTotalCnt;
    public long mStrategyTotalCnt;
    public long mReviewTotalCnt;
    public long mVideoTotalCnt;
    public long mSynthesizeTotalCnt;
    /**
     * These five stay 0 until ResourceStatusRequest sets each to the new total minus the stored
     * total, e.g. news 12 now and 10 stored gives 2.
     */
    public long mNewsCnt;
    public long mStrategyCnt;
    public long mReviewCnt;
    public long mVideoCnt;
    public long mSynthesizeCnt;

    public HjGameResInfo(String pkgName, long newsTotalCnt, long strategyTotalCnt, long reviewTotalCnt, long videoTotalCnt, long synthesizeTotalCnt) {
        this.mPkgName = pkgName;
        this.mNewsTotalCnt = newsTotalCnt;
        this.mStrategyTotalCnt = strategyTotalCnt;
        this.mReviewTotalCnt = reviewTotalCnt;
        this.mVideoTotalCnt = videoTotalCnt;
        this.mSynthesizeTotalCnt = synthesizeTotalCnt;
    }
}
