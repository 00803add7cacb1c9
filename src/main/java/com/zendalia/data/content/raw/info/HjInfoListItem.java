package com.zendalia.data.content.raw.info;

/**
 * One entry of an article or gallery list.
 */
public class HjInfoListItem {
    public String id;
    public String title;
    public String detail_url;
}
