/*
 * When posted to the task's Looper, this passes one stored result to the listener through
 * deliverResult on that thread.
 */
package cn.dradaria.accountsdk.http;

class ResultDeliveryRunnable<T> implements Runnable {
    final NetRequestTask<T> task;
    private final T result;

    ResultDeliveryRunnable(NetRequestTask<T> task, T result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.deliverResult(result);
    }
}
