/*
 * Callback interface for account-info results, plus the Stub that receives them over binder. A
 * Stub subclass implements onComplete and onException, and its constructor attaches it under
 * DESCRIPTOR. As a result, asInterface on its binder within the same process returns the object
 * itself, while a binder from elsewhere is wrapped in IGetAccountInfoListenerProxy. onTransact
 * checks the interface token, reads the arguments in the order the sender wrote them and reports
 * success with writeNoException.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetAccountInfoListener extends IInterface
{
    void onComplete(SystemAccountInfo systemAccountInfo) throws RemoteException;

    void onException(int errorCode, String description) throws RemoteException;

    public static abstract class Stub extends Binder
        implements IGetAccountInfoListener
    {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub()
        {
            // Without this, queryLocalInterface would return null and even same-process callers
            // would be handed a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IGetAccountInfoListener interface, generating a proxy if needed.
         */
        public static IGetAccountInfoListener asInterface(IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IGetAccountInfoListener)))
            {
                return ((IGetAccountInfoListener)iin);
            }
            return new IGetAccountInfoListenerProxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onComplete:
                {
                    data.enforceInterface(DESCRIPTOR);
                    SystemAccountInfo _arg0;
                    // A leading 0 marks a null SystemAccountInfo; any other value means the
                    // object's fields follow and are rebuilt through its CREATOR.
                    if ((0 != data.readInt()))
                    {
                        _arg0 = SystemAccountInfo.CREATOR.createFromParcel(data);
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
                    // errorCode must be read before description, the same order the sender writes
                    // them.
                    _arg0 = (data.readInt());
                    String _arg1;
                    _arg1 = data.readString();
                    this.onException(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.IGetAccountInfoListener";
        /**
         * Transaction codes shared with the sending side: onComplete is offset 0 and onException
         * offset 1.
         */
        static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onException = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
