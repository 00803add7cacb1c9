/*
 * Stand-in for the system account app (package cn.dradaria.accounts), another program: its
 * account service, an AccountServiceStub on the wire table of that class. It holds the one signed-in
 * account and its password, and answers each call from them; it has no Baidu account. A run or a
 * test binds it as that app's NBAccountService.
 */
package standin;

import android.os.IBinder;
import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.AccountServiceStub;
import cn.dradaria.accountsdk.aidl.ICheckPasswordListener;
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener;
import cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener;
import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.accountsdk.aidl.ThirdAccountBindInfo;

public class AccountAppService extends AccountServiceStub {
    private final SystemAccountInfo account;
    private final String password;

    public AccountAppService(SystemAccountInfo account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public void addAccountInfoListener(IGetAccountInfoListener listener) throws RemoteException {
        listener.onComplete(account);
    }

    @Override
    public void removeAccountInfoListener(IGetAccountInfoListener listener) throws RemoteException {
        listener.onComplete(account);
    }

    @Override
    public void getThirdBindInfo(IGetThirdBindInfoListener listener) throws RemoteException {
        listener.onComplete(new ThirdAccountBindInfo());
    }

    @Override
    public void checkPassword(String password, ICheckPasswordListener listener) throws RemoteException {
        listener.onResult(this.password.equals(password));
    }

    @Override
    public void getBaiduAccountInfo(IGetBaiduAccountInfoListener listener) throws RemoteException {
        listener.onError("no baidu account");
    }

    @Override
    public void getBaiduAccountInfoForced(boolean refresh, IGetBaiduAccountInfoListener listener)
            throws RemoteException {
        listener.onError("no baidu account");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
