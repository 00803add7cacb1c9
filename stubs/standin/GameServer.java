/*
 * Stand-in for the game server (a game's own server, which is not rebuilt), at the paths that
 * SdkConfig names under the server-address setting. /sdk/request takes the binary packets that
 * PacketBuilder writes (64-byte head, JSON body, plain, gzip or DESede with the client's key) and
 * answers as PacketReader reads them (32-byte head with the result code, JSON body): init, login,
 * register, verify session, nickname, avatar and sub-account. The accounts are those that
 * AccountServer holds; a sign-in there gives the token id or unique code that login takes. Each
 * account has three game slots, the first enabled; creating a sub-account names and enables a free
 * one (3001 for no name, 3002 for a name in use, 3003 when none is free). Its RSA
 * key is its own: init answers 1002 with the modulus while the client offers another key, and
 * tries each value it gets for the keys. A login's session is the account's token, answered with
 * the account's profile as AccountServer holds it, each under the name that DeviceUtil.decodeString
 * gives for the constant LoginRequest reads it by. A request's session is the one its head names.
 * /sdk/auth_strategy answers the real-name strategy it is set to, /sdk/event keeps
 * the events it is sent, and /sdk/avatar/ serves the avatars uploaded to AccountServer.
 */
package standin;

import static standin.StandInServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import cn.dradaria.sdk.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GameServer implements HttpHandler {
    private static final int INIT = 1, LOGIN = 2, CREATE_ADJUNCT = 3, REGISTER = 4, NICKNAME = 6,
            VERIFY_SESSION = 8, AVATAR = 13, SLOTS = 3;

    private static class Session {
        byte[] desKey;
        String user;
    }

    /** The forms sent to the event endpoint, in order. */
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<Map<String, String>>();

    private final AccountServer accounts;
    private final KeyPair keys;
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
    private final Map<String, JSONArray> games = new ConcurrentHashMap<String, JSONArray>();
    private final Map<String, String> uids = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();
    private volatile String authStrategy = "0";
    private volatile String subAuthStrategy = "";
    private String address;

    public GameServer(AccountServer accounts) throws GeneralSecurityException {
        this.accounts = accounts;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    public GameServer on(StandInServer server) {
        address = server.address();
        for (String prefix : new String[] {"/sdk/request", "/sdk/event", "/sdk/auth_strategy", "/sdk/avatar/"}) {
            server.handle(prefix, this);
        }
        return this;
    }

    /** The modulus of its RSA key, in hex; the exponent is 10001. */
    public String publicKey() {
        return ((RSAPublicKey) keys.getPublic()).getModulus().toString(16);
    }

    /**
     * The real-name strategy it answers: "1" forces the check; "2" asks for it, again after the
     * period that sub names ("2" a day, "3" a week, "4" a month, "5" once); "0" asks nothing.
     */
    public void setAuthStrategy(String strategy, String sub) {
        authStrategy = strategy;
        subAuthStrategy = sub;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/sdk/request")) {
                byte[] reply = request(body);
                send(exchange, reply == null ? 403 : 200, reply);
            } else if (path.startsWith("/sdk/event")) {
                events.add(form(new String(body, StandardCharsets.UTF_8)));
                send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/sdk/auth_strategy")) {
                JSONObject data = new JSONObject().put("authStrategy", authStrategy)
                        .put("subAuthStrategy", subAuthStrategy);
                send(exchange, 200, new JSONObject().put("code", 0).put("data", data).toString()
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                AccountServer.Account account = accounts.account(path.substring("/sdk/avatar/".length()));
                send(exchange, account == null || account.avatar == null ? 404 : 200,
                        account == null ? null : account.avatar);
            }
        } catch (Exception e) {
            send(exchange, 500, null);
        }
    }

    /** One packet in, one out; null for a packet whose sign does not match. */
    private byte[] request(byte[] packet) throws Exception {
        ByteBuffer head = ByteBuffer.wrap(packet, 0, 64).order(ByteOrder.LITTLE_ENDIAN);
        short version = head.getShort(4);
        int crypt = packet[40];
        int index = packet[41];
        String key = new String(packet, 8, 32, StandardCharsets.UTF_8).replace("\0", "");
        byte[] content = new byte[packet.length - 64];
        System.arraycopy(packet, 64, content, 0, content.length);
        if (content.length > 0 && !md5Hex(content).substring(index, index + 4)
                .equalsIgnoreCase(new String(packet, 42, 4, StandardCharsets.UTF_8))) {
            return null;
        }
        Session session = sessions.get(key);
        byte[] json = content;
        if (session == null && crypt >= 2) {
            json = new byte[0]; // sealed with a key it doesn't know: answered as an unknown session
        } else if (crypt == 1 || crypt == 3) {
            json = crypt == 3 ? gunzip(des(session, Cipher.DECRYPT_MODE, content)) : gunzip(content);
        } else if (crypt == 2) {
            json = des(session, Cipher.DECRYPT_MODE, content);
        }
        JSONObject params = new JSONObject(json.length > 0 ? new String(json, StandardCharsets.UTF_8) : "{}");
        JSONObject reply = new JSONObject();
        int code;
        if (version == INIT) {
            code = init(params, reply);
            session = code == 0 ? sessions.get(reply.getString("session_id")) : null;
        } else if (session == null) {
            code = 2;
        } else {
            code = answer(version, session, params, reply);
        }
        reply.put("Result", String.valueOf(code));
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        int replyCrypt = session != null && session.desKey != null && (crypt == 2 || version == INIT) ? 2 : 0;
        if (replyCrypt == 2) {
            out = des(session, Cipher.ENCRYPT_MODE, out);
        }
        int offset = random.nextInt(29);
        ByteBuffer answer = ByteBuffer.allocate(32 + out.length).order(ByteOrder.LITTLE_ENDIAN);
        answer.putShort(version).put((byte) replyCrypt).put((byte) offset);
        answer.put(md5Hex(out).substring(offset, offset + 4).getBytes(StandardCharsets.UTF_8));
        answer.putInt(code);
        answer.position(32);
        answer.put(out);
        return answer.array();
    }

    /** A new session when the client offers this server's key and a DES key sealed with it. */
    private int init(JSONObject params, JSONObject reply) throws Exception {
        boolean ourKey = false;
        byte[] desKey = null;
        for (Iterator<String> names = params.keys(); names.hasNext(); ) {
            String value = params.optString(names.next());
            ourKey |= value.equalsIgnoreCase(publicKey());
            byte[] opened = unseal(value);
            if (opened != null && opened.length == 24) {
                desKey = opened;
            }
        }
        if (!ourKey) {
            reply.put("PubKey", publicKey());
            return 1002;
        }
        if (desKey == null) {
            return 1001;
        }
        Session session = new Session();
        session.desKey = desKey;
        String id = Long.toHexString(random.nextLong()) + Integer.toHexString(random.nextInt());
        sessions.put(id, session);
        reply.put("session_id", id).put("server_time", String.valueOf(System.currentTimeMillis() / 1000))
                .put("service_phone", "").put("BehaviorDataConfig", "1111");
        return 0;
    }

    private int answer(short version, Session session, JSONObject params, JSONObject reply) throws Exception {
        if (version == LOGIN) {
            int mode = params.optInt("mode");
            String user = accounts.userOf(params.optString(mode == 0 ? "unique_code" : mode == 2 ? "session_id" : "token_id"));
            if (user == null) {
                return 2011;
            }
            session.user = user;
            AccountServer.Account account = accounts.account(user);
            sessions.put(account.token, session);
            JSONObject game = slot(user, params.optString("game_id"));
            if (game == null || !"1".equals(game.getString("isEnable"))) {
                game = gamesOf(user).getJSONObject(0);
            }
            reply.put("uid", uidOf(user)).put("logined_game_id", game.getString("gameId"))
                    .put("gamer_data", gamesOf(user).toString())
                    .put(DeviceUtil.decodeString("8c0e1b233424ad82e183"), account.token)
                    .put(DeviceUtil.decodeString("91da7c09fe51df8587"), account.nickname)
                    .put(DeviceUtil.decodeString("8a47118e81fe469584"), user)
                    .put(DeviceUtil.decodeString("8f1a5b25be12ae6c63559b"), account.avatar == null ? "" : avatar(user))
                    .put(DeviceUtil.decodeString("92909d969a93"), user.matches("\\d+") ? user : "")
                    .put(DeviceUtil.decodeString("9a929e9693"), user.contains("@") ? user : "")
                    .put(DeviceUtil.decodeString("8a8c9a8d9190"), account.number);
            return 0;
        }
        if (version == REGISTER) {
            return accounts.account(params.optString("account")) != null ? 0 : 2011;
        }
        if (session.user == null) {
            return 2;
        }
        switch (version) {
            case VERIFY_SESSION:
                // The session ends: this is the client signing out.
                session.user = null;
                return 0;
            case NICKNAME:
                accounts.account(session.user).nickname = params.optString("nick_name");
                return 0;
            case AVATAR:
                reply.put("avatar_path", avatar(session.user));
                return 0;
            case CREATE_ADJUNCT:
                String name = params.optString("name").trim();
                JSONObject free = slot(session.user, params.optString("game_id"));
                if (name.isEmpty()) {
                    return 3001;
                }
                for (int i = 0; i < gamesOf(session.user).length(); i++) {
                    if (gamesOf(session.user).getJSONObject(i).getString("name").equals(name)) {
                        return 3002;
                    }
                }
                if (free == null || "1".equals(free.getString("isEnable"))) {
                    return 3003;
                }
                free.put("name", name).put("isEnable", "1");
                return 0;
            default:
                return 1000;
        }
    }

    /**
     * An account's game slots: the first, "main", is enabled; the others wait, unnamed and not
     * enabled, to become sub-accounts.
     */
    private synchronized JSONArray gamesOf(String user) throws Exception {
        if (!games.containsKey(user)) {
            JSONArray slots = new JSONArray();
            for (int i = 1; i <= SLOTS; i++) {
                slots.put(new JSONObject().put("name", i == 1 ? "main" : "").put("gameId", uidOf(user) + i)
                        .put("isEnable", i == 1 ? "1" : "0"));
            }
            games.put(user, slots);
        }
        return games.get(user);
    }

    /** The account's slot of that game id, or null. */
    private JSONObject slot(String user, String gameId) throws Exception {
        for (int i = 0; i < gamesOf(user).length(); i++) {
            if (gamesOf(user).getJSONObject(i).getString("gameId").equals(gameId)) {
                return gamesOf(user).getJSONObject(i);
            }
        }
        return null;
    }

    private String avatar(String user) {
        return address + "/sdk/avatar/" + user;
    }

    private synchronized String uidOf(String user) {
        if (!uids.containsKey(user)) {
            uids.put(user, String.valueOf(10000 + uids.size()));
        }
        return uids.get(user);
    }

    /** RSA-opens a hex value with the private key; null when it is not sealed for this key. */
    private byte[] unseal(String hex) {
        if (hex.length() != publicKey().length()) {
            return null;
        }
        try {
            byte[] sealed = new byte[hex.length() / 2];
            for (int i = 0; i < sealed.length; i++) {
                sealed[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return rsa.doFinal(sealed);
        } catch (Exception e) {
            return null;
        }
    }

    /** DESede/CBC with the session's key, the IV its first 8 bytes (PKCS5 is PKCS7 for 8-byte blocks). */
    private static byte[] des(Session session, int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(session.desKey, "DESede"),
                new IvParameterSpec(session.desKey, 0, 8));
        return cipher.doFinal(data);
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        return new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
    }

    private static String md5Hex(byte[] data) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> p = new TreeMap<String, String>();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return p;
    }
}
