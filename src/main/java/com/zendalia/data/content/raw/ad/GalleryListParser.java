package com.zendalia.data.content.raw.ad;

import android.content.Context;

/**
 * A gallery list page has the layout of any other list page.
 */
class GalleryListParser extends ItemListParser {

	GalleryListParser(Context context) {
		super(context);
	}
}
