/*
 * Sends a Bundle through the remote IDataTransfer and reports the outcome to an optional
 * ResponseCallback.
 */
package cn.dradaria.trafficcontrol.request;

import android.os.Bundle;
import android.os.RemoteException;

import cn.dradaria.analytics.api.ResponseCallback;
import cn.dradaria.analytics.util.Logger2;
import cn.dradaria.trafficcontrol.interfaces.IDataTransfer;

public class SendRequest extends BaseRequest {

    private static final String TAG = SendRequest.class.getSimpleName();

    private Bundle data;

    public SendRequest(Bundle data, ResponseCallback callback) {
        super(callback);
        this.data = data;
    }

    @Override
    protected void processRequest(IDataTransfer dataTransfer) {
        // The response Bundle is never filled here; onSuccess receives it empty, only as a
        // completion signal.
        Bundle response = new Bundle();
        try {
            if (callback != null) {
                callback.onStart();
            }
            // A RemoteException skips onSuccess and reports error code -1 instead; by then onStart
            // has already fired. Other exception types are not caught.
            dataTransfer.sendData(data);
            if (callback != null) {
                callback.onSuccess(response);
            }
        } catch (RemoteException E) {
            E.printStackTrace();
            Logger2.error(TAG, "processRequest RemoteException");
            if (callback != null) {
                callback.onError(-1);
            }
        }
    }

}
