/*
 * Binder contract: sendData pushes a Bundle to the service, requestData lets it fill a reply
 * Bundle.
 */
package cn.dradaria.trafficcontrol.interfaces;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDataTransfer extends IInterface {

    public void sendData(Bundle data) throws RemoteException;

    public void requestData(Bundle data, Bundle reply) throws RemoteException;
}
