// Stands in for the merchant server: HTTP, the JSON envelope, uploads, stored files, alarms and the test route.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import standin.Store.Row;

public final class MerchantServer {

    interface Handler {
        Reply run(Call c) throws Exception;
    }

    static final class Reply {
        final int code;
        final String des;
        final Object data;

        Reply(int code, String des, Object data) {
            this.code = code;
            this.des = des;
            this.data = data;
        }
    }

    static Reply ok(Object data) {
        return new Reply(1, "success", data);
    }

    static Reply ok() {
        return ok(null);
    }

    static Reply fail(String des) {
        return new Reply(0, des, null);
    }

    /** One request: its parameters, the account its token names, the server. */
    static final class Call {
        final MerchantServer srv;
        final Store st;
        final Map<String, String> p;
        final Row acc;

        Call(MerchantServer srv, Map<String, String> p) {
            this.srv = srv;
            this.st = srv.st;
            this.p = p;
            this.acc = srv.st.accountByToken(p.get("token"));
        }

        String p(String k) {
            return p.get(k);
        }

        String p(String k, String def) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        String uuid() {
            return p("uuid", acc == null ? null : acc.s("uuid"));
        }

        Row shop() {
            Row s = st.shops.get(p("sid", ""));
            return s != null || acc == null ? s : st.shops.get(acc.s("sid"));
        }

        Row get(Map<String, Row> t, String key) {
            String id = p(key);
            return id == null ? null : t.get(id);
        }
    }

    /** Methods answered without a known token. */
    private static final Set<String> OPEN = Set.of("businesslogin", "regist", "getcodesm", "getcode", "reset",
            "busidownload", "getip", "isonline", "shoptypelist1", "mapimage", "regionlist", "industrylist");

    final Store st = new Store();
    final Map<String, Handler> methods = new HashMap<>(), tests = new HashMap<>();
    final Path root;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private MerchantServer(int port) throws IOException {
        root = Files.createTempDirectory("standin").toRealPath();
        MethodsAccount.register(this);
        MethodsShop.register(this);
        MethodsOrders.register(this);
        MethodsPurchase.register(this);
        Color[] colors = {new Color(0xE53935), new Color(0x43A047), new Color(0x1E88E5)};
        String[] texts = {"红色标记", "绿色标记", "蓝色标记"};
        for (int i = 0; i < colors.length; i++) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, colors[i].getRGB());
            String path = "img/map/" + (i + 1) + ".png";
            Files.createDirectories(root.resolve("img/map"));
            ImageIO.write(img, "png", root.resolve(path).toFile());
            String id = st.add(st.mapIcons, Store.row("mapimg", path, "describetext", texts[i]));
            st.mapIcons.get(id).put("mid", id);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static MerchantServer start(int port) throws IOException {
        return new MerchantServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (java.util.stream.Stream<Path> files = Files.walk(root)) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] a) throws IOException {
        MerchantServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8765);
        System.out.println("Merchant server stand-in at " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Reply r;
            synchronized (st) {
                if (path.equals("/api")) r = api(new String(body, StandardCharsets.UTF_8));
                else if (path.startsWith("/upload")) r = upload(path.substring(1), body, ex.getRequestHeaders().getFirst("Content-Type"));
                else if (path.equals("/mssql.php")) r = ok(MethodsShop.alarms(st, devicesn(new String(body, StandardCharsets.UTF_8))));
                else if (path.startsWith("/test/") && tests.containsKey(path.substring(6)))
                    r = run(tests.get(path.substring(6)), new Call(this, params(new String(body, StandardCharsets.UTF_8))));
                else r = null;
            }
            if (r == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", json(r).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the client went away
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String json(Reply r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RtnCode", r.code);
        m.put("RtnDes", r.des);
        m.put("RtnData", r.data);
        return gson.toJson(m);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    private Reply run(Handler h, Call c) {
        try {
            return h.run(c);
        } catch (Exception e) {
            return fail("参数错误: " + e);
        }
    }

    private Reply api(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        String method = req.has("MethodId") ? req.get("MethodId").getAsString() : "";
        String data = req.has("AppData") && !req.get("AppData").isJsonNull() ? req.get("AppData").getAsString() : "";
        Handler h = methods.get(method);
        if (h == null) return fail("未知方法 " + method);
        Call c = new Call(this, params(data));
        if (c.acc == null && !OPEN.contains(method)) return new Reply(401, "登录已过期,请重新登录", null);
        return run(h, c);
    }

    /** A JSON object's members as strings (objects and arrays as their JSON text). */
    static Map<String, String> params(String json) {
        Map<String, String> p = new HashMap<>();
        if (json == null || json.isBlank()) return p;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return p;
    }

    /** Serials in an alarm request: a JSON body {"devicesn":[...]} or a form field devicesn. */
    private static List<String> devicesn(String body) {
        String b = body.trim();
        if (!b.startsWith("{")) {
            Matcher m = Pattern.compile("(?:^|&)devicesn=([^&]*)").matcher(b);
            b = m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : "";
        }
        List<String> sns = new ArrayList<>();
        Matcher m = Pattern.compile("[A-Za-z0-9_-]+").matcher(b.replace("devicesn", ""));
        while (m.find()) sns.add(m.group());
        return sns;
    }

    // ---- files

    /** Stores data under folder and returns its path relative to the server url. */
    String save(String folder, String fileName, byte[] data) throws IOException {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String path = folder + "/" + st.next() + ext.replaceAll("[^.A-Za-z0-9]", "");
        Files.createDirectories(root.resolve(folder));
        Files.write(root.resolve(path), data);
        return path;
    }

    /** Stores a Base64 picture sent inside a JSON call; null or empty stays null. */
    String saveBase64(String folder, String b64) throws IOException {
        if (b64 == null || b64.isEmpty()) return null;
        return save(folder, "x.jpg", Base64.getMimeDecoder().decode(b64));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path f = root.resolve(path.replace('\\', '/').replaceFirst("^/+", "")).normalize();
        if (!f.startsWith(root) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.toString();
        send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream",
                Files.readAllBytes(f));
    }

    // ---- multipart uploads

    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private Reply upload(String kind, byte[] body, String type) throws IOException {
        Map<String, String> f = new HashMap<>();
        List<Part> files = new ArrayList<>();
        multipart(body, type, f, files);
        if (st.accountByToken(f.get("token")) == null) return new Reply(401, "登录已过期,请重新登录", null);
        String uid = f.get("UID");
        if (kind.startsWith("uploadaudio")) {
            Row order = st.orders.get(uid);
            if (order == null || files.isEmpty()) return fail("订单不存在");
            String url = url() + save("audio", files.get(0).fileName, files.get(0).data);
            if (kind.equals("uploadaudio")) MethodsOrders.clip(order, "2", url, f.get("timelength"));
            return ok(Store.row("audio_url", url));
        }
        if (!kind.equals("upload")) return null;
        String method = f.getOrDefault("MethodId", "");
        List<String> paths = new ArrayList<>();
        for (Part p : files) paths.add(save("img/" + method.replaceAll("[^A-Za-z]", ""), p.fileName, p.data));
        String key;
        Row item;
        switch (method) {
            case "headimage": key = "headimage"; item = st.accounts.get(uid); break;
            case "shopthumb": key = "thumb"; item = st.shops.get(uid); break;
            case "shopcaptcha": key = "shopimage"; item = st.shops.get(uid); break;
            case "deviceimage": key = "deviceimage"; item = st.devices.get(uid); break;
            case "publishedimage": key = "publishedimage"; item = st.posts.get(uid); break;
            case "purchaseimg": key = "contentimg"; item = st.purchases.get(uid); break;
            case "lbimgadd": key = "lbimg"; item = st.shops.get(uid); break;
            default: return fail("未知上传 " + method);
        }
        if (item == null) return fail("对象不存在");
        if (paths.isEmpty()) return ok(); // an upload without pictures stores nothing
        String value;
        if (method.equals("lbimgadd")) {
            for (String p : paths) st.add(st.slides, Store.row("sid", uid, "lbimg", p));
            value = String.join(";", paths);
        } else if (key.equals("publishedimage") || key.equals("contentimg")) {
            String old = item.s(key);
            value = (old == null || old.isEmpty() ? "" : old + ";") + String.join(";", paths);
        } else {
            value = paths.get(0);
        }
        item.put(key, value);
        return ok(Store.row(key, Store.row(key, value)));
    }

    private static void multipart(byte[] body, String type, Map<String, String> fields, List<Part> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!bm.find()) { // a form without files comes url-encoded
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2) fields.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), URLDecoder.decode(p[1], StandardCharsets.UTF_8));
            }
            return;
        }
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            int s = i + sep.length;
            if (s + 1 >= body.length || (body[s] == '-' && body[s + 1] == '-')) break;
            int h = indexOf(body, crlf2, s);
            int next = h < 0 ? -1 : indexOf(body, sep, h + 4);
            if (next < 0) break;
            String head = new String(body, s, h - s, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) files.add(new Part(file, data));
            else if (name != null) fields.put(name, new String(data, StandardCharsets.UTF_8));
            i = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
