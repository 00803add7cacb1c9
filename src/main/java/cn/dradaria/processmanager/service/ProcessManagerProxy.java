/*
 * Each method builds its parcel with request, which writes DESCRIPTOR first, then hands it to
 * call, callInt or callLong with its transaction code, 2 to 14 in declaration order. call owns the
 * data parcel and recycles it in every case. The reply it returns belongs to the caller, who reads
 * the result and recycles it in a finally block. Codes and argument order must match what the
 * receiving side reads.
 */
package cn.dradaria.processmanager.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of IProcessManagerService. Each call is written into a parcel with the descriptor
 * and code that ProcessManagerStub reads, and sent through the remote binder.
 */
class ProcessManagerProxy implements IProcessManagerService {

    /**
     * Written first in every request parcel, as its interface token.
     */
    private static final String DESCRIPTOR = "NBProcessManagerService";

    private IBinder mRemote;

    ProcessManagerProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /** Sends the call and returns the reply, positioned after the no-exception marker. */
    private Parcel call(int code, Parcel data) throws RemoteException {
        // On success the reply comes back open, and the caller must recycle it. On a
        // RemoteException or RuntimeException, including one that readException raises from the
        // remote side, it is recycled here before rethrowing. data is recycled in every case, so
        // callers must not use it after passing it.
        Parcel reply = Parcel.obtain();
        try {
            mRemote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private static Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** A request with a package name, and the app id when one is given. */
    private static Parcel request(String packageName, Integer appId) {
        Parcel data = request();
        data.writeString(packageName);
        // A null appId writes nothing more, giving the package-only form. The WithId methods box
        // their int, so there the package name is followed by the id.
        if (appId != null) {
            data.writeInt(appId);
        }
        return data;
    }

    private int callInt(int code, Parcel data) throws RemoteException {
        Parcel reply = call(code, data);
        try {
            // The first value after readException's no-exception marker is the result.
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    private long callLong(int code, Parcel data) throws RemoteException {
        Parcel reply = call(code, data);
        try {
            return reply.readLong();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public List<Bundle> getCanBeKilledRunningApps() throws RemoteException {
        Parcel reply = call(2, request());
        try {
            // Builds Bundles with Bundle.CREATOR, the counterpart of writeTypedList. A list
            // written as null comes back null.
            return reply.createTypedArrayList(Bundle.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int killRunningApps(List<Bundle> apps) throws RemoteException {
        Parcel data = request();
        // writeTypedList writes the count and then each Bundle, or -1 for a null list.
        data.writeTypedList(apps);
        return callInt(3, data);
    }

    @Override
    public int oneKeyCleanExcludeCurrentApp(String packageName) throws RemoteException {
        return callInt(4, request(packageName, null));
    }

    @Override
    public int oneKeyCleanIncludeCurrentApp() throws RemoteException {
        return callInt(5, request());
    }

    @Override
    public List<String> queryWhiteList() throws RemoteException {
        Parcel reply = call(6, request());
        try {
            return reply.createStringArrayList();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public long addWhiteList(String packageName) throws RemoteException {
        // Read with readLong, so the reply must hold a long here.
        return callLong(7, request(packageName, null));
    }

    @Override
    public int deleteWhiteList(String packageName) throws RemoteException {
        return callInt(8, request(packageName, null));
    }

    @Override
    public int nbForceStopPackage(String packageName) throws RemoteException {
        return callInt(9, request(packageName, null));
    }

    @Override
    public int oneKeyCleanExcludeCurrentAppWithId(String packageName, int appId) throws RemoteException {
        return callInt(10, request(packageName, appId));
    }

    @Override
    public long addWhiteListWithId(String packageName, int appId) throws RemoteException {
        return callLong(11, request(packageName, appId));
    }

    @Override
    public int deleteWhiteListWithId(String packageName, int appId) throws RemoteException {
        return callInt(12, request(packageName, appId));
    }

    @Override
    public int nbForceStopPackageWithId(String packageName, int appId) throws RemoteException {
        return callInt(13, request(packageName, appId));
    }

    @Override
    public int oneKeyCleanFromSuperPower() throws RemoteException {
        // Takes no arguments beyond the interface token.
        return callInt(14, request());
    }
}
