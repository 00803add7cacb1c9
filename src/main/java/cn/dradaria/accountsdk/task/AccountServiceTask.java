/*
 * Base class for one-shot service calls run on an executor. doInBackground receives the service
 * handle and passes it to the subclass's callService, unless the task was cancelled first.
 */
package cn.dradaria.accountsdk.task;

import android.os.AsyncTask;

import cn.dradaria.accountsdk.aidl.IAccountService;
import cn.dradaria.accountsdk.util.SdkLog;

public abstract class AccountServiceTask extends AsyncTask <IAccountService,Void,Void>{

    AccountServiceTask() {}

    protected Void runServiceCall(IAccountService... service) {

        // A task cancelled before it starts makes no service call.
        if (!isCancelled()) {

            SdkLog.logDebug("service api processing now!");

            // Only the first argument is used; AccountServiceConnection passes exactly one.
            callService(service[0]);
        }

        return null;

    }

    protected abstract void callService(IAccountService service) ;

    @Override
    protected Void doInBackground(IAccountService... services) {
        return runServiceCall(services);
    }
}
