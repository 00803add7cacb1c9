package cn.dradaria.sdk;

/**
 * 仅返回错误码的回调
 */
public interface CodeHandler {

    /**
     *
     * @param retCode 返回码
     */
    void onCode(int retCode);
}
