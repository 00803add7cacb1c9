/*
 * Queued job that calls the service's getBaiduAccountInfoForced with a forced flag, passing the
 * given listener along.
 */
package cn.dradaria.accountsdk.task;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IAccountService;
import cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener;

public class AccountFlagTask extends AccountServiceTask{

    private final IGetBaiduAccountInfoListener listener;

    private final boolean forced;

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException here.
     */
    public AccountFlagTask(Boolean forced,IGetBaiduAccountInfoListener baiduAccountInfo) {
        this.listener = baiduAccountInfo;
        this.forced = forced;
    }

    @Override
    public void callService(IAccountService service) {
        try {
            service.getBaiduAccountInfoForced(forced, listener);
        } catch (RemoteException e1) {
            // A failed remote call is only printed, and this code does not notify the listener.
            e1.printStackTrace();
        }
    }

}
