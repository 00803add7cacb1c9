/*
 * Each event method writes the interface token and its one argument, if it has one, into a fresh
 * parcel, then sends it and waits for the reply. The codes run 1 to 6 in the order start, retry,
 * error, cancel, finished, progress, which is not the interface's declaration order, so a change
 * must match DownloadBinder.onTransact.
 */
package cn.dradaria.upgrade.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of DownloadBinder in another process: each call goes through the remote binder with
 * the transaction codes that DownloadBinder.onTransact reads.
 */
class DownloadBinderProxy implements DownloadBinderInterface {

    /**
     * Written at the start of each request as the interface token.
     */
    private static final String DESCRIPTOR = "cn.dradaria.upgrade.service.DownloadBinderProxy";

    private IBinder mRemote;

    DownloadBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onStart() throws RemoteException {
        transact(1, request());
    }

    @Override
    public void onRetry() throws RemoteException {
        transact(2, request());
    }

    @Override
    public void onError(int code) throws RemoteException {
        Parcel data = request();
        data.writeInt(code);
        transact(3, data);
    }

    @Override
    public void onCancel() throws RemoteException {
        transact(4, request());
    }

    @Override
    public void onFinished(String path) throws RemoteException {
        Parcel data = request();
        data.writeString(path);
        transact(5, data);
    }

    @Override
    public void onProgress(int percent) throws RemoteException {
        Parcel data = request();
        data.writeInt(percent);
        transact(6, data);
    }

    private static Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    private void transact(int code, Parcel data) throws RemoteException {
        // Flag 0 makes the call wait for the reply; readException then rethrows any exception the
        // remote side reported.
        Parcel reply = Parcel.obtain();
        try {
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // Recycles the request as well, so a parcel passed in must not be used again.
            reply.recycle();
            data.recycle();
        }
    }
}
