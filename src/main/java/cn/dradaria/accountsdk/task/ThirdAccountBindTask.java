/*
 * Queued job that sends a password and a listener to the service's checkPassword call.
 */
package cn.dradaria.accountsdk.task;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IAccountService;
import cn.dradaria.accountsdk.aidl.ICheckPasswordListener;

public class ThirdAccountBindTask extends AccountServiceTask {

    private final ICheckPasswordListener listener;  //存储回调的接口实现类

    private final String password;


    public ThirdAccountBindTask(String password,ICheckPasswordListener callback) {

        this.listener = callback;

        this.password = password;

    }

    @Override
    public void callService(IAccountService service) {
        try {
            // The password and listener are sent in that order. A RemoteException is printed, and
            // the listener is not called from here.
            service.checkPassword(password, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
