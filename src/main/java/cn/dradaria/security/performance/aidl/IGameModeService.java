/*
 * Binder interface for adding a game's package name to, or removing it from, a white list.
 */
package cn.dradaria.security.performance.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGameModeService extends IInterface {

    public abstract void insertGameToWhiteList(String packageName) throws RemoteException;

    public abstract void deleteGameFromWhiteList(String packageName) throws RemoteException;

}
