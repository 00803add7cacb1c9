/*
 * Callback taking a result code and message; CallbackRegistry uses it for register results.
 */
package cn.dradaria.sdk;

/**
 * 返回状态码和错误信息的回调接口
 */
public interface CodeMessageCallback {

    void onCodeMessage(int retCode, String retMsg);
}
