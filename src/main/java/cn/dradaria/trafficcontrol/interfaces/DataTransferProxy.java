/*
 * Marshals IDataTransfer calls for a binder in another process: each call writes the interface
 * token, then an optional Bundle, and transacts with the stub's codes.
 */
package cn.dradaria.trafficcontrol.interfaces;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IDataTransfer. It writes each call into a parcel, as DataTransferStub reads it,
 * and sends it through the remote binder; sendData is one-way.
 */
class DataTransferProxy implements IDataTransfer {

    /**
     * Written first in each request as the interface token.
     */
    private static final String DESCRIPTOR = "cn.dradaria.trafficcontrol.interfaces.IDataTransfer";

    private IBinder mRemote;

    DataTransferProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void sendData(Bundle data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            writeBundle(_data, data);
            // With FLAG_ONEWAY and no reply parcel, transact returns without waiting, and no
            // remote exception comes back.
            mRemote.transact(DataTransferStub.TRANSACTION_sendData, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void requestData(Bundle data, Bundle reply) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            writeBundle(_data, data);
            mRemote.transact(DataTransferStub.TRANSACTION_requestData, _data, _reply, 0);
            // Rethrows any exception the remote side wrote into the reply before anything else is
            // read.
            _reply.readException();
            // A 0 flag means no bundle came back and reply is left as it was; a null reply skips
            // the read.
            if (0 != _reply.readInt() && reply != null) {
                reply.readFromParcel(_reply);
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    private static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle != null) {
            // A 1 or 0 marker goes before the bundle so that a null bundle can be sent.
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }
}
