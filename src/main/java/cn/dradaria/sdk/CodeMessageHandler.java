/*
 * Callback taking a result code and message; CallbackRegistry uses it for pay results.
 */
package cn.dradaria.sdk;

/**
 * 返回错误码和错误信息的回调接口
 */
public interface CodeMessageHandler {
    void onCodeMessage(int retCode, String retMsg);
}
