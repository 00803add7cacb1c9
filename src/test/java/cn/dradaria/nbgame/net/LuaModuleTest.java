/*
 * Tests how the business controller fetches and applies Lua script modules, and how the Lua pages
 * show stored data. Start brings the servers up once, and each test gets a new controller. The
 * update test steps through versions 1 to 3. It covers a first install, a newer archive that
 * replaces the scripts, an up-to-date check that leaves a local file alone, and a module with a
 * fixed checksum that is not applied. The page test signs in, stores a message and a gift, and
 * opens each script as the float toolbar would.
 */
package cn.dradaria.nbgame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.dradaria.nbgame.db.LuaModuleDao;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LuaModuleServer;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class LuaModuleTest {
    @BeforeClass
    public static void servers() throws Exception {
        Start.servers();
    }

    /**
     * Starts a fetch and waits until both the stored Lua version equals luaVersion and the
     * controller is no longer updating.
     */
    private static void fetch(Application app, int luaVersion) throws Exception {
        BusinessController.getInstance().fetchLuaInfo(app);
        Start.until(() -> LuaModuleDao.getLuaModuleInfo().getLuaVersionCode() == luaVersion
                && !BusinessController.getInstance().isUpdating());
    }

    /** A fresh controller: a module download that an earlier test left running keeps it busy. */
    @Before
    public void setUp() throws Exception {
        // Clearing the static instance field makes getInstance build a new controller.
        Start.reset(BusinessController.class, "instance");
    }

    @Test
    public void newerModuleReplacesTheScriptsAndAnUpToDateOneIsLeftAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File lua = new File(app.getFilesDir(), "lua");
        // With the stored module forgotten, the first fetch installs version 1 from scratch.
        Start.forgetLuaModule(app);
        fetch(app, 1);
        assertEquals(List.of("GiftList.lua", "InBox.lua", "UserInfo.lua"), sorted(lua));

        File scripts = Files.createTempDirectory("lua2").toFile();
        Files.writeString(new File(scripts, "News.lua").toPath(), "-- news\n");
        // A script in a subfolder, which the archive holds as no entry of its own
        Files.createDirectory(new File(scripts, "ui").toPath());
        Files.writeString(new File(scripts, "ui/Icon.lua").toPath(), "-- icon\n");
        // Serves version 2 built from the temp folder. The three old scripts are gone afterwards,
        // so an update replaces the folder's contents rather than adding to them.
        Start.server.handle(LuaModuleServer.PATH, new LuaModuleServer(2, 2, scripts));
        fetch(app, 2);
        // "ui" exists even though the archive has no entry for it, so extraction creates the
        // parent folders of each file.
        assertEquals(List.of("News.lua", "ui"), sorted(lua));
        assertTrue(new File(lua, "ui/Icon.lua").isFile());
        assertEquals(2, LuaModuleDao.getLuaModuleInfo().getVersionCode());

        // A file added after the update survives the next fetch, which shows that version 2 is not
        // applied again.
        Files.writeString(new File(lua, "Kept.lua").toPath(), "-- kept\n");
        BusinessController.getInstance().fetchLuaInfo(app);
        // A fixed wait, since a fetch that changes nothing leaves no state to wait on.
        quiet(1000);
        assertEquals(List.of("Kept.lua", "News.lua", "ui"), sorted(lua));
        // Version 3 is offered with a fixed checksum. The checks below show that the scripts, the
        // Lua version and the updating flag all stay as they were.
        Start.server.handle(LuaModuleServer.PATH, new LuaModuleServer(3, 3, scripts) {
            @Override
            public String md5() {
                return "0123456789abcdef0123456789abcdef";
            }
        });
        BusinessController.getInstance().fetchLuaInfo(app);
        quiet(1500);
        assertEquals(List.of("Kept.lua", "News.lua", "ui"), sorted(lua));
        assertEquals(2, LuaModuleDao.getLuaModuleInfo().getLuaVersionCode());
        assertFalse(BusinessController.getInstance().isUpdating());
        // Restores the default module handler and forgets the stored module, so later tests start
        // again from version 1.
        Start.server.handle(LuaModuleServer.PATH, Start.lua);
        Start.forgetLuaModule(app);
    }

    @Test
    public void luaPagesShowWhatTheyFetchAndStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.apps(app);
        Start.store.message("Welcome", "Hello player").gift("Starter pack", "ABC123");
        Start.signIn(app);
        // The first open shows the message marked [new] and the second shows it without the mark,
        // so opening the page marks the message as read.
        assertTrue(page(app, "InBox.lua", "Welcome").contains("[new] Welcome\nHello player"));
        assertFalse(page(app, "InBox.lua", "Welcome").contains("[new]"));
        assertTrue(page(app, "GiftList.lua", "Starter pack").contains("Starter pack: ABC123"));
        String info = page(app, "UserInfo.lua", "Messages");
        assertTrue(info, info.contains("Account: " + Start.accounts.account("13800000000").number));
        // The counts reflect the one message and one gift stored above.
        assertTrue(info, info.contains("Messages: 1\nGifts: 1\nVersion: 1.0 (1)"));
    }

    /** The text of the Lua page once it shows what it waits for, opened as the float toolbar opens it. */
    private static String page(Application app, String script, String shown) throws Exception {
        // The extras mirror what the float toolbar passes: the game package, "FloatToolbar" as the
        // source, and the script to run.
        Activity page = Start.open(new Intent().setClassName(app, "cn.dradaria.sdk.activity.lua.StubLuaViewDialogActivity")
                .putExtra("packageName", Start.GAME).putExtra("from", "FloatToolbar").putExtra("luaUri", script));
        Start.until(() -> Start.text(page.getWindow().getDecorView()).contains(shown));
        return Start.text(page.getWindow().getDecorView());
    }

    /**
     * Passes once ms milliseconds have gone, leaving background work to run in the meantime.
     */
    private static void quiet(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Start.until(() -> System.currentTimeMillis() > end);
    }

    private static List<String> sorted(File dir) {
        // The order of list() is not fixed, so the names are sorted before they are compared.
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
