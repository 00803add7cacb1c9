/*
 * Declares the binder calls a client makes on the account service. Every result comes back
 * asynchronously through the listener object passed in, not through a return value. Account-info
 * listeners have a matching add and remove pair, and each of the other queries takes its own
 * listener type.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountService extends IInterface
{
    void addAccountInfoListener(
        IGetAccountInfoListener getAccountInfoListener) throws RemoteException;

    /**
     * @param password 密码
     * @param listener 异步返回密码校验结果
     */
    void checkPassword(String password, ICheckPasswordListener listener)
        throws RemoteException;

    void getBaiduAccountInfoForced(boolean refresh,
        IGetBaiduAccountInfoListener getBaiduAccountInfoListener)
        throws RemoteException;

    void getBaiduAccountInfo(IGetBaiduAccountInfoListener listener)
        throws RemoteException;

    void getThirdBindInfo(IGetThirdBindInfoListener listener)
        throws RemoteException;

    void removeAccountInfoListener(
        IGetAccountInfoListener getAccountInfoListener) throws RemoteException;
}
