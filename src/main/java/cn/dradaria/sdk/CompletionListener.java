/*
 * Callback with no arguments, fired by CallbackRegistry.notifyExit when exit completes.
 */
package cn.dradaria.sdk;

/**
 * 不关心回调结果，仅,完成某一动作后的收到的信息
 */
public interface CompletionListener {
    void onComplete();

}
