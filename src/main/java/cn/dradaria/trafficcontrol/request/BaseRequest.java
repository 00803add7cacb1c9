/*
 * Base for requests that run as a Runnable. The caller must give the remote IDataTransfer to
 * setRemoteService before the request runs, because run simply hands it to the subclass's
 * processRequest. If run comes first, processRequest receives null.
 */
package cn.dradaria.trafficcontrol.request;

import cn.dradaria.analytics.api.ResponseCallback;
import cn.dradaria.trafficcontrol.interfaces.IDataTransfer;

public abstract class BaseRequest implements Runnable {

    protected ResponseCallback callback;

    private IDataTransfer remoteService;

    public BaseRequest(ResponseCallback callback) {
        this.callback = callback;
    }

    protected abstract void processRequest(IDataTransfer dataTrasfers);

    public void setRemoteService(IDataTransfer dataTrasfers) {
        remoteService = dataTrasfers;
    }

    @Override
    public void run() {
        processRequest(remoteService);
    }
}
