/*
 * The three outcomes of a version check: nothing newer, an error code, or the newer version's
 * data.
 */
package cn.dradaria.upgrade.http;

import cn.dradaria.upgrade.model.VersionData;

/**
 * 版本检查结果，在主线程回调
 */
public interface VersionCallback {

    void onNoNewVersion();

    void onError(int code);

    void onNewVersion(VersionData data);
}
