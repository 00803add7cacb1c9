/*
 * Manages one lazy binding to the account service. Submitted tasks run at once when a service
 * handle exists; otherwise they are queued and a bind is started. onServiceConnected stores the
 * handle, watches the binder for death, starts the idle timer and flushes the queue. binderDied
 * and disconnectService reset the state and drop queued tasks. The idle timer calls back into
 * isIdle and disconnectService, which reads the concurrent queue without taking the lock.
 */
package cn.dradaria.accountsdk.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ConcurrentLinkedQueue;

import cn.dradaria.accountsdk.aidl.AccountServiceStub;
import cn.dradaria.accountsdk.aidl.IAccountService;
import cn.dradaria.accountsdk.util.SdkLog;
import cn.dradaria.accountsdk.util.TaskExecutor;

public class AccountServiceConnection implements ServiceConnection, IBinder.DeathRecipient, ServiceIdleChecker {

    private final Context context;

    private IBinder binder;

    private IAccountService service;

    /**
     * True between bindService and onServiceConnected, so connect does not issue a second bind
     * while one is pending.
     */
    private boolean binding = false;

    private final TaskExecutor executor;

    /**
     * Holds tasks submitted before the service connects; they are drained in order once it does.
     */
    private final ConcurrentLinkedQueue< AccountServiceTask > pendingTasks;

    private IdleTimer idleTimer;

    public AccountServiceConnection(Context context) {

        this.context = context;

        executor = new TaskExecutor();

        pendingTasks = new ConcurrentLinkedQueue< AccountServiceTask >();

        idleTimer = new IdleTimer(this);

    }

    /**
     * Runs each queued task against the current service in submission order until poll returns
     * null. It is called under the lock from onServiceConnected.
     */
    private void drainPendingTasks() {
        while (true) {
            AccountServiceTask task = pendingTasks.poll();
            if (task == null)
                break;
            task.executeOnExecutor(executor, service);
        }
    }

    private synchronized void connect() {

        if (service == null && !binding) {

            binding = true;

            context.bindService(createServiceIntent(), this, Context.BIND_AUTO_CREATE);

        }
    }

    private boolean isServiceBound() {

        return service != null;
    }

    /**
     * Targets the service explicitly by package and class name, and sets the action as well.
     */
    private Intent createServiceIntent() {
        ComponentName packageName =
                new ComponentName("cn.dradaria.accounts",
                        "cn.dradaria.accounts.nbaccountservice.NBAccountService");
        Intent intent = new Intent("android.intent.action.NBAccountService");
        intent.setComponent(packageName);
        return intent;
    }

    @Override
    public synchronized void disconnectService() {

        SdkLog.logDebug("disconnect");

        if (service != null) {

            // Stops death notifications before unbinding, so binderDied is not called for this
            // released binder.
            binder.unlinkToDeath(this, 0);

            context.unbindService(this);

            service = null;

            binding = false;

            executor.shutdown();

            // Queued tasks are discarded, not run, so their listeners get no callback.
            pendingTasks.clear();
        }
    }

    public synchronized boolean submitTask(AccountServiceTask task) {

        if (isServiceBound()) {

            task.executeOnExecutor(executor, service);
        }

        else {
            pendingTasks.offer(task);
            connect();
        }
        // Always returns false, whether the task ran now or was queued.
        return false;
    }

    @Override
    public boolean isIdle() {
        // Idle only when nothing is queued and the executor reports no work.
        return pendingTasks.isEmpty() && executor.isIdle();
    }

    @Override
    public synchronized void binderDied() {
        SdkLog.logDebug("binderDied");
        service = null;
        binding = false;
        executor.shutdown();
        pendingTasks.clear();
        // Stops the periodic idle check once the connection is gone.
        idleTimer.cancelCheck();
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {

        synchronized(this) {

            this.binder = binder;

            // This is either the local service object or a proxy, depending on where the binder
            // lives.
            service = AccountServiceStub.asInterface(binder);

            binding = false;

            try {
                binder.linkToDeath(this, 0);
                idleTimer.start();
                drainPendingTasks();
            }

            catch (RemoteException e) {
                // linkToDeath throws when the binder is already dead, and the same reset as a
                // death notice then discards the queued tasks.
                binderDied();
            }

        }

    }

    /**
     * Does nothing, so state is reset only by binderDied or disconnectService.
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {

    }

}
