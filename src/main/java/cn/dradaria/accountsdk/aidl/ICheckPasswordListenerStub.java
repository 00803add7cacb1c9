/*
 * Receiving side of the password-check callback. A subclass supplies onResult, onError and
 * asBinder, and onTransact unpacks each incoming Parcel and calls the matching method. asInterface
 * turns a raw IBinder into either the local object or an ICheckPasswordListenerProxy, whose calls
 * arrive at a stub's onTransact in the other process.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local-side IPC implementation stub class.
 */
public abstract class ICheckPasswordListenerStub extends Binder
    implements ICheckPasswordListener
{

    /**
     * Cast an IBinder object into an ICheckPasswordListener interface, generating a proxy if needed.
     */
    public static ICheckPasswordListener asInterface(IBinder obj)
    {
        if ((obj == null))
        {
            return null;
        }
        // A same-process binder that reports this descriptor is used directly; anything else,
        // including a binder from another process, is wrapped in a proxy.
        IInterface iin = obj.queryLocalInterface(DESCRITPOR);
        if (((iin != null) && (iin instanceof ICheckPasswordListener)))
        {
            return ((ICheckPasswordListener)iin);
        }
        return new ICheckPasswordListenerProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        switch (code)
        {
            // Lets a caller ask which interface this binder implements.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRITPOR);
                return true;
            }
            case TRANSACTION_onResult:
            {
                data.enforceInterface(DESCRITPOR);
                boolean _arg0; // result of the check
                // Reads back the 1 or 0 that the proxy wrote for the boolean.
                _arg0 = (0 != data.readInt());
                this.onResult(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onError:
            {
                data.enforceInterface(DESCRITPOR);
                String _arg0; // error info
                _arg0 = data.readString();
                this.onError(_arg0);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled here fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * These codes must match what the proxy sends, so onResult and onError keep offsets 0 and 1.
     */
    static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);
    private static final String DESCRITPOR = "cn.dradaria.accountsdk.aidl.ICheckPasswordListener";

}
