package cn.dradaria.accountsdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Reports a password check either as a boolean result or as error text.
 */
public interface ICheckPasswordListener extends IInterface
{
    /**
     * Called when the password check returns an error
     */
    void onError(String error_info) throws RemoteException;

    /**
     * Called with the result of the password check
     */
    void onResult(boolean result) throws RemoteException;
}
