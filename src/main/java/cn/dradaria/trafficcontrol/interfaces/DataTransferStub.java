/*
 * Service-side base for IDataTransfer: asInterface hands callers the local object or a
 * DataTransferProxy, and onTransact decodes requestData and sendData transactions into calls on
 * the subclass. Bundles travel as an int flag, 0 for null, followed by the Bundle's own parcel
 * data.
 */
package cn.dradaria.trafficcontrol.interfaces;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class DataTransferStub extends Binder implements IDataTransfer {

    /**
     * Cast an IBinder object into an
     * cn.dradaria.trafficcontrol.interfaces.IDataTransfer interface, generating a
     * proxy if needed.
     */
    public static IDataTransfer asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = (IInterface) obj
                .queryLocalInterface("cn.dradaria.trafficcontrol.interfaces.IDataTransfer");
        // Same-process binders return the implementation itself; others are wrapped for
        // cross-process calls.
        if (((iin != null) && (iin instanceof IDataTransfer))) {
            return ((IDataTransfer) iin);
        }
        return new DataTransferProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("cn.dradaria.trafficcontrol.interfaces.IDataTransfer");
                return true;
            }
            case TRANSACTION_requestData: {
                data.enforceInterface("cn.dradaria.trafficcontrol.interfaces.IDataTransfer");
                Bundle _arg0;
                if (0 != data.readInt()) {
                    _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                // The service fills this fresh Bundle as its output; the incoming data Bundle only
                // carries arguments.
                Bundle _arg1 = new Bundle();
                this.requestData(_arg0, _arg1);
                reply.writeNoException();
                if (_arg1 != null) {
                    reply.writeInt(1);
                    // Writes flag 1 and then the Bundle; since _arg1 was just created here it is
                    // never null, so the 0 branch is not taken.
                    _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_sendData: {
                data.enforceInterface("cn.dradaria.trafficcontrol.interfaces.IDataTransfer");
                Bundle _arg0;
                if (0 != data.readInt()) {
                    _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                // Unlike requestData, nothing is written to reply, not even an exception marker.
                this.sendData(_arg0);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes must match the ones the proxy sends: requestData is FIRST_CALL_TRANSACTION and
     * sendData the next one.
     */
    static final int TRANSACTION_requestData = (IBinder.FIRST_CALL_TRANSACTION + 0);

    static final int TRANSACTION_sendData = (IBinder.FIRST_CALL_TRANSACTION + 1);

}
