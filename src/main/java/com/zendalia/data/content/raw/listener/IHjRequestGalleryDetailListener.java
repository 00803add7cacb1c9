/*
 * Receives the result of a gallery detail lookup: the parsed HjInfoDetail, or the HTTP status with
 * an error code and message.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjInfoDetail;

public interface IHjRequestGalleryDetailListener {
    void onFailed(int httpStatusCode, int errorCode, String errorMessage);

    void onSuccess(HjInfoDetail detail);
}
