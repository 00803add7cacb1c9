/*
 * A version request's result code and data, held together with the VersionRequestManager they
 * belong to.
 */
package cn.dradaria.upgrade.http;

import cn.dradaria.upgrade.model.VersionData;

/**
 * 版本请求的结果：code 为 0 时 data 有效
 */
class PostResponse {
    final VersionRequestManager owner;
    int code;
    VersionData data;

    PostResponse(VersionRequestManager owner) {
        this.owner = owner;
    }
}
