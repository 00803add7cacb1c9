package cn.dradaria.accountsdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Result callback: onComplete carries the account, onException an error code and text.
 */
public interface IGetAccountInfoListener extends IInterface
{
    void onComplete(SystemAccountInfo systemAccountInfo) throws RemoteException;

    void onException(int errorCode, String description) throws RemoteException;
}
