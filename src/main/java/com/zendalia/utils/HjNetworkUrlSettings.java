package com.zendalia.utils;

/**
 * Addresses of the content server, read from the server-address setting (system property
 * "nbgame.server") when the class loads. The templates are filled with String.format.
 */
public class HjNetworkUrlSettings {
    private static final String SERVER = System.getProperty("nbgame.server");

    /** keyword, page, pageSize, list type */
    public static final String sGetAlbumListUrlById = SERVER + "/content/album/list?keyword=%s&page=%d&pagesize=%d&type=%d";
    /** gallery id, gallery type */
    public static final String sGetGalleryDetailUrl = SERVER + "/content/gallery/detail?id=%s&type=%d";
    /** page, pageSize, gallery type */
    public static final String sGetGalleryListUrl = SERVER + "/content/gallery/list?page=%d&pagesize=%d&type=%d";
    /** page, pageSize, extra */
    public static final String sGetRecomHomePageListMixtureUrl = SERVER + "/content/home/mixture?page=%d&pagesize=%d&extra=%d";
    /** page, pageSize, extra */
    public static final String sGetRecomHomePageListMahUrl = SERVER + "/content/home/mah?page=%d&pagesize=%d&extra=%d";
    /** package name */
    public static final String sGetResourceStatusUrl = SERVER + "/content/resource/status?pkg=%s";
    public static final String dwonloadedReportUrl = SERVER + "/report/downloaded";
    public static final String installedReportUrl = SERVER + "/report/installed";
}
