/*
 * Queued job that registers an account-info listener with the service through
 * addAccountInfoListener.
 */
package cn.dradaria.accountsdk.task;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IAccountService;
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;

public class RegisterListenerTask extends AccountServiceTask {

    private final IGetAccountInfoListener listener;

    public RegisterListenerTask(IGetAccountInfoListener accountInfoListener) {

        this.listener = accountInfoListener;

    }

    @Override
    public void callService(IAccountService service) {
        try {
            // The same listener object can later be given to UnregisterListenerTask. A
            // RemoteException is only printed.
            service.addAccountInfoListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
