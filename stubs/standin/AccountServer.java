/*
 * Stand-in for the account server (a sign-in service) that cn.dradaria.accountsdk talks to over
 * HTTP. It keeps accounts in memory and checks each request's app_key and sign. The SMS, mail and
 * captcha codes it issues go to `sent` (by phone number or address, the captcha under "captcha"),
 * where a user would read them, and must be given back. An SMS code answers only the type it was
 * fetched for, and set_info uses it up once it matches. The unique codes of sign-ins are kept,
 * for GameServer's login, which also looks accounts up here and answers an account's user number
 * and the nickname that the game sets. A run or a test adds it to the
 * StandInServer with on().
 */
package standin;

import static standin.StandInServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Each request is parsed into a key-sorted map and its sign is checked. A signed captcha fetch
 * gets a PNG. Any other request gets HTTP 200 with JSON whose code is 0 for success, 1504 for a
 * bad sign, or an error number from answer(). An exception while answering gives 500 with no body.
 */
public class AccountServer implements HttpHandler {
    public static class Account {
        public String password;
        /**
         * Setting the top bit with Long.MIN_VALUE makes the token always 16 hex digits. It is
         * fixed for the account's life, and no call here renews or expires it.
         */
        public final String token = Long.toHexString(new Random().nextLong() | Long.MIN_VALUE);
        public boolean active = true;
        public String realName = "";
        public String nickname = "";
        /**
         * Gives an eight-digit number from 10000000 to 99999999, drawn separately for each
         * account, so two accounts can get the same one.
         */
        public final String number = String.valueOf(10000000 + new Random().nextInt(90000000));
        public byte[] avatar;
    }

    public final Map<String, String> sent = new ConcurrentHashMap<String, String>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private final Map<String, Account> bindings = new ConcurrentHashMap<String, Account>();
    private final Map<String, Account> codes = new ConcurrentHashMap<String, Account>();
    /** The type each phone's SMS code was fetched for. */
    private final Map<String, String> purposes = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();
    private final String appKey;
    private final String appSecret;

    public AccountServer(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public AccountServer on(StandInServer server) {
        for (String prefix : new String[] {"/profile/", "/sms/", "/email/", "/captcha/", "/third_account/"}) {
            server.handle(prefix, this);
        }
        return this;
    }

    /** Registers an active account, as if made before. */
    public Account add(String username, String password) {
        Account account = new Account();
        account.password = password;
        accounts.put(username, account);
        return account;
    }

    /** The account of that name, or null. */
    public Account account(String username) {
        return username == null ? null : accounts.get(username);
    }

    /** The name of the account that a token id, or the unique code of a sign-in, belongs to. */
    public String userOf(String tokenOrCode) {
        if (tokenOrCode == null) {
            return null;
        }
        Account account = codes.containsKey(tokenOrCode) ? codes.get(tokenOrCode) : byToken(tokenOrCode);
        for (Map.Entry<String, Account> entry : accounts.entrySet()) {
            if (entry.getValue() == account) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Follows the link of an activation mail, which carries its code. */
    public void activate(String code) {
        for (Map.Entry<String, String> mail : sent.entrySet()) {
            if (mail.getValue().equals(code) && accounts.containsKey(mail.getKey())) {
                accounts.get(mail.getKey()).active = true;
            }
        }
    }

    /** Follows the link of a find-password mail, which carries its code, and sets the new password there. */
    public void reset(String code, String password) {
        for (Map.Entry<String, String> mail : sent.entrySet()) {
            if (mail.getValue().equals(code) && accounts.containsKey(mail.getKey())) {
                accounts.get(mail.getKey()).password = password;
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        // A TreeMap keeps the keys sorted, which signed() relies on to rebuild the signed string
        // in the client's key order.
        Map<String, String> p = new TreeMap<String, String>();
        byte[] file = parse(exchange, body, p);
        String path = exchange.getRequestURI().getPath();
        if ("/captcha/fetch_code.zte".equals(path) && signed(p)) {
            int width = Integer.parseInt(p.get("width")), height = Integer.parseInt(p.get("height"));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            String code = issue();
            sent.put("captcha", code);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 2));
            FontMetrics metrics = g.getFontMetrics();
            g.drawString(code, (width - metrics.stringWidth(code)) / 2, (height + metrics.getAscent() - metrics.getDescent()) / 2);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, png.toByteArray());
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", signed(p) ? answer(path, p, file, reply) : 1504);
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, null);
        }
    }

    private int answer(String path, Map<String, String> p, byte[] file, JSONObject reply) throws Exception {
        String mobile = p.get("mobile"), email = p.get("email");
        Account user = p.containsKey("token_id") ? byToken(p.get("token_id")) : null;
        // A token_id that matches no account fails with 2102 before the path is looked at,
        // whatever the path.
        if (p.containsKey("token_id") && user == null) {
            return 2102;
        }
        String type = p.get("type");
        switch (path) {
            case "/profile/check_password.zte":
                return login(accounts.get(p.get("username")), p.get("password"), reply);
            case "/sms/fetch_code.zte":
                if ("1".equals(type) && accounts.containsKey(mobile)) {
                    return 2014;
                }
                if ("0".equals(type) && !accounts.containsKey(mobile)) {
                    return 2015;
                }
                sent.put(mobile, issue());
                purposes.put(mobile, type);
                return 0;
            case "/sms/check_code.zte":
                return issued(p) ? 0 : 2024;
            case "/sms/set_info.zte":
                if (!issued(p)) {
                    return 2024;
                }
                sent.remove(mobile);
                if ("1".equals(type) && accounts.containsKey(mobile)) {
                    return 2014;
                }
                Account account = "1".equals(type) ? add(mobile, null) : accounts.get(mobile);
                if (account == null) {
                    return 2015;
                }
                account.password = p.get("password");
                return login(account, account.password, reply);
            case "/email/fetch_email.zte":
                if ("0".equals(p.get("again")) && !p.get("captcha").equals(sent.remove("captcha"))) {
                    return 2040;
                }
                if ("4".equals(type) && "0".equals(p.get("again"))) {
                    if (accounts.containsKey(email)) {
                        return 2006;
                    }
                    add(email, p.get("password")).active = false;
                } else if (!accounts.containsKey(email)) {
                    return 2007;
                }
                sent.put(email, issue());
                return 0;
            case "/email/check_active.zte":
                if (!accounts.containsKey(email)) {
                    return 2007;
                }
                return accounts.get(email).active ? login(accounts.get(email), p.get("password"), reply) : 2034;
            case "/captcha/check_code.zte":
                return p.get("captcha").equals(sent.get("captcha")) ? 0 : 2040;
            case "/profile/change_avatar.zte":
                user.avatar = file;
                return 0;
            case "/profile/change_real_identity.zte":
                if (!p.get("identity_number").matches("\\d{17}[\\dX]")) {
                    reply.put("message", "An ID number is 18 characters: 17 digits, then a digit or X.");
                    return 3002;
                }
                user.realName = p.get("real_name");
                return 0;
            case "/profile/get_real_identity.zte":
                reply.put("response", new JSONObject().put("real_name", user.realName));
                return 0;
            case "/third_account/bind_third_account.zte":
                String key = p.get("third_account_type") + ":" + p.get("union_id");
                return bindings.putIfAbsent(key, user) == null ? 0 : 2122;
            case "/third_account/login.zte":
                Account bound = bindings.get(p.get("third_account_type") + ":" + p.get("union_id"));
                return bound == null ? 2121 : login(bound, bound.password, reply);
            default:
                return 1500;
        }
    }

    private int login(Account account, String password, JSONObject reply) throws Exception {
        if (account == null) {
            return 2011;
        }
        if (!account.password.equals(password)) {
            return 2001;
        }
        String code = issue();
        codes.put(code, account);
        reply.put("response", new JSONObject().put("unique_code", code).put("token_id", account.token));
        return 0;
    }

    /** Whether the request's active_code is the SMS code issued to its phone for its type. */
    private boolean issued(Map<String, String> p) {
        String mobile = p.get("mobile");
        return p.get("active_code").equals(sent.get(mobile)) && p.get("type").equals(purposes.get(mobile));
    }

    private Account byToken(String token) {
        for (Account account : accounts.values()) {
            if (account.token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    private String issue() {
        // Codes run from 100000 to 999999, so they are always six digits.
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /**
     * The sign: SHA-1 hex of the sorted pairs but "sign", each "key=value&", then the secret, in
     * the default charset as the client hashes it.
     */
    private boolean signed(Map<String, String> p) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : p.entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-1")
                    .digest(text.append(appSecret).toString().getBytes());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return appKey.equals(p.get("app_key")) && hex.toString().equals(p.get("sign"));
    }

    /** Reads the query, a form body or a multipart body into p; returns the file part, if any. */
    private static byte[] parse(HttpExchange exchange, byte[] body, Map<String, String> p) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String query = exchange.getRequestURI().getRawQuery();
        if (!type.startsWith("multipart/")) {
            String form = query != null ? query : new String(body, StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            return null;
        }
        byte[] file = null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) {
                continue;
            }
            String head = part.substring(0, start);
            String value = part.substring(start + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
