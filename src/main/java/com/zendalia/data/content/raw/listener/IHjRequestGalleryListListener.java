/*
 * Receives a page of gallery items with its has-more flag, a separate call for an empty page, or a
 * failure with HTTP status, error code and message.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.List;

public interface IHjRequestGalleryListListener {
    void onEmpty();

    void onFailed(int httpStatusCode, int errorCode, String errorMessage);

    void onSuccess(boolean hasMore, List<HjInfoListItem> items);
}
