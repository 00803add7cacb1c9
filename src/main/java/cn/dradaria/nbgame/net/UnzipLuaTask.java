/*
 * Extracts a Lua module zip into a target directory on a background thread. On the main thread it
 * then records the module in the database and deletes the zip, but only if extraction succeeded.
 * In both cases it clears the controller's updating flag, which ends the update chain that
 * DeleteOldLuaTask feeds into.
 */
package cn.dradaria.nbgame.net;

import android.os.AsyncTask;

import cn.dradaria.nbgame.db.LuaModuleDao;
import cn.dradaria.nbgame.db.bean.LuaModuleInfo;
import cn.dradaria.sdk.util.FileUtils;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ZipUtil;

import java.io.File;
import java.io.IOException;

/**
 * unzip lua script
 */
class UnzipLuaTask extends AsyncTask<String, Void, Integer> {
    final LuaModuleInfo luaBean;
    final BusinessController controller;
    final File zipFile;
    final String targetDir;

    UnzipLuaTask(BusinessController controller, File zipFile, String targetDir, LuaModuleInfo luaBean) {
        this.controller = controller;
        this.zipFile = zipFile;
        this.targetDir = targetDir;
        this.luaBean = luaBean;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // 0 means success and -1 means an IOException during unzip. Other exception types are not
        // caught here.
        int r = 0;
        try {
            ZipUtil.unzip(zipFile, targetDir);
        } catch (IOException e) {
            r = -1;
        }
        return r;
    }

    @Override
    protected void onPostExecute(Integer r) {
        super.onPostExecute(r);

        // The module row is inserted only after a complete unzip, so a failed extraction writes no
        // record and keeps the zip file.
        if (r == 0) {
            Logger2.debug("BusinessController", "unzip lua success");
            LuaModuleDao.insertBean(luaBean);

            // delete the lua zip file
            FileUtils.deleteRecursively(zipFile);

        } else {
            Logger2.debug("BusinessController", "unzip lua fail");
        }
        // Reset in both branches, so a failed unzip does not leave the controller marked as
        // updating.
        controller.updating = false;
    }
}
