/*
 * Six download events. As an IInterface, an implementation exposes its binder through asBinder,
 * and each call may throw RemoteException when it crosses processes.
 */
package cn.dradaria.upgrade.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 下载进度回调，UpgradeService 通过它通知 UpgradeManager（DownloadBinder / DownloadBinderProxy）
 */
public interface DownloadBinderInterface extends IInterface {

    void onStart() throws RemoteException;

    void onRetry() throws RemoteException;

    void onError(int code) throws RemoteException;

    void onCancel() throws RemoteException;

    void onProgress(int percent) throws RemoteException;

    void onFinished(String path) throws RemoteException;
}
