/*
 * Stand-in for the app's own server (Path.BASE_URL + "/index.php/..."), which can't be had here.
 * A small HTTP server on 127.0.0.1 (JDK HttpServer, Gson) that answers every call the app makes with the
 * JSON shapes the app reads, from real state kept in memory (State) and seeded from one data file
 * (system property stub.data, default stubs/server/data.json). It also serves what the answers name:
 * the share domain (/domain), the share and invite landing pages, the rules page, pictures (small PNGs made
 * on the fly), uploaded avatars, APK downloads (made on the fly) and the upgrade question of the Bugly stand-in.
 * Payments stay unpaid: nothing here marks an order paid (only a test may, through state.orders).
 *
 * Start: StubServer.start(port) in a test (the port Maven reserves, stub.port), or the command line
 *   java -cp <test-classes>:<gson.jar> stubserver.StubServer [port]     (default 8099; prints the base URL)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Each request is handled in the same order: the query string and then the body are parsed into
 * one Req, the "/index.php/index/" prefix is cut from the path to find a route, and the route (or,
 * without one, the file lookup) runs while the lock on state is held. A Resp answer is sent as it
 * is, any other answer as Gson JSON, and a RuntimeException becomes a 500 plain-text answer.
 */
public class StubServer {
    /** All the server's state; tests read and change it here (synchronize on it while the app runs). */
    public final State state;
    /** Uploaded avatars by their path on this server. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, byte[]> made = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** One request's parameters: the query string and a form or multipart body, and an uploaded file. */
    public static class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A non-JSON answer. */
    static class Resp {
        final int code;
        final String type;
        final byte[] body;

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, System.getProperty("stub.data", "stubs/server/data.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println(s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private StubServer(int port, String dataFile) throws IOException {
        state = new State(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        state.base = baseUrl();
        State s = state;
        r("api/wxLogin", s::wxLogin); r("api/yindaodata", s::yindaodata); r("api/yaoqingtext", s::yaoqingtext);
        r("api/bindingPhone", s::bindingPhone); r("api/myMessage", s::myMessage); r("index/incomeList", s::incomeList);
        r("index/incomeDetails", s::incomeDetails); r("index/sqDrawcash", s::sqDrawcash); r("index/txjilu", s::txjilu);
        r("index/gaoPic", s::gaoPic); r("index/artClass", s::artClass); r("index/artList", s::artList);
        r("index/artSearch", s::artSearch); r("index/videoList", s::videoList); r("index/shareRecode", s::shareRecode);
        r("index/sendPhoneCode", s::sendPhoneCode); r("index/personal_xiu", s::personalXiu);
        r("index/vipMoney", s::vipMoney); r("index/downloadCallback", s::downloadCallback); r("index/dabiao", s::dabiao);
        r("index/stGrade", s::stGrade); r("index/stzMoney", s::stzMoney); r("admin/clickSign", s::clickSign);
        r("admin/benefitshow", s::benefitshow); r("pay/goodslist", s::goodslist); r("pay/wxPayGoods", s::wxPayGoods);
        r("pay/wxPayVip", s::wxPayVip); r("pay/orderStatus", s::orderStatus); r("pay/goodsOrder", s::goodsOrder);
        r("pay/confirmOrder", s::confirmOrder); r("person/systeminfo", s::systeminfo); r("adtask/getTjlist", s::getTjlist);
        r("adtask/getTjDetail", s::getTjDetail);
        r("index/artDetails", q -> s.details(q, false));
        r("index/videoDetails", q -> s.details(q, true));
        r("pay/tudiJiang", q -> s.jiang(q, false));
        r("pay/tusunJiang", q -> s.jiang(q, true));
        r("index/avatarUpload", q -> s.avatarUpload(q, uploads));
        // the share domain: host and port without a scheme (the QR codes prefix "http://")
        r("index/domain", q -> State.m("domain", baseUrl().substring("http://".length())));
        r("index/shareParams", q -> html(200, rulesPage()));
        r("/beta/upgrade", this::upgrade);
        r("/c_redbacks_22.php", this::invitePage);
        r("/c_qddshare.php", this::articlePage);
        http.createContext("/", this::handle);
        http.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req q = new Req();
            params(ex.getRequestURI().getRawQuery(), q, true);
            body(ex, q);
            String path = ex.getRequestURI().getPath();
            String key = path.startsWith("/index.php/index/") ? path.substring("/index.php/index/".length()) : path;
            Function<Req, Object> route = routes.get(key);
            Object answer;
            synchronized (state) {
                answer = route != null ? route.apply(q) : file(path);
            }
            if (answer instanceof Resp) {
                send(ex, (Resp) answer);
            } else {
                send(ex, new Resp(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, new Resp(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, Resp r) throws IOException {
        byte[] b = r.body;
        int code = r.code;
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher m = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (code == 200 && m.find() && Long.parseLong(m.group(1)) < b.length) {
            int from = Integer.parseInt(m.group(1));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
            b = Arrays.copyOfRange(b, from, b.length);
            code = 206;
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void params(String raw, Req q, boolean query) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.p.put(decode(k, query), decode(v, query));
        }
    }

    /** Query strings keep '+' (the app does not encode its values); form bodies use it for a space. */
    private static String decode(String s, boolean query) {
        try {
            return URLDecoder.decode(query ? s.replace("+", "%2B") : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Reads a form, multipart or raw image body into the request. */
    private static void body(HttpExchange ex, Req q) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            params(new String(body, StandardCharsets.UTF_8), q, false);
        } else if (type.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (b.find()) multipart(body, b.group(1), q);
        } else if (type.startsWith("image/") || type.startsWith("application/octet-stream")) {
            q.file = body;
        }
        for (String k : new String[] {"image", "file", "img", "avatar"}) {
            String v = q.p.get(k);
            if (q.file == null && v != null && v.length() > 100) { // a base64 picture in a form field
                try {
                    q.file = Base64.getMimeDecoder().decode(v.substring(v.indexOf(',') + 1));
                } catch (IllegalArgumentException ignored) {
                    // not base64: an ordinary field
                }
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Req q) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0 && pos + sep.length + 2 <= body.length && body[pos + sep.length] != '-') {
            int start = pos + sep.length + 2, next = indexOf(body, sep, start), headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=") || head.toLowerCase().contains("content-type: image")) {
                q.file = content;
            } else if (n.find()) {
                q.p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    // ---- files: uploads, pictures, APKs, plain pages ----
    private Object file(String path) {
        String p = path.toLowerCase();
        if (uploads.containsKey(path)) return new Resp(200, "image/png", uploads.get(path));
        if (p.matches(".*\\.(png|jpe?g|gif|webp)")) return new Resp(200, "image/png", made.computeIfAbsent(path, StubServer::png));
        if (p.startsWith("/download/") && p.endsWith(".apk")) {
            return new Resp(200, "application/vnd.android.package-archive", apk(path.substring("/download/".length())));
        }
        if (p.startsWith("/page/")) {
            String name = esc(path.substring("/page/".length()).replace(".html", ""));
            return html(200, page(name, "<p>" + name + "</p>"));
        }
        return new Resp(404, "application/json; charset=utf-8", gson.toJson(State.fail("not found: " + path)).getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid picture whose colour follows its path, so that different pictures look different. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 + (path.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 80; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", o);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return o.toByteArray();
    }

    /** An APK-like zip (not installable), the same bytes for the same name. */
    byte[] apk(String name) {
        return made.computeIfAbsent("apk:" + name, k -> {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(o)) {
                z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                z.write(("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
                z.putNextEntry(new ZipEntry("classes.dex"));
                byte[] filler = new byte[100 * 1024];
                new Random(name.hashCode()).nextBytes(filler);
                z.write(filler);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return o.toByteArray();
        });
    }

    /** The Bugly stand-in's question: the latest version when newer than versionCode, else {}. */
    private Object upgrade(Req q) {
        Map<String, Object> v = state.version();
        if (State.i(v.get("versionCode")) <= q.i("versionCode")) return State.m();
        String apk = "app-" + v.get("versionName") + ".apk";
        return State.m("versionCode", State.i(v.get("versionCode")), "versionName", v.get("versionName"), "title", v.get("title"),
                "newFeature", v.get("newFeature"), "apkUrl", baseUrl() + "/download/" + apk, "fileSize", (long) apk(apk).length);
    }

    // ---- pages ----
    static Resp html(int code, String page) {
        return new Resp(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String download() {
        return "<p><a href=\"/download/app-" + esc(state.version().get("versionName")) + ".apk\">下载APP</a></p>";
    }

    /** The invitation landing page: shows the inviter's code (the uid the app reads from the clipboard). */
    private Object invitePage(Req q) {
        State.User u = state.users.get(q.i("uid"));
        if (u == null) return html(404, page("邀请已失效", "<p>邀请人不存在</p>"));
        String code = String.valueOf(u.uid);
        return html(200, page(esc(u.nickname) + " 邀请你一起看资讯赚钱", "<p>邀请码：<b id=\"code\">" + code + "</b></p>"
                + "<button onclick=\"navigator.clipboard&&navigator.clipboard.writeText('" + code + "')\">复制邀请码</button>"
                + "<p>复制邀请码后下载APP，用微信登录即成为好友的徒弟。</p>" + download()));
    }

    /** The landing page of a shared article or video. */
    private Object articlePage(Req q) {
        Map<String, Object> a = state.item(q.s("artid"));
        if (a == null || !a.containsKey("price")) return html(404, page("内容不存在", ""));
        State.User u = state.users.get(q.i("uid"));
        return html(200, page(esc(a.get("aname")), (u != null ? "<p>来自 " + esc(u.nickname) + " 的分享</p>" : "")
                + "<img src=\"" + esc(a.get("icon")) + "\" width=\"100%\">" + a.get("artcontent") + download()));
    }

    /** The invitation rules page (shareParams), written from the settings. */
    private String rulesPage() {
        StringBuilder b = new StringBuilder("<ol>");
        b.append("<li>徒弟首次提现，师父获得").append(esc(state.set("cashone"))).append("元；第二次").append(esc(state.set("cashtwo")))
                .append("元；第三次").append(esc(state.set("cashthree"))).append("元。</li>");
        b.append("<li>徒弟VIP每增加").append(esc(state.set("num_one"))).append("人、徒孙VIP每增加").append(esc(state.set("num_two")))
                .append("人，可在“我的”领取奖励。</li></ol><table border=\"1\"><tr><th>等级</th><th>有效徒弟</th><th>名称</th><th>每有效徒弟奖励</th></tr>");
        for (Map<String, Object> t : state.list("tiers")) {
            b.append("<tr><td>").append(esc(t.get("tdid"))).append("</td><td>").append(esc(t.get("ynum"))).append("</td><td>")
                    .append(esc(t.get("name"))).append("</td><td>").append(esc(t.get("money"))).append("</td></tr>");
        }
        return page("邀请规则", b.append("</table>").toString());
    }

    private void r(String key, Function<Req, Object> f) {
        routes.put(key, f);
    }
}
