/*
 * Stand-in for the outside servers that the program talks to: one small HTTP server on
 * 127.0.0.1, with a handler per outside service. A run or a test starts it, and it points the
 * server-address setting (system property "nbgame.server") at itself.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class StandInServer {
    public static final String SETTING = "nbgame.server";

    private static StandInServer shared;

    private final HttpServer server;

    /**
     * One server for the whole run, for addresses that the code reads once, when a class loads;
     * the setting points at it again on each call.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer();
        }
        System.setProperty(SETTING, shared.address());
        return shared;
    }

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        System.setProperty(SETTING, address());
    }

    /** Serves the paths under the given prefix with the handler of one outside service. */
    public StandInServer handle(String pathPrefix, HttpHandler handler) {
        try {
            server.removeContext(pathPrefix);
        } catch (IllegalArgumentException notServedYet) {
        }
        server.createContext(pathPrefix, handler);
        return this;
    }

    /** Answers the exchange with the status and body, or with no body when it is null or empty. */
    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
