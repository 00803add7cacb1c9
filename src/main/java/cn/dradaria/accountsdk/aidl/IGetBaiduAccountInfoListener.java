package cn.dradaria.accountsdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Outcome callbacks for a Baidu account lookup: success with account id, BDUSS and user name,
 * error, or cancel.
 */
public interface IGetBaiduAccountInfoListener extends IInterface
{
    /**
     * Called if {@link IAccountService#getBaiduAccountInfo(IGetBaiduAccountInfoListener)} is cancelled.
     */
    void onCancel() throws RemoteException;

    /**
     * Called if {@link IAccountService#getBaiduAccountInfo(IGetBaiduAccountInfoListener)} failed.
     */
    void onError(String result) throws RemoteException;

    /**
     * Called if {@link IAccountService#getBaiduAccountInfo(IGetBaiduAccountInfoListener)} success.
     */
    void onSuccess(String account_id, String bduss, String username)
        throws RemoteException;
}
