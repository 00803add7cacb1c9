/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: the Lua globals of one LuaView, with the standard libraries, the Android context, and
 * scripts found in the app's lua folder (where the downloaded Lua module is unpacked) or else in
 * its assets.
 */
package com.taobao.luaview.global;

import android.content.Context;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.ResourceFinder;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;
import org.luaj.vm2.lib.jse.LuajavaLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContextGlobals extends Globals implements ResourceFinder {
    private final Context context;

    public ContextGlobals(Context context) {
        this.context = context;
        load(new JseBaseLib());
        load(new PackageLib());
        load(new Bit32Lib());
        load(new TableLib());
        load(new StringLib());
        load(new CoroutineLib());
        load(new JseMathLib());
        load(new JseIoLib());
        load(new JseOsLib());
        load(new AppLuajavaLib());
        LoadState.install(this);
        LuaC.install(this);
        finder = this;
    }

    /** luajava finding classes through the app's class loader, which holds the app's classes too. */
    public static class AppLuajavaLib extends LuajavaLib {
        @Override
        protected Class classForName(String name) throws ClassNotFoundException {
            return Class.forName(name, true, ContextGlobals.class.getClassLoader());
        }
    }

    public Context getContext() {
        return context;
    }

    /** The script of that name, from the lua folder or else the assets; null when neither has it. */
    @Override
    public InputStream findResource(String name) {
        try {
            File file = new File(new File(context.getFilesDir(), "lua"), name);
            return file.isFile() ? new FileInputStream(file) : context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }
}
