/*
 * Receiving side of the account-info result listener. onTransact decodes each transaction and
 * calls onSuccess, onError or onCancel on the subclass, which must also supply asBinder.
 * asInterface returns the local object when queryLocalInterface finds one for the descriptor.
 * Otherwise it returns an IGetBaiduAccountInfoListenerProxy that writes the same codes and
 * arguments this class reads.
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
public abstract class IGetBaiduAccountInfoListenerStub extends Binder
    implements IGetBaiduAccountInfoListener
{
    /**
     * Cast an IBinder object into an IGetBaiduAccountInfoListener interface, generating a proxy if needed.
     */
    public static IGetBaiduAccountInfoListener asInterface(IBinder obj)
    {
        if ((obj == null))
        {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRITPOR);
        if (((iin != null) && (iin instanceof IGetBaiduAccountInfoListener)))
        {
            return ((IGetBaiduAccountInfoListener)iin);
        }
        return new IGetBaiduAccountInfoListenerProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRITPOR);
                return true;
            }
            case TRANSACTION_onSuccess:
            {
                // Throws if the parcel's interface token differs from this descriptor, so a
                // mismatched sender fails here instead of being misread.
                data.enforceInterface(DESCRITPOR);
                String _arg0; // nuser_id
                // Arguments arrive as three strings in the proxy's write order: user id, bduss,
                // then user name.
                _arg0 = data.readString();
                String _arg1; // bduss
                _arg1 = data.readString();
                String _arg2; // user_name
                _arg2 = data.readString();
                this.onSuccess(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onError:
            {
                data.enforceInterface(DESCRITPOR);
                String _arg0; // result
                _arg0 = data.readString();
                this.onError(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onCancel:
            {
                data.enforceInterface(DESCRITPOR);
                this.onCancel();
                reply.writeNoException();
                return true;
            }

        }
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION and must equal those the proxy sends: success
     * 0, error 1, cancel 2.
     */
    static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onCancel = (IBinder.FIRST_CALL_TRANSACTION + 2);
    private static final String DESCRITPOR = "cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener";
}
