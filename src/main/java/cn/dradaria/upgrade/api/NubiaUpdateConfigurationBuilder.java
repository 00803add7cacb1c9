/*
 * Collects configuration options in public fields and copies them into a new
 * NubiaUpdateConfiguration through the static build method. Only title, notification, directory,
 * Wi-Fi and silent download have chaining setters. The other options are set by assigning the
 * fields directly, as UpgradeManager's constructor does.
 */
package cn.dradaria.upgrade.api;

public class NubiaUpdateConfigurationBuilder {

    /**
     * 下载目录
     */
    public String downloadDir;

    public String title;

    // 显示通知消息
    public boolean showNotification;

    // 下载完毕不用用户确认就安装
    public boolean autoInstall;

    // 静默下载
    public boolean silentDownload = false;
    // 仅在WIFI下下载
    public boolean wifiOnly = true;
    // 下载方式
    public int downloadMode = -1;
    public String authId;
    public String authKey = "";
    public long sizeLimit = -1; // 下载文件大小限制
    public long intervalMillis = 1000;// 下载进度大小通知时间间隔

    /**
     * Copies each builder field into a fresh configuration, so later changes to the builder do not
     * affect an object already built. The builder defaults wifiOnly to true, while a configuration
     * from the no-argument constructor defaults it to false.
     */
    public static NubiaUpdateConfiguration build(NubiaUpdateConfigurationBuilder
            builder) {
        NubiaUpdateConfiguration configuration = new NubiaUpdateConfiguration();
        configuration.showNotification = builder.showNotification;
        configuration.silentDownload = builder.silentDownload;
        configuration.wifiOnly = builder.wifiOnly;
        configuration.title = builder.title;
        configuration.downloadMode = builder.downloadMode;
        configuration.autoInstall = builder.autoInstall;
        configuration.authId = builder.authId;
        configuration.downloadDir = builder.downloadDir;
        configuration.sizeLimit = builder.sizeLimit;
        configuration.authKey = builder.authKey;
        configuration.intervalMillis = builder.intervalMillis;
        return configuration;
    }

    /**
     * Each setter returns this, so calls can be chained before the builder is passed to build.
     */
    public NubiaUpdateConfigurationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NubiaUpdateConfigurationBuilder
                setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public NubiaUpdateConfigurationBuilder setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    public NubiaUpdateConfigurationBuilder setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public NubiaUpdateConfigurationBuilder
                setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
        return this;
    }

}
