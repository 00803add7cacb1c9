package com.zendalia.data.content.raw.info;

/**
 * What a list holds, e.g. "article", "gallery", "video" or "game".
 */
public class HjAlbumInfo {
    public String type;
}
