/*
 * Deletes an old Lua script directory on a background thread, then, back on the main thread, hands
 * the module info and both directories to the controller's unzipLua. The deletion has therefore
 * run before extraction is asked for.
 */
package cn.dradaria.nbgame.net;

import android.os.AsyncTask;

import cn.dradaria.nbgame.db.bean.LuaModuleInfo;
import cn.dradaria.sdk.util.FileUtils;
import cn.dradaria.sdk.util.Logger2;

import java.io.File;

/**
 * delete old lua script
 */
class DeleteOldLuaTask extends AsyncTask<String, Void, Void> {
    final LuaModuleInfo luaBean;
    final BusinessController controller;
    final File newLuaDir;
    final File oldLuaDir;

    DeleteOldLuaTask(BusinessController controller, File oldLuaDir, LuaModuleInfo luaBean, File newLuaDir) {
        this.controller = controller;
        this.oldLuaDir = oldLuaDir;
        this.luaBean = luaBean;
        this.newLuaDir = newLuaDir;
    }

    @Override
    protected Void doInBackground(String... params) {
        // The delete's outcome is not checked here, so onPostExecute goes on to unzipLua whatever
        // the delete left behind.
        FileUtils.deleteRecursively(oldLuaDir);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        Logger2.debug("BusinessController", "delete old lua done");
        // Passes the old directory as an absolute path string along with the module info and the
        // new directory, which continues the controller's update chain.
        controller.unzipLua(luaBean, newLuaDir, oldLuaDir.getAbsolutePath());
    }
}
