/*
 * Sends the three outcomes of an account-info request (success, error, cancel) across a binder to
 * a remote IGetBaiduAccountInfoListener. Each call writes the interface token and its string
 * arguments into a new Parcel and transacts with the code from IGetBaiduAccountInfoListenerStub,
 * waiting for the reply. It then rethrows any exception the receiver reported and recycles both
 * parcels in finally.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IGetBaiduAccountInfoListenerProxy implements IGetBaiduAccountInfoListener
{
    private IBinder remote;

    IGetBaiduAccountInfoListenerProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    @Override
    public void onCancel() throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            // onCancel carries only the token, so the stub reads nothing after enforceInterface.
            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
            // no args
            remote.transact(IGetBaiduAccountInfoListenerStub.TRANSACTION_onCancel, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            // Recycling in finally returns the parcels to the pool even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onError(String error) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
            _data.writeString(error);
            remote.transact(IGetBaiduAccountInfoListenerStub.TRANSACTION_onError, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public void onSuccess(String nuser_id, String bduss, String user_name)
        throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
            // The three strings go in this order, and the stub reads them back by position, so
            // swapping any two would swap the values the receiver sees.
            _data.writeString(nuser_id);
            _data.writeString(bduss);
            _data.writeString(user_name);
            remote.transact(IGetBaiduAccountInfoListenerStub.TRANSACTION_onSuccess, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }

}
