/*
 * Service side of the same Binder interface. A concrete subclass supplies the IAccountService
 * methods, and onTransact unpacks each incoming call and forwards it to them. Clients use
 * asInterface, which returns either the local object or an AccountServiceProxy over a remote
 * binder. Each case reads its arguments in the order the proxy writes them and marks the reply
 * exception-free only after the method returns.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AccountServiceStub extends Binder implements IAccountService {

    /**
     * Returns null for a null binder. When queryLocalInterface finds an IAccountService in this
     * process, calls go straight to it without marshalling.
     */
    public static IAccountService asInterface(IBinder obj) {

        if (obj == null) {

            return null;

        }
        IInterface iin = obj.queryLocalInterface("cn.dradaria.accountsdk.aidl.INBAccountService");

        if (iin != null && iin instanceof IAccountService) {

            return (IAccountService) iin;

        }

        // Any other binder, including one whose local interface is of another type, is wrapped in
        // a proxy.
        return new AccountServiceProxy(obj);

    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        switch (code) {

            // Answers the framework's descriptor query with the same token the proxy writes.
            case INTERFACE_TRANSACTION:

                reply.writeString("cn.dradaria.accountsdk.aidl.INBAccountService");

                return true;

            case 1:

                // enforceInterface throws SecurityException if the caller's token differs, so no
                // argument is read in that case.
                data.enforceInterface("cn.dradaria.accountsdk.aidl.INBAccountService");

                IGetAccountInfoListener addedListener;

                addedListener = IGetAccountInfoListener.Stub.asInterface(data.readStrongBinder());

                this.addAccountInfoListener(addedListener);

                // This is written only after the call returns normally, so the proxy's
                // readException finds a clean reply.
                reply.writeNoException();

                return true;

            case 2:

                data.enforceInterface("cn.dradaria.accountsdk.aidl.INBAccountService");

                IGetThirdBindInfoListener bindInfoListener;

                bindInfoListener = IGetThirdBindInfoListenerStub.asInterface(data.readStrongBinder());

                this.getThirdBindInfo(bindInfoListener);

                reply.writeNoException();

                return true;

            case 3:

                data.enforceInterface("cn.dradaria.accountsdk.aidl.INBAccountService");

                IGetAccountInfoListener removedListener;

                removedListener = IGetAccountInfoListener.Stub.asInterface(data.readStrongBinder());

                this.removeAccountInfoListener(removedListener);

                reply.writeNoException();

                return true;

            case 4:

                data.enforceInterface("cn.dradaria.accountsdk.aidl.INBAccountService");

                IGetBaiduAccountInfoListener baiduListener;

                baiduListener = IGetBaiduAccountInfoListenerStub.asInterface(data.readStrongBinder());

                this.getBaiduAccountInfo(baiduListener);

                reply.writeNoException();

                return true;

            case 5:

                data.enforceInterface("cn.dradaria.accountsdk.aidl.INBAccountService");

                boolean forced;

                // Example: the proxy writes 1 for true and 0 for false, and any non-zero int reads
                // as true.
                forced = (0 != data.readInt());

                IGetBaiduAccountInfoListener forcedListener;

                forcedListener = IGetBaiduAccountInfoListenerStub.asInterface(data.readStrongBinder());

                this.getBaiduAccountInfoForced(forced, forcedListener);

                reply.writeNoException();

                return true;

            case 6:

                data.enforceInterface("cn.dradaria.accountsdk.aidl.INBAccountService");

                String password;

                // The password is read before the listener binder, matching the proxy's write
                // order; reversing either side would misread the parcel.
                password = data.readString();

                ICheckPasswordListener passwordListener;

                passwordListener = ICheckPasswordListenerStub.asInterface(data.readStrongBinder());

                this.checkPassword(password, passwordListener);

                reply.writeNoException();

                return true;

            default:

                // Codes that no case handles go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
