/*
 * Public-field holder for one ad's settings and per-user counters. toString prints every field in
 * brackets with snake_case labels, which is convenient for logging.
 */
package com.zendalia.data.content.raw.ad;

public class AdItem {
    // 广告ID
    public String adId;

    // 广告类型
    public int adType;

    public String signInfo;

    public String dataAscb;

    public String mcTsbc;

    public String flyingSd;

    public int suspendAfterCloseTimes;

    public long suspendDuration;

    // 是否静默安装
    public int silentInstall;

    /**
     * unitTime and adCntInUnitTimes are carried as given; nothing here reads or validates them.
     */
    public long unitTime;
    public int adCntInUnitTimes;

    // 广告对应app的包名
    public String packageName;

    // 广告下线标识
    public String online;

    // 广告点击链接
    public String gameDownloadUrl;

    // 记录该广告用户关闭的次数
    public int userCloseCnt;

    // 成功曝光次数
    public int successShowCnt;

    public long resetSuspenTime;

    /**
     * Explicitly starts at 0, the same as Java's default for the other numeric fields.
     */
    public long resetUnitTime = 0;

    /**
     * Labels are snake_case names that differ from the Java field names, so log text can't be
     * matched to fields by a simple name search.
     */
    @Override
    public String toString() {
        return "HjAdItem [id=" + adId + ", ad_type=" + adType + ", sign_info="
                + signInfo + ", data_ascb=" + dataAscb + ", mc_tsbc=" + mcTsbc
                + ", flyingsd=" + flyingSd + ", suspend_after_close_times="
                + suspendAfterCloseTimes + ", suspend_duration="
                + suspendDuration + ", silent_install=" + silentInstall
                + ", unit_time=" + unitTime + ", ad_cnt_in_unit_times="
                + adCntInUnitTimes + ", package_name=" + packageName
                + ", online=" + online + ", game_download_url="
                + gameDownloadUrl + ", user_close_cnt=" + userCloseCnt
                + ", success_show_cnt=" + successShowCnt
                + ", reset_susupen_time=" + resetSuspenTime + ", reset_unit_time=" + resetUnitTime
                + "]";
    }


}
