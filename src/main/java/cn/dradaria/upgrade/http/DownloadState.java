package cn.dradaria.upgrade.http;

//下载状态
public enum DownloadState {
    //准备
    PREPARE,
    //正在下载
    RUNNING,
    //暂停
    PAUSE,
    //完成
    COMPLETE,
    //错误
    ERROR
};
