/*
 * Client-side IGameModeService for a remote binder: each call packs the interface token and the
 * package name into a pooled Parcel, sends it under a transaction code from GameModeServiceStub
 * and rethrows any exception the service wrote back.
 */
package cn.dradaria.security.performance.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class GameModeServiceProxy implements IGameModeService {

    private IBinder mRemote;

    GameModeServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void insertGameToWhiteList(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.dradaria.security.performance.aidl.IGameModeService");
            _data.writeString(packageName);
            // Flags 0 makes this a blocking call that waits for the reply Parcel.
            mRemote.transact(GameModeServiceStub.TRANSACTION_insert_apps, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Both Parcels go back to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void deleteGameFromWhiteList(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.dradaria.security.performance.aidl.IGameModeService");
            _data.writeString(packageName);
            mRemote.transact(GameModeServiceStub.TRANSACTION_delete_app, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
