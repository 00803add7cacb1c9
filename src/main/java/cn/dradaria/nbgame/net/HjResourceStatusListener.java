/*
 * Receives the result of a game resource query for one soft id. onSuccess casts the response to
 * HjGameResInfo and passes it to updateResourceStatus. That method logs the total and update
 * counts, sums three of the totals, and saves the sum under the same soft id in both the account
 * manager and user preferences. onFailed only logs, so nothing is saved on failure.
 */
package cn.dradaria.nbgame.net;

import android.content.Context;

import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UserPrefs;

import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.utility.HjGameResInfo;

/**
 * 查询资源回调
 */
class HjResourceStatusListener implements IHjRequestItemDetailListener {

    final String softId;
    final BusinessController controller;
    final Context context;

    HjResourceStatusListener(BusinessController controller, String softId, Context context) {
        this.controller = controller;
        this.softId = softId;
        this.context = context;
    }

    public void updateResourceStatus(HjGameResInfo resInfo) {
        Logger2.debug("BusinessController", "queryHjGameResourceStatus onSuccess");
        Logger2.verbose("BusinessController", "total strategy: %s, news: %s, review: %s, video: %s, synthesize: %s", resInfo.mStrategyTotalCnt, resInfo.mNewsTotalCnt,
            resInfo.mReviewTotalCnt, resInfo.mVideoTotalCnt, resInfo.mSynthesizeTotalCnt);
        Logger2.verbose("BusinessController", "update strategy: %s, news: %s, review: %s, video: %s, synthesize: %s", resInfo.mStrategyCnt, resInfo.mNewsCnt, resInfo.mReviewCnt,
            resInfo.mVideoCnt, resInfo.mSynthesizeCnt);
        // Only strategy, news and review totals are summed; the video and synthesize totals are
        // logged but left out. For example, totals of 4, 2 and 1 store 7. The sum is long, so the
        // int fields cannot overflow when added.
        long total = resInfo.mStrategyTotalCnt + resInfo.mNewsTotalCnt + resInfo.mReviewTotalCnt;
        AccountManager.getInstance().saveHotPointTotal(softId, total);

        // update hot point total
        UserPrefs.setHotPointTotal(context, softId, total);
    }

    @Override
    public void onFailed(int httpStatusCode, int errorCode, String errorMessage) {
        Logger2.verbose("BusinessController", "queryHjGameResourceStatus onFailed httpStatusCode: %s, errorCode: %s, errorMessage: %s", httpStatusCode, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object responseObj) {
        // The cast expects an HjGameResInfo. Any other object makes it throw ClassCastException
        // before anything is saved.
        HjGameResInfo resInfo = (HjGameResInfo)responseObj;
        updateResourceStatus(resInfo);
    }
}
