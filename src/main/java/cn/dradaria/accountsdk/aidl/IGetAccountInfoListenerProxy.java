/*
 * Client side of the account-info listener: each callback goes into a parcel headed by the
 * interface token and is sent through the remote binder with the transaction code that
 * IGetAccountInfoListener.Stub defines. Both calls block until the other process returns.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IGetAccountInfoListenerProxy implements IGetAccountInfoListener
{
    /**
     * The listener's binder in the other process; asBinder hands back this same object.
     */
    private IBinder remote;

    IGetAccountInfoListenerProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    @Override
    public void onComplete(SystemAccountInfo systemAccountInfo) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetAccountInfoListener");
            // 1 and the parcelled object, or 0 for null, as the stub reads them.
            if ((systemAccountInfo != null))
            {
                _data.writeInt(1);
                systemAccountInfo.writeToParcel(_data, 0);
            }
            else
            {
                _data.writeInt(0);
            }
            // Flags 0 make this a two-way call. readException then rethrows any exception the
            // remote onComplete reported, so a failure there reaches the caller.
            remote.transact(IGetAccountInfoListener.Stub.TRANSACTION_onComplete, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            // Both parcels come from the pool and go back to it whether the call succeeded or
            // threw.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onException(int errorCode, String description) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetAccountInfoListener");
            // The stub reads these in this order, the code before the description, so the two
            // writes must not be swapped.
            _data.writeInt(errorCode);
            _data.writeString(description);
            remote.transact(IGetAccountInfoListener.Stub.TRANSACTION_onException, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }
}
