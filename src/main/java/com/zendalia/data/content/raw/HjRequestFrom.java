package com.zendalia.data.content.raw;

/**
 * Where a content request comes from.
 */
public enum HjRequestFrom {
    hj_gamecenter
}
