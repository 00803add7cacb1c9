/*
 * Declares the process manager service's calls: list and kill apps that can be killed, one-key
 * cleaning with or without the current app, a white list of packages, and force-stopping a
 * package. Several come in a second form that adds an app id. Every call can throw
 * RemoteException, since it crosses a binder.
 */
package cn.dradaria.processmanager.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the system process manager, as ProcessManagerStub dispatches it.
 */
public interface IProcessManagerService extends IInterface {

    /**
     * Each Bundle describes one app, and killRunningApps takes the same kind of list back.
     */
    public List<Bundle> getCanBeKilledRunningApps() throws RemoteException;

    public int killRunningApps(List<Bundle> apps) throws RemoteException;

    public int oneKeyCleanExcludeCurrentApp(String packageName) throws RemoteException;

    public int oneKeyCleanIncludeCurrentApp() throws RemoteException;

    public List<String> queryWhiteList() throws RemoteException;

    /**
     * Adds return long, while deletes and the other calls return int.
     */
    public long addWhiteList(String packageName) throws RemoteException;

    public int deleteWhiteList(String packageName) throws RemoteException;

    public int nbForceStopPackage(String packageName) throws RemoteException;

    /**
     * The WithId forms carry an int app id after the package name in the parcel the proxy writes.
     */
    public int oneKeyCleanExcludeCurrentAppWithId(String packageName, int appId) throws RemoteException;

    public long addWhiteListWithId(String packageName, int appId) throws RemoteException;

    public int deleteWhiteListWithId(String packageName, int appId) throws RemoteException;

    public int nbForceStopPackageWithId(String packageName, int appId) throws RemoteException;

    public int oneKeyCleanFromSuperPower() throws RemoteException;
}
