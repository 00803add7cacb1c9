/*
 * Receives one list page: its total, has-more flag, extra info, list type and items. An empty page
 * and a failure with status, code and message have their own calls.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjAlbumInfo;

import java.util.List;

public interface IHjRequestItemListListener<T> {
    void onEmpty();

    void onFailed(int httpStatusCode, int errorCode, String errorMessage);

    void onSuccess(long total, boolean hasMore, List<String> extraInfo, HjAlbumInfo listInfo, List<T> items);
}
