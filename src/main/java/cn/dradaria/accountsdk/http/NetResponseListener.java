package cn.dradaria.accountsdk.http;

/**
 * Receives the result of one request, on the thread that created the task when it has a looper.
 *
 * @param <T> the response type
 */
public interface NetResponseListener<T> {
    void onResult(T result);
}
