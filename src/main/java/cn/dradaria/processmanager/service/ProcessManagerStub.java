/*
 * Server-side Binder dispatcher for the process manager interface. asInterface returns the local
 * object when the binder is in the same process and otherwise wraps it in ProcessManagerProxy.
 * onTransact maps each transaction code from 2 to 14 to one service method. For each one it checks
 * the interface token, reads the arguments in a fixed order, writes a no-exception header and then
 * the result. Subclasses supply the methods, and the proxy must write arguments and read replies
 * in the same order for each code.
 */
package cn.dradaria.processmanager.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class ProcessManagerStub extends Binder implements IProcessManagerService {

    /**
     * Interface token checked by enforceInterface and returned for INTERFACE_TRANSACTION; both
     * sides must use the same string.
     */
    private static final String DESCRIPTOR = "NBProcessManagerService";

    public static IProcessManagerService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Same-process callers get the local object directly, with no parceling.
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof IProcessManagerService) {
            return (IProcessManagerService) iInterface;
        }

        // Remote binders are wrapped so that calls go through transact.
        return new ProcessManagerProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        try {
            List<Bundle> runningApps;
            int oneKeyCleaned;
            String packageName;
            List<String> whiteList;
            long cost;
            int result;
            int appId;
            // Each code from 2 to 14 maps to one method; any code without a case falls through to
            // Binder's default handling after the switch.
            switch (code) {

                case 2:
                    // Every case checks the caller's token first; a mismatch throws
                    // SecurityException, which the catch below writes back to the caller.
                    data.enforceInterface(DESCRIPTOR);
                    runningApps = getCanBeKilledRunningApps();
                    // The no-exception header must come before the result so the caller's
                    // readException sees success before it reads data.
                    reply.writeNoException();
                    reply.writeTypedList(runningApps);
                    return true;

                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    int cleaned = killRunningApps(data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(cleaned);
                    return true;

                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the package name that the clean should leave alone.
                    oneKeyCleaned = oneKeyCleanExcludeCurrentApp(data.readString());
                    reply.writeNoException();
                    reply.writeInt(oneKeyCleaned);
                    return true;

                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    oneKeyCleaned = oneKeyCleanIncludeCurrentApp();
                    reply.writeNoException();
                    reply.writeInt(oneKeyCleaned);
                    return true;

                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    whiteList = queryWhiteList();
                    reply.writeNoException();
                    reply.writeStringList(whiteList);
                    return true;

                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    packageName = data.readString();
                    cost = addWhiteList(packageName);
                    reply.writeNoException();
                    // Unlike the other replies, which are ints, adding to the white list replies
                    // with a long.
                    reply.writeLong(cost);
                    return true;

                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    packageName = data.readString();
                    result = deleteWhiteList(packageName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;

                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    packageName = data.readString();
                    result = nbForceStopPackage(packageName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    packageName = data.readString();
                    // The WithId variants read the package name and then an int app id, in that
                    // order.
                    appId = data.readInt();
                    oneKeyCleaned = oneKeyCleanExcludeCurrentAppWithId(packageName,appId);
                    reply.writeNoException();
                    reply.writeInt(oneKeyCleaned);
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    packageName = data.readString();
                    appId = data.readInt();
                    cost = addWhiteListWithId(packageName,appId);
                    reply.writeNoException();
                    reply.writeLong(cost);
                    return true;

                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    packageName = data.readString();
                    appId = data.readInt();
                    result = deleteWhiteListWithId(packageName,appId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;

                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    packageName = data.readString();
                    appId = data.readInt();
                    result = nbForceStopPackageWithId(packageName,appId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    oneKeyCleaned = oneKeyCleanFromSuperPower();
                    reply.writeNoException();
                    reply.writeInt(oneKeyCleaned);
                    return true;
                case INTERFACE_TRANSACTION:
                    // Interface queries get only the descriptor, with no token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
        } catch (Exception e) {
            // Exception types that Parcel.writeException can carry are sent back as they are; any
            // other is wrapped in IllegalStateException so the caller still gets a failure.
            if (e instanceof SecurityException) {
                reply.writeException(e);
            } else if (e instanceof IllegalArgumentException) {
                reply.writeException(e);
            } else if (e instanceof NullPointerException) {
                reply.writeException(e);
            } else if (e instanceof IllegalStateException) {
                reply.writeException(e);
            } else if (e instanceof UnsupportedOperationException) {
                reply.writeException(e);
            } else {
                reply.writeException(new IllegalStateException(e));
            }
            // Returning true marks the reply as complete, so the caller sees the written exception
            // and not an unknown-transaction result.
            return true;
        }
        // Reached only for codes without a case.
        return super.onTransact(code, data, reply, flags);
    }
}
