/*
 * Answers HTTP requests from the JSON file named by the acme.data property, read once at start. It
 * points http.proxyHost and http.proxyPort at itself so the app's plain HTTP requests reach it.
 * handle picks a reply by the path's last segment. user_data_api paths get member lines, and the
 * news and jackpot-store scripts get "1#" followed by '|'-joined JSON sections. Other lotto_
 * scripts get "1:" followed by ranking or report text; QR scripts get a QR page. Anything else
 * gets an HTML page of invoices, a matching news item or the bare path. Draws are listed newest
 * first by period string, every reply has status 200, and stop clears the proxy host and port.
 */
package acme;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the lottery data server (www1.acme.example), which can't be had here. A small HTTP
 * server that the app reaches through the JVM's proxy settings (it reads the absolute URL of each
 * request) and that computes every answer from the made-up draws, stores, news and members in
 * data.json beside it, in the formats the app's parsing code reads.
 */
public final class DataServer {
    private final JsonObject data;
    private final HttpServer server;

    private DataServer(JsonObject data, HttpServer server) {
        this.data = data;
        this.server = server;
    }

    /** Serves on 127.0.0.1 (port 0: any free port) and points the JVM's HTTP proxy at it. */
    public static DataServer startAsProxy(int port) throws IOException {
        String file = System.getProperty("acme.data", "stubs/acme/data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        DataServer ds = new DataServer(data, http);
        http.createContext("/", ds::handle);
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return ds;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public static void main(String[] args) throws IOException {
        DataServer ds = startAsProxy(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("data stand-in on 127.0.0.1:" + ds.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> q = query(uri.getRawQuery());
        String path = uri.getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        String body;
        String type = "text/plain; charset=utf-8";
        if (path.contains("/user_data_api/")) {
            body = member(q.get("userid"));
        } else if (file.equals("lotto_news_info_v5.php")) {
            body = "1#" + newsInfo(q.get("sync_type"), number(q.get("period_scope"), 30));
        } else if (file.equals("lotto_jackpot_store_v3.php")) {
            body = "1#" + data.get("jackpot_stores") + ("9".equals(q.get("sync_type")) ? "|" + data.get("stores") : "");
        } else if (file.equals("lotto_rptstatics_v3.php")) {
            body = "1:" + rptStatics(q);
        } else if (file.startsWith("lotto_") && file.endsWith(".php")) {
            body = "1:" + ranking(file, q);
        } else if (file.startsWith("get") && file.contains("QRCode")) {
            type = "text/html; charset=utf-8";
            body = QrPage.html(q.get("data"), file.contains("VIP"));
        } else {
            body = page(uri.toString(), path);
            type = "text/html; charset=utf-8";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The invoice page from the invoice periods, a news item's page, or the path of any other page. */
    private String page(String url, String path) {
        StringBuilder html = new StringBuilder("<html><head><meta charset='utf-8'></head><body>");
        if (path.endsWith("/invoice/")) {
            html.append("<h3>統一發票中獎號碼</h3>");
            for (JsonElement e : data.getAsJsonArray("invoice")) {
                JsonObject o = e.getAsJsonObject();
                html.append("<h4>").append(o.get("t").getAsString()).append(" (").append(o.get("d_info").getAsString())
                        .append(")</h4><table><tr><td>特別獎</td><td>").append(o.get("n1").getAsString())
                        .append("</td></tr><tr><td>特獎</td><td>").append(o.get("n2").getAsString())
                        .append("</td></tr><tr><td>頭獎</td><td>").append(o.get("n3a").getAsString()).append("<br/>")
                        .append(o.get("n3b").getAsString()).append("<br/>").append(o.get("n3c").getAsString())
                        .append("</td></tr><tr><td>增開六獎</td><td>").append(o.get("n6a").getAsString()).append("<br/>")
                        .append(o.get("n6b").getAsString()).append("</td></tr></table>");
            }
            return html.append("</body></html>").toString();
        }
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("url").getAsString().equals(url)) {
                return html.append("<h3>").append(o.get("title").getAsString()).append("</h3><p>")
                        .append(o.get("camp_content").getAsString()).append("</p></body></html>").toString();
            }
        }
        return html.append(path).append("</body></html>").toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private String member(String userId) {
        for (JsonElement m : data.getAsJsonArray("members")) {
            JsonObject o = m.getAsJsonObject();
            if (o.get("userid").getAsString().equals(userId)) {
                return "SUCCESS:" + userId + ":" + o.get("level").getAsString() + ":" + o.get("expiry").getAsString();
            }
        }
        return "ERROR:no such member";
    }

    /** The draws of one type, newest first. */
    private List<JsonObject> draws(int typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("draws")) {
            if (e.getAsJsonObject().get("typeid").getAsInt() == typeId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("pno").getAsString()).reversed());
        return list;
    }

    private static final int[] TYPES = {6491, 6381, 5391, 7401, 222};

    /** A draw as the app's models read it (sn1.., s1, j_amt, j_hit). */
    private static JsonObject wire(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("typeid", d.get("typeid"));
        o.add("pno", d.get("pno"));
        o.add("dt1", d.get("dt1"));
        JsonArray nums = d.getAsJsonArray("nums");
        for (int i = 0; i < nums.size(); i++) {
            o.add("sn" + (i + 1), nums.get(i));
        }
        o.add("s1", d.get("s1"));
        o.add("j_amt", d.get("j_amt"));
        o.add("j_hit", d.get("j_hit"));
        return o;
    }

    private String newsInfo(String syncType, int scope) {
        JsonArray raws = new JsonArray();
        JsonArray prizes = new JsonArray();
        JsonArray specials = new JsonArray();
        for (int type : TYPES) {
            List<JsonObject> list = draws(type);
            for (JsonObject d : list.subList(0, Math.min(scope, list.size()))) {
                raws.add(wire(d));
            }
            if (list.isEmpty()) {
                continue;
            }
            JsonObject latest = list.get(0);
            for (JsonElement p : data.getAsJsonObject("prizes").getAsJsonArray(String.valueOf(type))) {
                JsonObject prize = new JsonObject();
                prize.add("pno", latest.get("pno"));
                prize.addProperty("typeid", type);
                prize.addProperty("prize_pot", 0);
                prize.addProperty("prize_amt", p.getAsJsonArray().get(1).getAsLong());
                prize.addProperty("prize_nm", p.getAsJsonArray().get(0).getAsString());
                prizes.add(prize);
            }
            for (JsonElement r : data.getAsJsonArray("red_envelopes")) {
                JsonObject red = r.getAsJsonObject();
                if (red.get("typeid").getAsInt() != type) {
                    continue;
                }
                JsonObject o = wire(latest);
                o.add("seq_no", red.get("seq_no"));
                o.add("prize_nm", red.get("prize_nm"));
                o.add("p_amt", red.get("p_amt"));
                o.add("p_hit", red.get("p_hit"));
                JsonArray nums = latest.getAsJsonArray("nums");
                // each red envelope draws its own six: five of the period's numbers, in turn, and
                // one that the period did not draw
                List<Integer> six = new ArrayList<>();
                for (JsonElement n : nums) {
                    six.add(n.getAsInt());
                }
                Collections.rotate(six, red.get("seq_no").getAsInt());
                int other = red.get("seq_no").getAsInt();
                while (six.contains(other) || other == latest.get("s1").getAsInt()) {
                    other++;
                }
                for (int i = 0; i < 6; i++) {
                    o.addProperty("sn" + (i + 1), i < 5 ? six.get(i) : other);
                }
                specials.add(o);
            }
        }
        JsonObject rawList = new JsonObject();
        rawList.add("raws", raws);
        JsonObject specialList = new JsonObject();
        specialList.add("raws", specials);
        Gson gson = new Gson();
        switch (syncType == null ? "" : syncType) {
            case "1":
                return gson.toJson(data.get("estimates"));
            case "2":
                return data.get("invoice") + "|" + rawList;
            case "3":
                return data.get("items") + "|" + data.get("categories");
            default:
                return data.get("estimates") + "|" + data.get("invoice") + "|" + rawList + "|" + data.get("items") + "|"
                        + data.get("categories") + "|" + prizes + "|" + specialList + "|" + data.get("news");
        }
    }

    private static int typeOf(String gametype) {
        switch (gametype == null ? "" : gametype) {
            case "638": return 6381;
            case "539": return 5391;
            case "740": return 7401;
            case "222": return 222;
            case "649": return 6491;
            default: return -1;
        }
    }

    private static int ballsOf(int type) {
        switch (type) {
            case 6381: return 38;
            case 5391: return 39;
            case 7401: return 40;
            case 222: return 24;
            default: return 49;
        }
    }

    private static List<Integer> numbers(JsonObject draw) {
        List<Integer> n = new ArrayList<>();
        for (JsonElement e : draw.getAsJsonArray("nums")) {
            n.add(e.getAsInt());
        }
        return n;
    }

    /** The draws a query asks for: all of them, or the newest periode ones. */
    private List<JsonObject> asked(int type, Map<String, String> q) {
        List<JsonObject> list = draws(type);
        if ("ALL".equalsIgnoreCase(q.get("periods"))) {
            return list;
        }
        return list.subList(0, Math.min(list.size(), Math.max(1, number(q.get("periode"), list.size()))));
    }

    /**
     * The ranking scripts: a score per ball over the asked draws, ranked (ASC: highest score
     * first, DESC: lowest first), cut at rnks..rnke; fill_ind=Y keeps the balls that score 0.
     */
    private String ranking(String file, Map<String, String> q) {
        int type = typeOf(q.get("gametype"));
        if (type < 0) {
            return "";
        }
        int balls = ballsOf(type);
        List<JsonObject> draws = asked(type, q);
        Map<Integer, Integer> score = new LinkedHashMap<>();
        for (int b = 1; b <= balls; b++) {
            score.put(b, 0);
        }
        List<JsonObject> all = draws(type);
        for (int i = 0; i < draws.size(); i++) {
            List<Integer> nums = numbers(draws.get(i));
            List<Integer> previous = i + 1 < all.size() ? numbers(all.get(i + 1)) : new ArrayList<>();
            for (int n : nums) {
                if (file.startsWith("lotto_conti")) {
                    if (nums.contains(n - 1) || nums.contains(n + 1)) {
                        score.merge(n, 1, Integer::sum);
                    }
                } else if (file.startsWith("lotto_repeat")) {
                    if (previous.contains(n)) {
                        score.merge(n, 1, Integer::sum);
                    }
                } else if (file.startsWith("lotto_drag")) {
                    if (!previous.isEmpty()) {
                        score.merge(n, 1, Integer::sum);
                    }
                } else if (file.startsWith("lotto_tail")) {
                    for (int b = 1; b <= balls; b++) {
                        if (b % 10 == n % 10) {
                            score.merge(b, 1, Integer::sum);
                        }
                    }
                } else if (!file.startsWith("lotto_omission")) {
                    score.merge(n, 1, Integer::sum);
                }
            }
        }
        if (file.startsWith("lotto_omission")) {
            for (int b = 1; b <= balls; b++) {
                int gap = 0;
                while (gap < all.size() && !numbers(all.get(gap)).contains(b)) {
                    gap++;
                }
                score.put(b, gap);
            }
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(score.entrySet());
        boolean fill = "Y".equalsIgnoreCase(q.get("fill_ind"));
        if (!fill) {
            ranked.removeIf(e -> e.getValue() == 0);
        }
        Comparator<Map.Entry<Integer, Integer>> byScore = Comparator.comparing(Map.Entry::getValue);
        ranked.sort("DESC".equalsIgnoreCase(q.get("rnktype")) ? byScore.thenComparing(Map.Entry::getKey)
                : byScore.reversed().thenComparing(Map.Entry::getKey));
        int from = Math.max(1, number(q.get("rnks"), 1));
        int to = q.containsKey("rnke") ? number(q.get("rnke"), ranked.size()) : ranked.size();
        if (!q.containsKey("rnke")) {
            from = 1;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = from - 1; i < Math.min(to, ranked.size()); i++) {
            Map.Entry<Integer, Integer> e = ranked.get(i);
            sb.append(sb.length() == 0 ? "" : ";").append(e.getKey()).append(',').append(e.getValue()).append(',').append(i + 1);
        }
        return sb.toString();
    }

    /**
     * 分析報表: per ball its count as a main number, its count as the special number and its rank,
     * then "#" and per ball the periods since it last came out.
     */
    private String rptStatics(Map<String, String> q) {
        int type = typeOf(q.get("gametype"));
        if (type < 0) {
            return "#";
        }
        int balls = ballsOf(type);
        List<JsonObject> draws = asked(type, q);
        int[] count = new int[balls + 1];
        int[] special = new int[balls + 1];
        for (JsonObject d : draws) {
            for (int n : numbers(d)) {
                count[n]++;
            }
            int s = d.get("s1").getAsInt();
            if (s > 0 && s <= balls) {
                special[s]++;
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int b = 1; b <= balls; b++) {
            order.add(b);
        }
        order.sort((a, b) -> count[b] != count[a] ? count[b] - count[a] : a - b);
        List<JsonObject> all = draws(type);
        StringBuilder sb = new StringBuilder();
        for (int b = 1; b <= balls; b++) {
            sb.append(b == 1 ? "" : ";").append(b).append(',').append(count[b]).append(',').append(special[b]).append(',').append(order.indexOf(b) + 1);
        }
        sb.append('#');
        for (int b = 1; b <= balls; b++) {
            int gap = 0;
            while (gap < all.size() && !numbers(all.get(gap)).contains(b)) {
                gap++;
            }
            sb.append(b == 1 ? "" : ";").append(b).append(',').append(gap);
        }
        return sb.toString();
    }
}
