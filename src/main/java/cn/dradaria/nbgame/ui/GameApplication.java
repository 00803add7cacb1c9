/*
 * Application subclass that stores itself as a static context on creation, then restores saved
 * data and sets up crash handling, LuaView, analytics and event tracking, in that order; on
 * terminate it unregisters the app-update listener.
 */
package cn.dradaria.nbgame.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import cn.dradaria.sdk.appupdate.AppUpdateManager;
import cn.dradaria.sdk.config.SdkConfig;
import cn.dradaria.sdk.util.CrashHandler;
import cn.dradaria.sdk.util.DataRestoreUtil;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UserPrefs;

import com.d.a.tracking.Tracker;
import com.taobao.luaview.global.LuaViewConfig;
import com.umeng.analytics.game.UMGameAgent;

public class GameApplication extends Application {

    /**
     * Assigned in onCreate; before then getContext returns null and getAppResources throws
     * NullPointerException.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static Resources getAppResources() {
        return GameApplication.getContext().getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info("GameApplication","onCreate");
        context = this;
        DataRestoreUtil.restoreAll(context);
        CrashHandler.getInstance().init(this);
        LuaViewConfig.setDebug(true);
        LuaViewConfig.setOpenDebugger(false);
        LuaViewConfig.setLibsLazyLoad(true);
        //友盟sdk初始化
        UMGameAgent.init(this);
        Tracker.setEnvironment(SdkConfig.getReportEnv());

        String accountId = UserPrefs.getUid(this);
        //请使用您实际的App Key,设计您的游戏渠道进行初始化
        Logger2.debug("GameApplication", "reyun sdk init accountId: %s", accountId);
        // The game id is converted to a decimal string, and the account id is the uid read from
        // UserPrefs just above.
        Tracker.getInstance().init(this, SdkConfig.getSignSecret(), String.valueOf(SdkConfig.getGameId()), "neoGame", accountId);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppUpdateManager.getInstance().unregisterListener();
    }

}
