/*
 * Stand-in for the update server (path /service/ of the server-address setting). It reads
 * get_version.do as the client signs it (RequestSigner: AES/CBC of the form, key = the app's
 * authKey, IV = its authId, hex, beside auth_token_id) and answers as VersionDataParser reads it,
 * sealed the same way: no new version, an optional or a forced one, from the version it is offered,
 * or busy (HTTP 599). It serves the new APK, or a bsdiff patch (jbsdiff) from the old APK it is
 * given to a client whose APK has that MD5, with Range, Content-Type application/ausp and MD5s
 * that it computes.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import io.sigpipe.jbsdiff.Diff;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UpdateService implements HttpHandler {
    public static final String PATH = "/service/";

    private final String authId;
    private final String authKey;
    public volatile boolean busy;
    private volatile Offer offer;

    private static class Offer {
        int versionCode;
        boolean forced;
        byte[] apk;
        String apkMd5;
        String oldMd5;
        byte[] patch;
        String patchMd5;
    }

    /** authId and authKey: the credentials the app gives UpgradeManager.getInstance. */
    public UpdateService(String authId, String authKey) {
        this.authId = authId;
        this.authKey = authKey;
    }

    /** Offers a new version; a client whose APK is oldApk (may be null) gets a patch from it. */
    public void offer(int versionCode, boolean forced, byte[] apk, byte[] oldApk) throws Exception {
        Offer o = new Offer();
        o.versionCode = versionCode;
        o.forced = forced;
        o.apk = apk;
        o.apkMd5 = md5(apk);
        if (oldApk != null) {
            ByteArrayOutputStream patch = new ByteArrayOutputStream();
            Diff.diff(oldApk, apk, patch);
            o.oldMd5 = md5(oldApk);
            o.patch = patch.toByteArray();
            o.patchMd5 = md5(o.patch);
        }
        offer = o;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/get_version.do")) {
                version(exchange);
            } else if (path.startsWith(PATH + "files/")) {
                file(exchange, path.substring(PATH.length() + 6));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void version(HttpExchange exchange) throws Exception {
        if (busy) {
            reply(exchange, 599, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> form = parse(exchange.getRequestBody().readAllBytes());
        if (!authId.equals(form.get("auth_token_id"))) {
            reply(exchange, 600, "text/plain", "unknown auth_token_id".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = parse(aes(Cipher.DECRYPT_MODE, fromHex(form.get("format_data_result"))));
        Offer o = offer;
        JSONObject answer = new JSONObject();
        if (o == null || Integer.parseInt(query.get("version_code")) >= o.versionCode) {
            answer.put("code", 2004).put("message", "no new version");
        } else {
            boolean patch = o.patch != null && o.oldMd5.equalsIgnoreCase(query.get("check_sum"));
            String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH + "files/";
            JSONObject data = new JSONObject()
                    .put("update", true)
                    .put("version", String.valueOf(o.versionCode))
                    .put("upgrade_content", "Version " + o.versionCode)
                    .put("apk_url", files + (patch ? o.patchMd5 + ".patch" : o.apkMd5 + ".apk"))
                    .put("check_sum_new", o.apkMd5)
                    .put("from_version_code", query.get("version_code"))
                    .put("to_version_code", String.valueOf(o.versionCode))
                    .put("is_force", o.forced)
                    .put("file_size", patch ? o.patch.length : o.apk.length);
            if (patch) {
                data.put("check_sum_patch", o.patchMd5);
            }
            answer.put("code", 0).put("data", data);
        }
        // the client drops the first 8 characters of what it decrypts
        String sealed = String.format("%08x", new Random().nextInt()) + answer;
        reply(exchange, 200, "text/plain", toHex(aes(Cipher.ENCRYPT_MODE, sealed.getBytes(StandardCharsets.UTF_8)))
                .getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        Offer o = offer;
        byte[] body = null;
        if (o != null && name.equals(o.apkMd5 + ".apk")) {
            body = o.apk;
        } else if (o != null && o.patch != null && name.equals(o.patchMd5 + ".patch")) {
            body = o.patch;
        }
        if (body == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            reply(exchange, 200, "application/ausp", body);
            return;
        }
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        byte[] rest = new byte[Math.max(0, body.length - from)];
        System.arraycopy(body, body.length - rest.length, rest, 0, rest.length);
        exchange.getResponseHeaders().set("Content-Range",
                "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        reply(exchange, 206, "application/ausp", rest);
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        StandInServer.send(exchange, code, body);
    }

    private byte[] aes(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(authKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(authId.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    private static Map<String, String> parse(byte[] form) throws IOException {
        return parse(new String(form, StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : form.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    public static String md5(byte[] data) throws GeneralSecurityException {
        return toHex(MessageDigest.getInstance("MD5").digest(data));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
