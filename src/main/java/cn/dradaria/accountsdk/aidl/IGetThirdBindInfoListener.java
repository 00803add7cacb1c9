/*
 * Callback for a third-party binding query: onComplete delivers the binding info, and onException
 * delivers an error code and description.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGetThirdBindInfoListener extends IInterface
{
    void onComplete(ThirdAccountBindInfo accountBindInfo) throws RemoteException;

    void onException(int errorCode, String description) throws RemoteException;
}
