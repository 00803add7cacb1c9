/*
 * Timer task that polls the foreground package and decides whether the floating worm should appear
 * or go. It reads the service's float manager to see whether the worm is up. It then posts show,
 * hide or dismiss runnables to the service's handler, so the view changes run on that handler's
 * thread and not on the timer thread.
 */
package cn.dradaria.nbgame.ui.floatview;

import cn.dradaria.nbgame.db.AppInfoDao;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.net.BusinessController;
import cn.dradaria.sdk.util.AccountManager;

import java.util.TimerTask;

class FloatStateCheckTask extends TimerTask {
    final FloatViewService service;

    FloatStateCheckTask(FloatViewService fs) {
        service = fs;
    }

    @Override
    public void run() {
        String packageName = service.getForegroundPackage();
        if (!service.isLauncherPackage(packageName)) {
            // A non-launcher app with the worm already up hides it only when the package is not
            // recorded in AppInfoDao.
            if (service.floatManager.isWormShown()) {
                if (!AppInfoDao.existsByPackageName(packageName)) {
                    service.handler.post(new FloatHideRunnable(this));
                }
            } else {
                if (AppInfoDao.existsByPackageName(packageName)) {
                    AccountRelativeInfo info = AccountManager.getInstance().getAccountInfo(packageName);
                    // Showing needs account info with valid adjunct accounts and no update
                    // running. The package name is stored before posting so the worm reads the
                    // right package.
                    if (null != info && info.hasAdjunctAccounts() && info.hasValidAdjunctAccounts()
                            && !BusinessController.getInstance().isUpdating()) {

                        service.floatManager.setPackageName(packageName);
                        service.handler.post(new FloatShowRunnable(this));

                    }

                }

            }

        } else if (service.isLauncherPackage(packageName)) {
            // On the launcher, only a worm that is already shown needs dismissing.
            if (service.floatManager.isWormShown()) {
                service.handler.post(new FloatDismissRunnable(this));
            }
        }

    }

}
