/*
 * Stand-in for the system process manager (cn.dradaria.processmanager/.service.ProcessManagerService),
 * another program. It keeps a list of running packages and a white list; a clean stops every
 * running package that is neither white-listed nor excluded, and answers how many it stopped.
 */
package standin;

import android.os.Bundle;
import android.os.IBinder;

import cn.dradaria.processmanager.service.ProcessManagerStub;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ProcessManagerService extends ProcessManagerStub {
    public final Set<String> running = new CopyOnWriteArraySet<String>();
    public final Set<String> whiteList = new CopyOnWriteArraySet<String>();

    private int clean(String exclude) {
        int stopped = 0;
        for (String packageName : running) {
            if (!packageName.equals(exclude) && !whiteList.contains(packageName)) {
                stopped += nbForceStopPackage(packageName);
            }
        }
        return stopped;
    }

    @Override
    public List<Bundle> getCanBeKilledRunningApps() {
        List<Bundle> apps = new ArrayList<Bundle>();
        for (String packageName : running) {
            if (!whiteList.contains(packageName)) {
                Bundle app = new Bundle();
                app.putString("packageName", packageName);
                apps.add(app);
            }
        }
        return apps;
    }

    @Override
    public int killRunningApps(List<Bundle> apps) {
        int stopped = 0;
        for (Bundle app : apps) {
            stopped += nbForceStopPackage(app.getString("packageName"));
        }
        return stopped;
    }

    @Override
    public int oneKeyCleanExcludeCurrentApp(String packageName) {
        return clean(packageName);
    }

    @Override
    public int oneKeyCleanIncludeCurrentApp() {
        return clean(null);
    }

    @Override
    public List<String> queryWhiteList() {
        return new ArrayList<String>(whiteList);
    }

    @Override
    public long addWhiteList(String packageName) {
        long start = System.currentTimeMillis();
        whiteList.add(packageName);
        return System.currentTimeMillis() - start;
    }

    @Override
    public int deleteWhiteList(String packageName) {
        return whiteList.remove(packageName) ? 1 : 0;
    }

    @Override
    public int nbForceStopPackage(String packageName) {
        return running.remove(packageName) ? 1 : 0;
    }

    @Override
    public int oneKeyCleanExcludeCurrentAppWithId(String packageName, int appId) {
        return oneKeyCleanExcludeCurrentApp(packageName);
    }

    @Override
    public long addWhiteListWithId(String packageName, int appId) {
        return addWhiteList(packageName);
    }

    @Override
    public int deleteWhiteListWithId(String packageName, int appId) {
        return deleteWhiteList(packageName);
    }

    @Override
    public int nbForceStopPackageWithId(String packageName, int appId) {
        return nbForceStopPackage(packageName);
    }

    @Override
    public int oneKeyCleanFromSuperPower() {
        return clean(null);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
