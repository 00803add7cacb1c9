/*
 * Stand-in for the store server (ServerUrls: /store/ under the server-address setting; mount it at
 * "/store/" on StandInServer). Sign-in (/store/login) with an account's unique code or token gives
 * a store token and the number of the account's gifts; with that token the Lua pages read the
 * account's inbox (/store/inbox) and gifts (/store/gifts). It also serves a game's notice board
 * (/store/notice_board) with its banner image (/store/banner.png) and the ids of its activities
 * (/store/activity_ids). Answers are {StateCode: 1 on success, StateMsg, Data}, as the code reads
 * them.
 */
package standin;

import static standin.StandInServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StoreServer implements HttpHandler {
    public static final String PATH = "/store/";

    /** Store token -> the account (unique code or token id) that signed in with it. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> notices = new ConcurrentHashMap<>();
    private final Map<String, int[]> activityIds = new ConcurrentHashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> gifts = new ArrayList<>();

    /** The notice of a game (its app id): type 2 opens link, others webUrl with the notice's id. */
    public StoreServer notice(int softId, int id, String name, int type, String webUrl, String link) throws Exception {
        notices.put(String.valueOf(softId), new JSONObject().put("Id", id).put("Name", name).put("Type", type)
                .put("WebUrl", webUrl).put("Link", link).put("Status", "1"));
        return this;
    }

    public StoreServer activityIds(int softId, int... ids) {
        activityIds.put(String.valueOf(softId), ids);
        return this;
    }

    public synchronized StoreServer message(String title, String content) throws Exception {
        messages.add(new JSONObject().put("Id", messages.size() + 1).put("Title", title).put("Content", content));
        return this;
    }

    public synchronized StoreServer gift(String name, String code) throws Exception {
        gifts.add(new JSONObject().put("Id", gifts.size() + 1).put("Name", name).put("Code", code)
                .put("UserCouponSn", "sn" + (gifts.size() + 1)));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/store/banner.png")) {
                BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 320; x++) {
                    for (int y = 0; y < 120; y++) {
                        image.setRGB(x, y, new Color(0x2e7d32).getRGB());
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, png.toByteArray());
                return;
            }
            Map<String, String> p = params(exchange);
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            JSONObject reply = new JSONObject().put("StateCode", 1).put("StateMsg", "ok");
            if (path.equals("/store/login")) {
                String account = p.containsKey("UniqueCode") ? p.get("UniqueCode") : p.get("TokenId");
                if (account == null || account.isEmpty() || (p.containsKey("TokenId") && !p.containsKey("TokenKey"))) {
                    reply = refuse("no account given");
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, account);
                    synchronized (this) {
                        reply.put("Data", new JSONObject().put("Token", token).put("GiftTotal", gifts.size()));
                    }
                }
            } else if (path.equals("/store/notice_board")) {
                JSONArray data = new JSONArray();
                JSONObject notice = notices.get(String.valueOf(p.get("SoftId")));
                if (notice != null) {
                    data.put(new JSONObject(notice.toString()).put("BannerUrl", host + "/store/banner.png"));
                }
                reply.put("Data", data);
            } else if (path.equals("/store/activity_ids")) {
                JSONArray data = new JSONArray();
                int[] ids = activityIds.get(String.valueOf(p.get("SoftId")));
                for (int id : ids != null ? ids : new int[0]) {
                    data.put(id);
                }
                reply.put("Data", data);
            } else if (path.equals("/store/inbox") || path.equals("/store/gifts")) {
                if (p.get("Token") == null || !tokens.containsKey(p.get("Token"))) {
                    reply = refuse("not signed in");
                } else {
                    synchronized (this) {
                        reply.put("Data", new JSONArray(path.equals("/store/inbox") ? messages : gifts));
                    }
                }
            } else {
                reply = refuse("not found");
            }
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, null);
        }
    }

    private static JSONObject refuse(String message) throws Exception {
        return new JSONObject().put("StateCode", 0).put("StateMsg", message);
    }

    /** The form parameters of the query and of a POST body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        String form = (query != null ? query : "") + "&" + body;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }
}
