/*
 * Stand-in for the tracker's statistics server (paths /stat/*.do): fetch_sys_time.do answers the
 * clock in seconds, fetch_report_policy.do answers the policy it is given, and upload_data.do keeps
 * the data of every batch it receives. Every request is counted by path. Add it to a
 * StandInServer with handle("/stat/", ...).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatServer implements HttpHandler {
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    public final List<String> batches = new CopyOnWriteArrayList<String>();
    private volatile String policy = "[]";

    /** The policy entries, a JSON array of {app_key, cache, whitelist, policys[{key, ...}]}. */
    public void setPolicy(String policyArray) {
        policy = policyArray;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        requests.add(path);
        String data = "{}";
        if (path.endsWith("/fetch_sys_time.do")) {
            data = "{\"sysTime\":" + System.currentTimeMillis() / 1000 + "}";
        } else if (path.endsWith("/fetch_report_policy.do")) {
            data = policy;
        } else if (path.endsWith("/upload_data.do")) {
            for (String pair : body.split("&")) {
                if (pair.startsWith("data=")) {
                    batches.add(URLDecoder.decode(pair.substring(5), "UTF-8"));
                }
            }
        }
        byte[] reply = ("{\"code\":0,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        StandInServer.send(exchange, 200, reply);
    }
}
