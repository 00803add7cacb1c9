/*
 * Receiving side of the third-party binding listener. onTransact checks the token, rebuilds the
 * arguments and calls onComplete or onException on a subclass that also provides asBinder.
 * asInterface gives callers holding a raw IBinder either a local listener found through
 * queryLocalInterface or an IGetThirdBindInfoListenerProxy that encodes the same transactions.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IGetThirdBindInfoListenerStub extends Binder
    implements IGetThirdBindInfoListener
{

    /**
     * Cast an IBinder object into an IGetThirdBindInfoListener interface, generating a proxy if needed.
     */
    public static IGetThirdBindInfoListener asInterface(IBinder obj)
    {
        if ((obj == null))
        {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof IGetThirdBindInfoListener)))
        {
            return ((IGetThirdBindInfoListener)iin);
        }
        return new IGetThirdBindInfoListenerProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        switch (code)
        {
            // Answers a descriptor query with this interface's name.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onComplete:
            {
                data.enforceInterface(DESCRIPTOR);
                ThirdAccountBindInfo _arg0;
                // A leading 0 stands for a null ThirdAccountBindInfo; otherwise its fields follow
                // and its CREATOR reads them.
                if ((0 != data.readInt()))
                {
                    _arg0 = ThirdAccountBindInfo.CREATOR.createFromParcel(data);
                }
                else
                {
                    _arg0 = null;
                }
                this.onComplete(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onException:
            {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                // The error code precedes the description, the order the sender writes them.
                _arg0 = (data.readInt());
                String _arg1;
                _arg1 = data.readString();
                this.onException(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
        }
        // Unrecognized codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener";
    /**
     * Offsets 0 and 1 from FIRST_CALL_TRANSACTION; the sending side must use the same values.
     */
    static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onException = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
