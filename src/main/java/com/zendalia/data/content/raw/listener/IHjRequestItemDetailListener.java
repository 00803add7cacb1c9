/*
 * Generic detail callback. ResourceStatusRequest passes an HjGameResInfo as the Object, and status
 * 0 when no HTTP answer came.
 */
package com.zendalia.data.content.raw.listener;

public interface IHjRequestItemDetailListener {
    void onFailed(int httpStatusCode, int errorCode, String errorMessage);

    void onSuccess(Object responseObj);
}
