/*
 * Stand-in for the content server that com.zendalia.data talks to: a game's article lists
 * (strategies, reviews, news), gallery lists and galleries, paged from the titles it is given,
 * the articles' pages, and per-package resource totals. Mount it at "/content/" on StandInServer.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists are kept under keys such as album:keyword:type or gallery:type. List requests are paged by
 * page(), and detail requests use the 1-based id as an index. They answer 404 outside the list and
 * 400 for a missing or non-numeric number parameter.
 */
public class ContentServer implements HttpHandler {
    private final Map<String, List<String>> lists = new ConcurrentHashMap<>();
    private final Map<String, long[]> totals = new ConcurrentHashMap<>();

    /** The articles of one type (1 strategies, 2 reviews, 3 news) under a keyword (a game). */
    public ContentServer articles(String keyword, int type, String... titles) {
        lists.put("album:" + keyword + ":" + type, Arrays.asList(titles));
        return this;
    }

    public ContentServer galleries(int type, String... titles) {
        lists.put("gallery:" + type, Arrays.asList(titles));
        return this;
    }

    public ContentServer totals(String pkg, long news, long strategy, long review, long video, long synthesize) {
        totals.put(pkg, new long[]{news, strategy, review, video, synthesize});
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String album = "album:" + q.get("keyword") + ":" + q.get("type");
        String gallery = "gallery:" + q.get("type");
        try {
            if (path.equals("/content/album/list")) {
                page(exchange, q, album, "article", host + "/content/article?keyword=" + q.get("keyword") + "&type=" + q.get("type") + "&id=");
            } else if (path.equals("/content/gallery/list")) {
                page(exchange, q, gallery, "gallery", host + "/content/gallery/detail?type=" + q.get("type") + "&id=");
            } else if (path.equals("/content/gallery/detail") || path.equals("/content/article")) {
                List<String> list = lists.getOrDefault(path.equals("/content/article") ? album : gallery, Collections.<String>emptyList());
                int index = Integer.parseInt(q.get("id")) - 1;
                if (index < 0 || index >= list.size()) {
                    send(exchange, 404, error(404, "no such item"));
                } else if (path.equals("/content/article")) {
                    send(exchange, 200, "<html><body><h1>" + list.get(index) + "</h1></body></html>");
                } else {
                    send(exchange, 200, new JSONObject().put("id", q.get("id")).put("title", list.get(index)).toString());
                }
            } else if (path.equals("/content/resource/status")) {
                long[] t = totals.getOrDefault(q.get("pkg"), new long[5]);
                send(exchange, 200, new JSONObject().put("news", t[0]).put("strategy", t[1]).put("review", t[2])
                        .put("video", t[3]).put("synthesize", t[4]).toString());
            } else {
                send(exchange, 404, error(404, "not found"));
            }
        } catch (Exception e) {
            send(exchange, 400, error(400, "bad request: " + e.getMessage()));
        }
    }

    /** One page of a list: page from 1, pagesize at least 1. */
    private void page(HttpExchange exchange, Map<String, String> q, String key, String type, String itemUrl) throws Exception {
        int page = Integer.parseInt(q.get("page"));
        int size = Integer.parseInt(q.get("pagesize"));
        if (page < 1 || size < 1) {
            send(exchange, 400, error(400, "bad page"));
            return;
        }
        List<String> list = lists.getOrDefault(key, Collections.<String>emptyList());
        JSONArray items = new JSONArray();
        // With page 2 and pagesize 10 on 15 titles, i runs from 10 to 14, giving ids 11 to 15;
        // has_more is false because 20 < 15 fails.
        for (int i = (page - 1) * size; i < Math.min(page * size, list.size()); i++) {
            items.put(new JSONObject().put("id", String.valueOf(i + 1)).put("title", list.get(i)).put("detail_url", itemUrl + (i + 1)));
        }
        send(exchange, 200, new JSONObject().put("total", list.size()).put("has_more", page * size < list.size())
                .put("list_info", new JSONObject().put("type", type)).put("items", items).toString());
    }

    private static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error_message\":" + JSONObject.quote(message) + "}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }
}
