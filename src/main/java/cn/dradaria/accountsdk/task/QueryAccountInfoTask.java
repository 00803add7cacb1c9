/*
 * Queued job that requests third-party bind info from the service through getThirdBindInfo,
 * passing the given listener.
 */
package cn.dradaria.accountsdk.task;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IAccountService;
import cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener;

public class QueryAccountInfoTask extends AccountServiceTask{

    private final IGetThirdBindInfoListener listener;

    public QueryAccountInfoTask(IGetThirdBindInfoListener callback) {

        this.listener = callback;
    }

    @Override
    public void callService(IAccountService service) {
        try {

            // A failure is printed and swallowed, and this code makes no callback to the listener.
            service.getThirdBindInfo(listener);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
