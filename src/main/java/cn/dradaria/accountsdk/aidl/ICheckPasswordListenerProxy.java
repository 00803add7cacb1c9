/*
 * Forwards password-check callbacks across a binder to a remote ICheckPasswordListener. Each
 * method writes the interface token and its argument into a new Parcel and sends it with the
 * transaction code defined by ICheckPasswordListenerStub. It then waits for the reply and recycles
 * both parcels, even when the call throws.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ICheckPasswordListenerProxy implements ICheckPasswordListener
{
    private IBinder remote;

    ICheckPasswordListenerProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    @Override
    public void onError(String error_info) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            // The token must equal the descriptor that the stub's enforceInterface checks, or the
            // receiver rejects the call.
            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
            _data.writeString(error_info);
            remote.transact(ICheckPasswordListenerStub.TRANSACTION_onError, _data, _reply, 0);
            // Rethrows on this side any exception the receiver wrote into the reply.
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onResult(boolean result) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
            // The boolean is encoded as 1 or 0, and the stub turns any non-zero int back into
            // true.
            _data.writeInt(((result) ? (1) : (0)));
            remote.transact(ICheckPasswordListenerStub.TRANSACTION_onResult, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }

}// class
