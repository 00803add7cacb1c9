/*
 * Adds onResultEmpty to the list callbacks, carrying the total, extra info and items of a page
 * without results.
 */
package com.zendalia.data.content.raw.listener;

import java.util.List;

public interface IHjRequestNoResultItemListListener<T> extends IHjRequestItemListListener<T> {
    void onResultEmpty(long total, List<String> extraInfo, List<T> items);
}
