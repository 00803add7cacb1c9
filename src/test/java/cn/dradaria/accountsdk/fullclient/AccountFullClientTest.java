/*
 * Drives the account client end to end under Robolectric against a local account server. The flows
 * covered are login, phone and mail sign-up, password reset, captcha, avatar upload, real-name
 * checks, third-party binding, and reading the system account from the account app. Each test
 * builds a new client, and its answers go to one listener that drops them into a queue. result()
 * then idles the main looper until an answer appears. The server is made once per class, and its
 * address is set as a system property before each client is built.
 */
package cn.dradaria.accountsdk.fullclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.accountsdk.api.AccountClient;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.AccountAppService;
import standin.AccountServer;
import standin.StandInServer;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class AccountFullClientTest {
    /**
     * Static so that one server and its accounts serve every test; each test uses its own phone
     * number, so accounts do not clash.
     */
    private static StandInServer server;
    private static AccountServer accounts;

    /**
     * Every answer, whatever its type, lands here in arrival order.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
    /**
     * A raw listener accepts any response type, so result() casts to what each test expects.
     */
    @SuppressWarnings("rawtypes")
    private final NetResponseListener listener = results::add;
    /**
     * Turns the system-account answer into text: the token id on success, or the code and message
     * joined by a space, as in "-9 api is not surport".
     */
    private final IGetAccountInfoListener.Stub accountListener = new IGetAccountInfoListener.Stub() {
        @Override
        public void onComplete(SystemAccountInfo info) {
            results.add(info.getTokenId());
        }

        @Override
        public void onException(int code, String text) {
            results.add(code + " " + text);
        }
    };
    private Application context;
    private AccountFullClient client;

    @Before
    public void setUp() throws Exception {
        // Created on the first setUp and reused by later tests, which keeps earlier accounts on
        // the server.
        if (server == null) {
            server = new StandInServer();
            accounts = new AccountServer("key", "secret").on(server);
        }
        System.setProperty(StandInServer.SETTING, server.address());
        context = RuntimeEnvironment.getApplication();
        client = client();
    }

    /** A client made afresh, as in a new process, so that it sees this test's device. */
    private AccountFullClient client() throws Exception {
        // Clearing AccountClient's static instance and releasing the full client makes get build
        // new objects that see this test's context and network state.
        Start.reset(AccountClient.class, "instance");
        AccountFullClient.release();
        return AccountFullClient.get(context, "key", "secret", null, 2, false, "nbgame");
    }

    /** Runs the main looper, where the answers are delivered, until one comes. */
    @SuppressWarnings("unchecked")
    private <T> T result() throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms wait, about five seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) {
                return (T) result;
            }
        }
        throw new AssertionError("no answer");
    }

    /**
     * Reads the next answer as a CommonResponse, so an answer of another type fails with
     * ClassCastException.
     */
    private int code() throws InterruptedException {
        return this.<CommonResponse>result().getErrorCode();
    }

    @Test
    public void checksAccountAndLogsIn() throws Exception {
        accounts.add("13800000001", "pw1");
        client.loginOrCheckAccount("13800000001", "pw1", listener);
        CommonResponse response = result();
        // Code 0 means success here and in the other tests.
        assertEquals(0, response.getErrorCode());
        assertNotNull(response.get("unique_code"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        accounts.add("13800000002", "pw2");
        client.loginOrCheckAccount("13800000002", "pw1", listener);
        // An existing number with the wrong password fails with 2001.
        assertEquals(2001, code());
    }

    @Test
    public void registersByPhone() throws Exception {
        client.fetchRegisterSmsCode("13800000003", listener);
        assertEquals(0, code());
        // The server records the SMS code it sent under the phone number; sending that code back
        // completes the registration.
        client.createPhoneAccount("13800000003", "pw3", accounts.sent.get("13800000003"), listener);
        assertEquals(0, code());
        client.loginOrCheckAccount("13800000003", "pw3", listener);
        assertEquals(0, code());
    }

    @Test
    public void registersByEmail() throws Exception {
        client.fetchImageCode(100, 40, listener);
        // Fetching an image makes the server record its answer under "captcha"; the image answer
        // itself is discarded.
        result();
        client.sendRegisterMail("user4@mail.cn", "pw4", accounts.sent.get("captcha"), listener);
        assertEquals(0, code());
        client.checkIsRegisterMailActive("user4@mail.cn", "pw4", listener);
        // The check gives 2034 while the mail is not yet activated. After activation with the code
        // recorded under the address, the same check answers with a unique_code.
        assertEquals(2034, code());
        accounts.activate(accounts.sent.get("user4@mail.cn"));
        client.checkIsRegisterMailActive("user4@mail.cn", "pw4", listener);
        assertNotNull(this.<CommonResponse>result().get("unique_code"));
    }

    @Test
    public void retrievesPassword() throws Exception {
        accounts.add("13800000005", "pw5");
        client.fetchRetrievePasswordSmsCode("13800000005", listener);
        assertEquals(0, code());
        String sms = accounts.sent.get("13800000005");
        // A wrong code gives 2024. The real code then passes and is reused to reset the password.
        client.checkRetrievePasswordSmsCode("13800000005", "000000", listener);
        assertEquals(2024, code());
        client.checkRetrievePasswordSmsCode("13800000005", sms, listener);
        assertEquals(0, code());
        client.resetPassword("13800000005", "new5", sms, listener);
        assertEquals(0, code());
        client.loginOrCheckAccount("13800000005", "new5", listener);
        assertEquals(0, code());
    }

    @Test
    public void fetchesCaptchaImage() throws Exception {
        client.fetchImageCode(120, 40, listener);
        ImageCodeResponse response = result();
        assertEquals(120, response.getImage().getWidth());
        assertEquals(40, response.getImage().getHeight());
        client.checkImageCode(accounts.sent.get("captcha"), listener);
        assertEquals(0, code());
    }

    @Test
    public void uploadsAvatar() throws Exception {
        AccountServer.Account account = accounts.add("13800000006", "pw6");
        // The bytes written to the file must reach the server unchanged; they are compared byte
        // for byte below.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff};
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), image);
        client.changeUserAvatar(account.token, file, listener);
        assertEquals(0, code());
        assertArrayEquals(image, account.avatar);
    }

    @Test
    public void certifiesRealNameAndQueriesIt() throws Exception {
        AccountServer.Account account = accounts.add("13800000007", "pw7");
        // The name sent is read back from getRealIdentity as real_name.
        client.userCertification(account.token, "张三", "110101199001011234", listener);
        assertEquals(0, code());
        client.getRealIdentity(account.token, listener);
        assertEquals("张三", this.<CommonResponse>result().get("real_name"));
    }

    @Test
    public void bindsThirdAccountAndLogsInWithIt() throws Exception {
        AccountServer.Account account = accounts.add("13800000008", "pw8");
        client.thirdAccountLogin("nick", "figure", "union-8", "", "access-8", 1, listener);
        // The login gives 2121 while the union id is bound to no account. Once it is bound using a
        // logged-in token, the same third-party login succeeds.
        assertEquals(2121, code());
        client.bindThirdAccontWhenLoggedIn("nick", "figure", "union-8", "access-8", "", account.token, 1,
                listener);
        assertEquals(0, code());
        client.thirdAccountLogin("nick", "figure", "union-8", "", "access-8", 1, listener);
        assertEquals(0, code());
    }

    @Test
    public void emptyArgumentIsRefusedBeforeAnyRequest() {
        // The empty phone number throws before any request, so nothing reaches the queue.
        assertThrows(IllegalArgumentException.class, () -> client.loginOrCheckAccount("", "pw", listener));
        assertTrue(results.isEmpty());
    }

    @Test
    public void withoutNetworkTheAnswerComesAtOnce() {
        // With no active network the client answers with -1 straight away, so poll sees it without
        // idling the looper.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        client.loginOrCheckAccount("13800000009", "pw9", listener);
        assertEquals(-1, ((CommonResponse) results.poll()).getErrorCode());
    }

    @Test
    public void readsSystemAccountThroughTheAccountApp() throws Exception {
        // The account app is installed with versionCode 36, and its service intent is bound to a
        // local service that answers with token-1.
        PackageInfo app = new PackageInfo();
        app.packageName = "cn.dradaria.accounts";
        app.versionCode = 36;
        shadowOf(context.getPackageManager()).installPackage(app);
        Intent intent = new Intent("android.intent.action.NBAccountService").setComponent(new ComponentName(
                "cn.dradaria.accounts", "cn.dradaria.accounts.nbaccountservice.NBAccountService"));
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                new AccountAppService(new SystemAccountInfo("token-1"), "pw"));
        // A new client is built here so that it sees the package installed above.
        client().getSystemAccountInfo(accountListener);
        assertEquals("token-1", result());
    }

    @Test
    public void withoutTheAccountAppTheSystemAccountIsNotSupported() throws Exception {
        client.getSystemAccountInfo(accountListener);
        // With no account app installed the answer is -9, and it arrives before any looper run.
        assertEquals("-9 api is not surport", results.poll());
    }
}
