package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.accountsdk.api.AccountClient;
import cn.dradaria.accountsdk.fullclient.AccountFullClient;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.net.account.NeoStoreAccountManager;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.account2.CreateAdjunctRequest;
import cn.dradaria.sdk.account2.LoginRequest;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.config.SdkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start here, not a test: it does the host's part under Robolectric and nothing
 * more. It starts the stand-in server with its handlers, registers the stand-ins for other apps
 * as the packages they stand for as Robolectric creates GameApplication (Start.Device), and
 * starts a screen with the extras a game sends. It grants the permissions the screen asks for,
 * opens the screens the app starts, runs the main looper until the screen settles, then prints
 * the text shown and the answers sent to the game's GameService and writes a screenshot to
 * target/. Run it with {@code mvn -B test -Pstart} (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Start.Device.class)
public class Start {

    public static final String GAME = "com.example.game";
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** What a game sends to GameInitActivity; "start.extras" overrides or adds to these. */
    private static final String DEFAULT_EXTRAS = "appId=int:1001,packageName=" + GAME
            + ",appKey=game-app-key,sdkCode=sdk-code,sdkName=Example Game,channelId=int:1"
            + ",orientation=int:0,mCanUseAdjunct=bool:true,desKey=";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        store.notice(1001, 1, "Notice", 2, null, server.address() + "/store/event");
        String init = "cn.dradaria.sdk.activity.GameInitActivity";
        String name = System.getProperty("start.activity", init);
        String extras = System.getProperty("start.extras", "");
        // A game runs the game init first, as it starts, then opens the other screens.
        Activity activity = settle(app, open(intent(app, init, extras)));
        if (!name.equals(init)) {
            activity = settle(app, open(intent(app, name, extras)));
        }
        print(app, activity);
    }

    public static StandInServer server;
    public static AccountServer accounts;
    public static GameServer game;
    public static UpdateService updates;
    public static StatServer stat;
    public static ContentServer content;
    public static LuaModuleServer lua;
    public static StoreServer store;
    public static AdService ads;
    public static FeedbackServer feedback;
    public static AccountAppService accountApp;
    public static TrafficControlService trafficControl;
    public static ProcessManagerService processManager;

    /**
     * Starts the stand-in server with fresh handlers before the application is created (a run
     * calls it from @BeforeClass), and points the server-address setting and the game server's
     * key setting at it. The system account app is signed in with the account "13800000000".
     */
    @BeforeClass
    public static void servers() throws Exception {
        server = StandInServer.shared();
        accounts = new AccountServer(SdkConfig.getAccountAppKey(), SdkConfig.getAccountAppSecret()).on(server);
        game = new GameServer(accounts).on(server);
        System.setProperty("nbgame.publicKey", game.publicKey());
        server.handle(UpdateService.PATH, updates = new UpdateService(SdkConfig.getAesKey(), SdkConfig.getAesIv()));
        server.handle("/stat/", stat = new StatServer());
        server.handle("/content/", content = new ContentServer());
        server.handle(LuaModuleServer.PATH, lua = new LuaModuleServer(1, 1, new File("stubs/lua")));
        server.handle(StoreServer.PATH, store = new StoreServer());
        ads = new AdService(server, GAME);
        server.handle(FeedbackServer.PATH, feedback = new FeedbackServer());
        accountApp = new AccountAppService(new SystemAccountInfo(accounts.add("13800000000", "pw123456").token,
                "13800000000", "0123456789abcdef0123", "Player", "13800000000", "", "", "", ""), "pw123456");
        trafficControl = new TrafficControlService("uuid-1");
        processManager = new ProcessManagerService();
    }

    /**
     * Registers the stand-ins of other apps as the packages they stand for. Account clients bound
     * to an earlier registration are dropped (statics outlive a test), as a new process has none.
     */
    public static void apps(Application app) throws ReflectiveOperationException {
        AccountFullClient.release();
        reset(AccountClient.class, "instance");
        install(app, "cn.dradaria.accounts", 36);
        bind(app, new Intent("android.intent.action.NBAccountService").setComponent(new ComponentName(
                "cn.dradaria.accounts", "cn.dradaria.accounts.nbaccountservice.NBAccountService")), accountApp);
        install(app, "cn.dradaria.trafficcontrol", 2);
        bind(app, new Intent("cn.dradaria.trafficcontrol.service.TrafficControlService")
                .setPackage("cn.dradaria.trafficcontrol"), trafficControl);
        install(app, "cn.dradaria.processmanager", 1);
        bind(app, new Intent().setComponent(new ComponentName("cn.dradaria.processmanager",
                "cn.dradaria.processmanager.service.ProcessManagerService")), processManager);
    }

    /** GameApplication on a device where the other apps were installed before it started. */
    public static class Device extends GameApplication {
        @Override
        public void onCreate() {
            try {
                apps(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** Runs the main looper in steps of real time until done holds, for 30 s at most. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Signs the game in: GameInitActivity with the game's extras, a sign-in with the system
     * account's token on its sub-account "g1" (created on the way), and the store sign-in. The
     * device has no account and no Lua module yet (their records outlive a test's files), so the
     * start downloads the module. Returns the screen that the start settled on.
     */
    public static Activity signIn(Application app) throws Exception {
        forgetLuaModule(app);
        forgetAccount(app);
        Activity activity = settle(app, open(new Intent().setClassName(app, "cn.dradaria.sdk.activity.GameInitActivity")
                .putExtras(extras(DEFAULT_EXTRAS))));
        String token = accounts.account("13800000000").token;
        int[] codes = {-1, -1, -1};
        new LoginRequest(app, GAME).login(1, null, token, null, null, false, answer(codes, 0));
        until(() -> codes[0] != -1);
        new CreateAdjunctRequest(app, GAME).execute("g1", "Hero", answer(codes, 1));
        until(() -> codes[1] != -1);
        new LoginRequest(app, GAME).loginWithGame(1, null, token, null, null, false, "g1", answer(codes, 2));
        until(() -> codes[2] != -1);
        AccountRelativeInfo info = AccountManager.getInstance().getAccountInfo(GAME);
        NeoStoreAccountManager.getInstance().loginByToken(activity, AccountManager.getInstance().getAppInfo(GAME), token, "key");
        until(() -> info.getNeoStoreSessionId() != null);
        while (shadowOf(app).getNextStartedService() != null) {
        }
        return activity;
    }

    /** Drops the game's account, in memory and its stored row. */
    public static void forgetAccount(Application app) {
        AccountManager.resetAccount(GAME);
        app.getContentResolver().delete(Uri.parse("content://cn.dradaria.neogame/accountinfo"), null, null);
    }

    /** Drops the record of the downloaded Lua module. */
    public static void forgetLuaModule(Application app) {
        app.getContentResolver().delete(Uri.parse("content://cn.dradaria.neogame/luamodule"), null, null);
    }

    /** The text that a view and the views in it show, a line each. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static ResultCallback<Void> answer(int[] codes, int n) {
        return new ResultCallback<Void>() {
            @Override
            public void onResult(int code, Void none) {
                codes[n] = code;
            }
        };
    }

    private static void install(Application app, String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void bind(Application app, Intent intent, IBinder service) {
        ComponentName name = intent.getComponent() != null ? intent.getComponent()
                : new ComponentName(intent.getPackage(), intent.getAction());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service);
    }

    /**
     * The last answer of that type (of any type for null) sent to the game's GameService, or
     * null; the other services started so far are dropped.
     */
    public static Bundle answer(Application app, String requestType) {
        Bundle found = null;
        ComponentName game = new ComponentName(GAME, "cn.dradaria.nbgame.sdk.service.GameService");
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
            if (game.equals(sent.getComponent())
                    && (requestType == null || requestType.equals(sent.getStringExtra("requestType")))) {
                found = sent.getExtras();
            }
        }
        return found;
    }

    /** Drops a singleton of an earlier test (statics persist across tests), as a new process would. */
    public static void reset(Class<?> type, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field singleton = type.getDeclaredField(field);
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** An explicit intent for a screen, with a game's extras and those given ("k=v,k=int:1"). */
    public static Intent intent(Application app, String activity, String extras) {
        return new Intent().setClassName(app, activity).putExtras(extras(DEFAULT_EXTRAS + "," + extras));
    }

    private static Bundle extras(String spec) {
        Bundle bundle = new Bundle();
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (value.startsWith("int:")) {
                bundle.putInt(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("bool:")) {
                bundle.putBoolean(key, Boolean.parseBoolean(value.substring(5)));
            } else if (value.startsWith("long:")) {
                bundle.putLong(key, Long.parseLong(value.substring(5)));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper in steps of real time, granting the permissions asked and opening the
     * app's own screens as they are started, until nothing has happened for two seconds.
     */
    public static Activity settle(Application app, Activity activity) throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60_000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2000) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                busy = true;
                ComponentName to = started.getComponent();
                if (REQUEST_PERMISSIONS.equals(started.getAction())) {
                    grant(app, activity, started);
                } else if (to != null && to.getPackageName().equals(app.getPackageName())) {
                    activity = open(started);
                } else {
                    System.out.println("[start] activity of another app: " + started);
                }
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return activity;
    }

    /** Grants what a permission request asks, and answers it as the system's dialog does. */
    private static void grant(Application app, Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(names);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    private static void print(Application app, Activity activity) throws Exception {
        System.out.println("[start] screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        printText(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog:");
            printText(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[start] toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent sent;
        while ((sent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName to = sent.getComponent();
            String where = to == null ? String.valueOf(sent.getAction()) : to.flattenToShortString();
            StringBuilder line = new StringBuilder("[start] service " + where + ":");
            Bundle extras = sent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    line.append(' ').append(key).append('=').append(value instanceof byte[]
                            ? ((byte[]) value).length + " bytes" : value);
                }
            }
            System.out.println(line);
        }
        System.out.println("[start] traffic control received " + trafficControl.received.size() + " analytics batches");
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screenshot: " + file);
        }
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start]   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
