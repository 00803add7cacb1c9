/*
 * Queued job that removes an account-info listener from the service through
 * removeAccountInfoListener.
 */
package cn.dradaria.accountsdk.task;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IAccountService;
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;

public class UnregisterListenerTask extends AccountServiceTask{

    private final IGetAccountInfoListener listener;

    public UnregisterListenerTask(IGetAccountInfoListener accountInfoListener) {
        this.listener = accountInfoListener;
    }

    @Override
    public void callService(IAccountService service) {
        try {
            // Pass the listener that was registered earlier. A RemoteException is printed and
            // otherwise ignored.
            service.removeAccountInfoListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
