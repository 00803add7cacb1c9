/*
 * Client side of a Binder interface. Each call packs its arguments into a Parcel, sends them under
 * a fixed transaction code and waits for the reply. The codes and the interface token match the
 * cases in AccountServiceStub.onTransact, so both sides must change together. Results reach the
 * caller only through the listener binders passed along, not through the reply parcel.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AccountServiceStub.asInterface creates this when the binder has no local IAccountService, so
 * every call here crosses processes.
 */
class AccountServiceProxy implements IAccountService {

    private IBinder remoteBinder;
    AccountServiceProxy(IBinder remote) {

        remoteBinder = remote;

    }

    @Override
    public void addAccountInfoListener(IGetAccountInfoListener listener)

            throws RemoteException

    {

        // Both parcels come from the shared pool and must go back through recycle in the finally
        // block, even when transact or readException throws.
        Parcel _data = Parcel.obtain();

        Parcel _reply = Parcel.obtain();

        try {

            // The token must be written first, because the stub's enforceInterface checks it
            // before reading any argument.
            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");

            // A null listener is written as a null binder instead of throwing.
            _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);

            // Code 1 selects case 1 in the stub; flag 0 makes this a two-way call that blocks
            // until the reply is filled.
            remoteBinder.transact(1, _data, _reply, 0);

            // Rethrows here any exception the remote side recorded in the reply.
            _reply.readException();

        } finally {

            _reply.recycle();

            _data.recycle();

        }

    }

    @Override
    public void getThirdBindInfo(IGetThirdBindInfoListener listener) throws RemoteException {

        Parcel _data = Parcel.obtain();

        Parcel _reply = Parcel.obtain();

        try {

            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");

            _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);

            remoteBinder.transact(2, _data, _reply, 0);

            _reply.readException();

        } finally {

            _reply.recycle();

            _data.recycle();

        }

    }

    @Override
    public void checkPassword(String password, ICheckPasswordListener listener)
            throws RemoteException
    {

        Parcel _data = Parcel.obtain();

        Parcel _reply = Parcel.obtain();

        try {

            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");

            // The write order must mirror the stub's reads: password string first, then listener
            // binder.
            _data.writeString(password);

            _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);

            remoteBinder.transact(6, _data, _reply, 0);

            _reply.readException();

        } finally {

            _reply.recycle();

            _data.recycle();

        }

    }

    @Override

    public void getBaiduAccountInfoForced(boolean refresh, IGetBaiduAccountInfoListener listener)

            throws RemoteException

    {

        Parcel _data = Parcel.obtain();

        Parcel _reply = Parcel.obtain();

        try {

            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");

            // The boolean travels as an int, 1 or 0, and the stub reads any non-zero value as
            // true.
            _data.writeInt(((refresh) ? 1 : 0));

            _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);

            remoteBinder.transact(5, _data, _reply, 0);

            _reply.readException();

        } finally {

            _reply.recycle();

            _data.recycle();

        }

    }

    @Override

    public IBinder asBinder()

    {

        // Returns the remote binder itself, so no separate binder object is created.
        return remoteBinder;

    }

    @Override

    public void removeAccountInfoListener(IGetAccountInfoListener listener)

            throws RemoteException

    {

        Parcel _data = Parcel.obtain();

        Parcel _reply = Parcel.obtain();

        try {

            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");

            _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);

            remoteBinder.transact(3, _data, _reply, 0);

            _reply.readException();

        } finally {

            _reply.recycle();

            _data.recycle();

        }

    }

    @Override

    public void getBaiduAccountInfo(IGetBaiduAccountInfoListener listener)

            throws RemoteException

    {

        Parcel _data = Parcel.obtain();

        Parcel _reply = Parcel.obtain();

        try {

            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");

            _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);

            remoteBinder.transact(4, _data, _reply, 0);

            _reply.readException();

        } finally {

            _reply.recycle();

            _data.recycle();

        }

    }
}
