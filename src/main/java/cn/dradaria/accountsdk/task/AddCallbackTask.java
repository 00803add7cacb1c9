/*
 * Queued job that asks the service for account info once, through getBaiduAccountInfo, passing the
 * given listener along.
 */
package cn.dradaria.accountsdk.task;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IAccountService;
import cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener;

public class AddCallbackTask extends AccountServiceTask {

    private final IGetBaiduAccountInfoListener listener;

    public AddCallbackTask(IGetBaiduAccountInfoListener baiduAccountInfo) {
        this.listener = baiduAccountInfo;
    }

    @Override
    public void callService(IAccountService service) {
        try {
            // A RemoteException is printed and swallowed, so neither the caller nor the listener
            // hears of the failure.
            service.getBaiduAccountInfo(listener);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

}
