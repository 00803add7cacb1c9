package com.zendalia.data.content.raw.ad;

import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list as the server gave it.
 */
class InfoListResult {
	long total;
	boolean hasMore;
	List<String> extraInfo;
	HjAlbumInfo listInfo = new HjAlbumInfo();
	List<HjInfoListItem> items = new ArrayList<HjInfoListItem>();
}
