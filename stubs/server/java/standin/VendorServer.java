// Stand-in for the app vendor's HTTP servers (EPG, history, search, upgrade, usage logs, images,
// media, plus a plain nc_auth sign-in) as one loopback server; every base URL of the app points at
// it and the original paths are kept. Answers are computed from catalogue.json and in-memory state.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class VendorServer {

    public static final String OK = "A000000";
    static final String BAD_PARAMETER = "S000400";
    static final String SIGN_IN_REFUSED = "S000401";
    static final String NOT_FOUND = "S000404";

    /** an answer with a code other than A000000 (sent with HTTP 200, as the vendor does) */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** HTTP status without a JSON body (401 for a bad token, 404 for an unknown path) */
    private static class HttpStatus extends RuntimeException {
        final int status;

        HttpStatus(int status) {
            super(String.valueOf(status));
            this.status = status;
        }
    }

    private final Catalogue cat;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final Epg epg;
    private final History history;
    private final SignIn signIn;
    private final UsageLogs usageLogs = new UsageLogs();
    private final Upgrade upgrade;
    private final Media media;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private volatile boolean logRequests;
    private volatile boolean hotListDown;

    private VendorServer(Catalogue cat, HttpServer http, ExecutorService executor) {
        this.cat = cat;
        this.http = http;
        this.executor = executor;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort();
        this.epg = new Epg(cat, base);
        this.history = new History(epg);
        this.signIn = new SignIn(cat);
        this.upgrade = new Upgrade(cat, epg);
        this.media = new Media(cat, epg);
    }

    // ---------------------------------------------------------------- API for tests

    /** starts on 127.0.0.1:port (0 = an ephemeral port) serving the given catalogue */
    public static VendorServer start(int port, File catalogue) throws IOException {
        Catalogue cat = Catalogue.load(catalogue, System.currentTimeMillis());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "vendor-standin-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        final VendorServer server = new VendorServer(cat, http, executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:41234" (no trailing slash) */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** forget every issued token: the next call that needs one gets HTTP 401 */
    public void revokeTokens() {
        signIn.revokeAll();
    }

    /** from now on upgrade/ offers this version (apkVersion derived, e.g. 1108 -> "1.1.08") */
    public void publishUpgrade(int versionCode, boolean force) {
        upgrade.publish(versionCode, null, force);
    }

    /** when true the served apk bytes no longer match apkMd5 */
    public void corruptApk(boolean corrupt) {
        upgrade.setCorrupt(corrupt);
    }

    /** when true hotRec/ answers HTTP 503, as when the hot list's server is down */
    public void hotListDown(boolean down) {
        hotListDown = down;
    }

    /** every stream URL (as decoded from VideoInfo.m3u8[].playUrl) -> duration in ms */
    public Map<String, Integer> mediaDurations() {
        return media.durations();
    }

    /** usage logs received so far, oldest first (a snapshot) */
    public List<Message> usageLogs() {
        return usageLogs.all();
    }

    /** print one line per request to stdout */
    public void setRequestLogging(boolean on) {
        logRequests = on;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int status;
        try {
            status = route(ex, segments(path), query(ex.getRequestURI().getRawQuery()));
        } catch (HttpStatus s) {
            status = s.status;
            send(ex, s.status, null, null);
        } catch (ApiError e) {
            status = error(ex, e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
        if (logRequests) System.out.println("standin " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    private int route(HttpExchange ex, List<String> seg, Map<String, String> q) throws IOException {
        if (seg.isEmpty()) throw new HttpStatus(404);
        String head = seg.get(0);
        int n = seg.size();
        // no token needed
        if (head.equals("nc_auth") && n == 1) {
            return json(ex, signIn.signIn(q.get("partnerCode"), q.get("partnerKey"), q.get("mac")));
        }
        if (head.equals("stime") && n == 1) {
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis());
            return json(ex, o);
        }
        if (head.equals("ecl") && n == 1) {
            return json(ex, gson.toJsonTree(cat.errorCodes));
        }
        if (head.equals("nav") && n == 2) {
            return json(ex, epg.nav(intArg(seg.get(1))));
        }
        if ((head.equals("ng_pb") || head.equals("buffer_pb") || head.equals("network_flow_pb")) && n == 2) {
            return usageLog(ex, q.get("cn"), ex.getRequestURI().getRawPath());
        }
        if (head.equals("img") && n == 2) {
            byte[] b = media.image(seg.get(1));
            if (b == null) throw new HttpStatus(404);
            return send(ex, 200, Media.contentType(seg.get(1)), b);
        }
        if (head.equals("media") && n == 2) {
            String m = media.playlist(seg.get(1));
            if (m == null) throw new HttpStatus(404);
            return send(ex, 200, "application/vnd.apple.mpegurl", m.getBytes("UTF-8"));
        }
        if (head.equals("apk") && n == 2) {
            byte[] b = upgrade.bytes(seg.get(1));
            if (b == null) throw new HttpStatus(404);
            return send(ex, 200, "application/vnd.android.package-archive", b);
        }
        // everything else declares a token
        String mac;
        if (head.equals("screenList") && n == 1) {
            mac = auth(q);
            return json(ex, epg.screenList());
        }
        if (head.equals("pageList") && n == 3) {
            mac = auth(q);
            return json(ex, epg.pageList(intArg(seg.get(1)), intArg(seg.get(2))));
        }
        if (head.equals("page") && n == 3) {
            mac = auth(q);
            return json(ex, epg.page(intArg(seg.get(1)), intArg(seg.get(2))));
        }
        if (head.equals("al") && n == 2) {
            mac = auth(q);
            return json(ex, epg.recommended(intArg(seg.get(1)), optInt(q, "pageSize")));
        }
        if (head.equals("cal") && n == 3) {
            mac = auth(q);
            return json(ex, epg.channelAlbums(seg.get(1), intArg(seg.get(2)), optInt(q, "pageSize")));
        }
        if (head.equals("chnNews") && n == 2) {
            mac = auth(q);
            return json(ex, epg.channelNews(seg.get(1)));
        }
        if (head.equals("ai") && n == 2) {
            mac = auth(q);
            return json(ex, epg.album(epg.albumOrFail(seg.get(1))));
        }
        if (head.equals("vl") && n == 3) {
            mac = auth(q);
            return json(ex, epg.videoList(seg.get(1), intArg(seg.get(2))));
        }
        if (head.equals("nal") && n == 1) {
            mac = auth(q);
            return json(ex, epg.latest());
        }
        if (head.equals("tal") && n == 3) {
            mac = auth(q);
            return json(ex, epg.topicList(intArg(seg.get(1)), intArg(seg.get(2))));
        }
        if (head.equals("hotRec") && n == 1) {
            mac = auth(q);
            if (hotListDown) throw new HttpStatus(503);
            return json(ex, epg.hotRec());
        }
        if (head.equals("searchAlbum") && n == 1) {
            mac = auth(q);
            Integer pageNo = optInt(q, "pageNo");
            return json(ex, epg.search(q.get("startTime"), q.get("albumName"), q.get("albumNameChar"),
                    pageNo == null ? 1 : pageNo, optInt(q, "pageSize")));
        }
        if (head.equals("sal") && n == 2) {
            mac = auth(q);
            return json(ex, history.favouriteList(mac, intArg(seg.get(1)), optInt(q, "pageSize")));
        }
        if (head.equals("hal") && n == 2) {
            mac = auth(q);
            return json(ex, history.historyList(mac, intArg(seg.get(1)), optInt(q, "pageSize")));
        }
        if (head.equals("nc_s") && n == 1) {
            mac = auth(q);
            history.collect(mac, required(q, "albumId"), reqInt(q, "type"));
            return json(ex, new JsonObject());
        }
        if (head.equals("nc_h") && n == 1) {
            mac = auth(q);
            history.record(mac, required(q, "albumId"), q.get("tvId"), intOr(q, "time", 0), reqInt(q, "type"),
                    intOr(q, "playOrder", 0), intOr(q, "duration", 0));
            return json(ex, new JsonObject());
        }
        if (head.equals("nc_pi") && n == 1) {
            mac = auth(q);
            return json(ex, history.playInfo(mac, required(q, "albumId"), q.get("tvId")));
        }
        if (head.equals("upgrade") && n == 2) {
            mac = auth(q);
            return json(ex, upgrade.answer());
        }
        throw new HttpStatus(404);
    }

    /** the mac the token was issued for; HTTP 401 when the token is missing or not ours */
    private String auth(Map<String, String> q) {
        String mac = signIn.macOf(q.get("token"));
        if (mac == null) throw new HttpStatus(401);
        return mac;
    }

    private int usageLog(HttpExchange ex, String cn, String path) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), "UTF-8");
        try {
            usageLogs.accept(cn, body, path);
        } catch (IllegalArgumentException e) {
            return send(ex, 400, "text/plain; charset=utf-8", ("cannot parse: " + e.getMessage()).getBytes("UTF-8"));
        }
        return send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes("UTF-8"));
    }

    // ---------------------------------------------------------------- envelope and I/O

    /** {"code":"A000000","message":"success","data":...} */
    private int json(HttpExchange ex, JsonElement data) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", OK);
        env.addProperty("message", "success");
        env.add("data", data);
        return send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes("UTF-8"));
    }

    /** {"code":<other code>,"message":...}: the app shows the ecl/ message for that code */
    private int error(HttpExchange ex, ApiError e) throws IOException {
        String message = e.getMessage();
        for (Catalogue.CodeItem c : cat.errorCodes.codes) {
            if (c.code.equals(e.code)) message = c.message + " (" + e.getMessage() + ")";
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", e.code);
        env.addProperty("message", message);
        return send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes("UTF-8"));
    }

    private static int send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean noBody = body == null || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        return status;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    private static List<String> segments(String rawPath) throws UnsupportedEncodingException {
        List<String> out = new ArrayList<String>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) out.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
        }
        return out;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<String, String>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!out.containsKey(k)) out.put(k, v);
        }
        return out;
    }

    private static int intArg(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAMETER, "not a number: " + s);
        }
    }

    private static Integer optInt(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null || v.trim().isEmpty() ? null : intArg(v);
    }

    private static int intOr(Map<String, String> q, String name, int dflt) {
        Integer v = optInt(q, name);
        return v == null ? dflt : v;
    }

    private static int reqInt(Map<String, String> q, String name) {
        Integer v = optInt(q, name);
        if (v == null) throw new ApiError(BAD_PARAMETER, name + " is required");
        return v;
    }

    private static String required(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) throw new ApiError(BAD_PARAMETER, name + " is required");
        return v;
    }

    // ---------------------------------------------------------------- command line

    /** args: [port (default 8765)] [catalogue (default stubs/server/catalogue.json)] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File catalogue = new File(args.length > 1 ? args[1] : "stubs/server/catalogue.json");
        VendorServer s = start(port, catalogue);
        s.setRequestLogging(true);
        System.out.println("vendor stand-in listening on " + s.baseUrl() + " (catalogue " + catalogue + ")");
    }
}
