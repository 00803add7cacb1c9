/*
 * Callback taking a result code and message; CallbackRegistry uses it for login results.
 */
package cn.dradaria.sdk;

/**
 * 返回错误吗和错误信息的回调
 */
public interface CodeMessageListener {
    void onCodeMessage(int retCode, String retMsg);
}
