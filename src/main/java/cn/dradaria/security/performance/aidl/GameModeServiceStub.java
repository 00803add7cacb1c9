/*
 * Service-side base for IGameModeService: asInterface gives callers either the local object or a
 * GameModeServiceProxy, and onTransact unpacks incoming transactions and calls the subclass's
 * insert and delete methods. The proxy and this switch must use the same codes, the same token
 * string and the same argument order.
 */
package cn.dradaria.security.performance.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GameModeServiceStub extends Binder implements IGameModeService {

    /**
     * Cast an IBinder object into an cn.dradaria.security.performance.aidl.IGameModeService
     * interface, generating a proxy if needed.
     */
    public static IGameModeService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = (IInterface) obj.queryLocalInterface("cn.dradaria.security.performance.aidl.IGameModeService");
        // A binder from the same process returns the object itself, so calls skip parceling; any
        // other binder is wrapped in a proxy.
        if (((iin != null) && (iin instanceof IGameModeService))) {
            return ((IGameModeService) iin);
        }
        return new GameModeServiceProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("cn.dradaria.security.performance.aidl.IGameModeService");
                return true;
            }
            case TRANSACTION_insert_apps: {
                // enforceInterface checks the token the proxy wrote first and throws
                // SecurityException on a mismatch.
                data.enforceInterface("cn.dradaria.security.performance.aidl.IGameModeService");
                String _arg0;
                _arg0 = data.readString();
                this.insertGameToWhiteList(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_delete_app: {
                data.enforceInterface("cn.dradaria.security.performance.aidl.IGameModeService");
                String _arg0;
                _arg0 = data.readString();
                this.deleteGameFromWhiteList(_arg0);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    static final int TRANSACTION_insert_apps = (IBinder.FIRST_CALL_TRANSACTION + 0);

    static final int TRANSACTION_delete_app = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
