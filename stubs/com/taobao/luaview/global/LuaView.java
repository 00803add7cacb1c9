/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: a FrameLayout that runs a Lua script. Java objects registered by name are reachable
 * from the script, libraries are loaded into its globals, and each registered panel class is a
 * Lua function that adds a new panel to the view.
 */
package com.taobao.luaview.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.taobao.luaview.provider.ImageProvider;
import com.taobao.luaview.util.LogUtil;
import com.taobao.luaview.view.LVCustomPanel;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

import java.io.IOException;
import java.io.InputStream;

public class LuaView extends FrameLayout {
    private static Class<? extends ImageProvider> imageProvider;

    final ContextGlobals globals;

    public interface CreatedCallback {
        void onCreated(LuaView luaView);
    }

    public LuaView(Context context) {
        super(context);
        globals = new ContextGlobals(context);
    }

    /** Creates a LuaView on the main thread after the caller returns and hands it to callback. */
    public static void createAsync(final Context context, final CreatedCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCreated(new LuaView(context));
            }
        });
    }

    /** The class that loads images for Lua pages. */
    public static void registerImageProvider(Class<? extends ImageProvider> provider) {
        imageProvider = provider;
    }

    /** Makes obj a global of the script under name; the script calls its methods as name:method(...). */
    public void register(String name, Object obj) {
        globals.set(name, CoerceJavaToLua.coerce(obj));
    }

    /** Loads each library into the script's globals. */
    public void registerLibs(LuaValue... libs) {
        for (LuaValue lib : libs) {
            globals.load(lib);
        }
    }

    /** Makes the panel's simple class name a Lua function that adds a new panel to this view. */
    public void registerPanel(final Class<? extends LVCustomPanel> panel) {
        globals.set(panel.getSimpleName(), new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                LVCustomPanel view = LVCustomPanel.create(panel, globals, args);
                addView(view);
                return CoerceJavaToLua.coerce(view);
            }
        });
    }

    /** Runs the script of that name; false when it is missing or fails. */
    public boolean load(String uri) {
        if (LuaViewConfig.isDebug()) {
            Log.d("LuaView", "load " + uri);
        }
        InputStream in = uri != null ? globals.findResource(uri) : null;
        if (in == null) {
            LogUtil.e("[LuaView] script not found:", uri);
            return false;
        }
        try {
            globals.load(in, "@" + uri, "bt", globals).call();
            return true;
        } catch (LuaError e) {
            LogUtil.e("[LuaView] script failed:", uri, e);
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LogUtil.e("[LuaView]", e);
            }
        }
    }
}
