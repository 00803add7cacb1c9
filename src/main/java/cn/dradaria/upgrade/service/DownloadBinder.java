/*
 * Receives download events over Binder: an abstract Binder that decodes incoming transactions and
 * calls the matching DownloadBinderInterface method, which a subclass implements. asInterface
 * turns an IBinder taken from a Bundle into a callable interface. It returns the object itself
 * when it lives in this process and a DownloadBinderProxy otherwise. The proxy must use the same
 * descriptor string and transaction codes as this class.
 */
package cn.dradaria.upgrade.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadBinder extends Binder implements DownloadBinderInterface {

    /**
     * Create the component and identify the
     * interface.
     */
    public DownloadBinder() {
        // Registering under the descriptor is what lets queryLocalInterface in asInterface find
        // this object, so callers in the same process skip the proxy.
        this.attachInterface(this, "cn.dradaria.upgrade.service.DownloadBinderProxy");
    }

    /**
     * Returns null for a null binder.
     */
    public static DownloadBinderInterface asInterface(IBinder ibinder) {
        if (ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface("cn.dradaria.upgrade.service.DownloadBinderProxy");
        if (iinterface != null && iinterface instanceof DownloadBinderInterface) {
            return (DownloadBinderInterface) iinterface;
        } else {
            // The binder belongs to another process or does not carry this descriptor, so calls
            // are marshalled through a proxy.
            return new DownloadBinderProxy(ibinder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each known code checks the descriptor, reads its arguments in the order the proxy wrote
        // them, and calls the handler. It then writes an empty exception header for the proxy to
        // read. The codes are 1 start, 2 retry, 3 error with an int, 4 cancel, 5 finished with a
        // path string, and 6 progress with an int percent.
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString("cn.dradaria.upgrade.service.DownloadBinderProxy");
            break;
        case 1:
            data.enforceInterface("cn.dradaria.upgrade.service.DownloadBinderProxy");
            this.onStart();
            reply.writeNoException();
            break;
        case 2:
            data.enforceInterface("cn.dradaria.upgrade.service.DownloadBinderProxy");
            this.onRetry();
            reply.writeNoException();
            break;
        case 6:
            data.enforceInterface("cn.dradaria.upgrade.service.DownloadBinderProxy");
            int percent = data.readInt();
            this.onProgress(percent);
            reply.writeNoException();
            break;
        case 5:
            data.enforceInterface("cn.dradaria.upgrade.service.DownloadBinderProxy");
            String path = data.readString();
            this.onFinished(path);
            reply.writeNoException();
            break;
        case 3:
            data.enforceInterface("cn.dradaria.upgrade.service.DownloadBinderProxy");
            int code1 = data.readInt();
            this.onError(code1);
            reply.writeNoException();
            break;
        case 4:
            data.enforceInterface("cn.dradaria.upgrade.service.DownloadBinderProxy");
            this.onCancel();
            reply.writeNoException();
            break;
        // Codes not listed here go to Binder's own handling.
        default:
            return super.onTransact(code, data, reply, flags);
        }
        return true;
    }

}
