/*
 * Stand-in for the ad service: the ad server of the ad SDK (com.zendalia.asdk_indoor) and the
 * report server of the floating ad (com.zendalia.floating, com.zendalia.data.click). It serves,
 * per ad slot, the one ad it is given, answers tracker calls, takes error and exception reports,
 * serves one small image (/asdk/img.png) for the creatives, answers floating click reports with
 * the report data and the app's download address, serves that app as plain bytes, and takes the
 * downloaded and installed reports, checking their signature as the client makes it (MD5 of
 * timestamp, report data and the signing suffix). It keeps every call
 * it received as "path body" (or "path SIGNED body" / "path BADSIGN body" for the reports).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdService implements HttpHandler {
    public static final String SIGN_SUFFIX = "YOUR_SIGN_SECRET";
    public final List<String> received = new CopyOnWriteArrayList<String>();
    /** A 2 by 2 orange image. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP438AARAwQCgAt7gX9iz9uhAAAAABJRU5ErkJggg==";
    private final Map<String, String> ads = new ConcurrentHashMap<String, String>();
    private final String address;
    private final String reportPackage;
    private int requests;

    /**
     * Registers its paths on the server; reportPackage is the game the report data is kept for.
     */
    public AdService(StandInServer server, String reportPackage) {
        this.address = server.address();
        this.reportPackage = reportPackage;
        server.handle("/asdk", this).handle("/floating", this).handle("/report", this);
    }

    /** The ad (JSON of one ad, as in adms) served for the slot. */
    public AdService ad(String adslotId, String adJson) {
        ads.put(adslotId, adJson);
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String answer = "";
        try {
            if (path.equals("/asdk/ad")) {
                String slot = new JSONObject(body).getJSONObject("adslot").getString("adslot_id");
                String ad = ads.get(slot);
                JSONObject reply = new JSONObject().put("request_id", "req-" + (++requests));
                if (ad == null) {
                    reply.put("error_code", 6);
                } else {
                    reply.put("error_code", 0).put("adms", new JSONArray().put(new JSONObject(ad)));
                }
                answer = reply.toString();
            } else if (path.equals("/floating/report")) {
                JSONObject content = new JSONObject()
                        .put("reportData", new JSONObject().put(reportPackage,
                                new JSONObject().put("adKey", new JSONObject(body).optString("adKey"))))
                        .put("reportType", 1)
                        .put("extraData", new JSONObject().put("apkUrl", address + "/asdk/app.apk"));
                answer = new JSONObject().put("result", 0).put("content", content).toString();
            } else if (path.startsWith("/report/")) {
                JSONObject report = new JSONObject(body);
                String sign = md5(report.getLong("timestamp") + report.getJSONObject("reportData").toString() + SIGN_SUFFIX);
                boolean signed = sign.equals(report.getString("sign"));
                received.add(path + (signed ? " SIGNED " : " BADSIGN ") + body);
                answer = new JSONObject().put("result", signed ? 0 : 1).put("content", new JSONObject()).toString();
                reply(exchange, answer);
                return;
            } else if (path.equals("/asdk/app.apk")) {
                answer = "app package bytes";
            } else if (path.equals("/asdk/img.png")) {
                received.add(path + " ");
                byte[] png = java.util.Base64.getDecoder().decode(PNG);
                StandInServer.send(exchange, 200, png);
                return;
            }
        } catch (Exception e) {
            received.add(path + " " + body);
            StandInServer.send(exchange, 400, null);
            return;
        }
        received.add(path + (exchange.getRequestURI().getQuery() == null ? "" : "?" + exchange.getRequestURI().getQuery()) + " " + body);
        reply(exchange, answer);
    }

    private static void reply(HttpExchange exchange, String answer) throws IOException {
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StandInServer.send(exchange, 200, bytes);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
