/*
 * Stand-in for the feedback server that FeedbackUploader posts to (/appFeedback/receiveAppFeedback.action
 * under the server-address setting): it keeps the form of each feedback it receives and answers 200.
 * Add it to a StandInServer with handle(FeedbackServer.PATH, ...).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackServer implements HttpHandler {
    public static final String PATH = "/appFeedback/receiveAppFeedback.action";

    /** The forms received, in order. */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<Map<String, String>>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        received.add(form);
        StandInServer.send(exchange, 200, null);
    }
}
