/*
 * Stand-in for the system game-mode service (cn.dradaria.security.powermanage.service.GameModeService),
 * another program: it keeps the games put on its white list.
 */
package standin;

import cn.dradaria.security.performance.aidl.GameModeServiceStub;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GameModeService extends GameModeServiceStub {
    public final Set<String> whiteList = new CopyOnWriteArraySet<String>();

    @Override
    public void insertGameToWhiteList(String packageName) {
        whiteList.add(packageName);
    }

    @Override
    public void deleteGameFromWhiteList(String packageName) {
        whiteList.remove(packageName);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
