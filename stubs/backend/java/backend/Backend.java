// Stands in for the app's backend, which can't be had: a small HTTP server on a loopback port that
// answers the app's form posts to api/app/*.php (the action field picks the operation) and
// WeChat's two sign-in calls, doing the work in memory on data seeded from stubs/backend/seed.json.
// Started alone by main (port as argument) or in-process by tests with start(0).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static backend.Store.m;

public final class Backend {
    /** The seed file, relative to the project directory. */
    static final String SEED = "stubs/backend/seed.json";
    private final HttpServer server;
    private final ExecutorService pool;
    private Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private Backend(HttpServer server) throws IOException {
        this.server = server;
        reset();
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
            b.server.start();
            System.out.println("[backend] 正在监听 " + b.url());
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    /** Back to the seed: what earlier requests changed is forgotten. */
    public void reset() {
        try {
            // The seed path is relative, so the server has to run with the project directory as
            // its working directory. Each call builds a new Store from the seed file and replaces
            // the old one.
            store = Store.load(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8), url());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8080/", the value for -Dmehood.api and -Dmehood.wx.api. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ---- for tests ----

    /** The last SMS code (or reset password) sent to this phone, null if none. */
    public String lastCode(String tel) {
        synchronized (store) {
            return store.lastCodes.get(tel);
        }
    }

    /** A user's live record (balance, point, favourites, history, unionid, thumb, invoices...), null if none. */
    public Store.User user(String tel) {
        synchronized (store) {
            return store.user(tel);
        }
    }

    /** An order or recharge order's live record (status, closed, arrangement, comment, payOrg...), null if none. */
    public Store.Order order(int did) {
        synchronized (store) {
            for (Store.Order o : store.orders) if (o.did == did) return store.refresh(o);
            return null;
        }
    }


    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex);
            if (path.startsWith("/img/")) {
                // Any /img/ path gets 200 and a picture generated from the path, so no image files
                // are needed.
                reply(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/upload/")) {
                byte[] file;
                synchronized (store) {
                    file = store.uploads.get(path.substring(8));
                }
                if (file == null) reply(ex, 404, "text/plain", new byte[0]);
                else reply(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            } else if (path.startsWith("/download/")) {
                // The body is the text "mehood <version>\n" repeated to fill 8192 bytes, not an
                // installable package. UpdateUtilTest only checks that the saved file starts with
                // that text.
                byte[] apk = new byte[8192];
                byte[] mark = ("mehood " + store.version.get("version") + "\n").getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < apk.length; i++) apk[i] = mark[i % mark.length];
                reply(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/sns/")) {
                Object r;
                synchronized (store) {
                    r = Accounts.wx(store, path, form(ex.getRequestURI().getRawQuery()));
                }
                reply(ex, 200, "application/json;charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/app/regulation-")) {
                // 预订须知、会员规则：纯文本
                String text = store.texts.get(path.contains("booking") ? "booking" : "rules");
                reply(ex, 200, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/app/") && path.endsWith(".php")) {
                api(ex, path.substring(9, path.length() - 4), body);
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", new byte[0]);
        }
    }

    private void api(HttpExchange ex, String script, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new HashMap<>();
        Store.Call c = store.new Call(form, ex.getRequestHeaders().getFirst("authorization"));
        if (type != null && type.startsWith("multipart/")) multipart(body, type, c);
        else form.putAll(form(new String(body, StandardCharsets.UTF_8)));
        String action = c.opt("action");
        Map<String, Object> answer;
        synchronized (store) {
            try {
                answer = m("status", 0, "msg", "成功", "result", dispatch(script, c, action));
            } catch (Store.Fail f) {
                answer = m("status", 1, "msg", f.getMessage());
            }
        }
        System.out.println("[backend] " + script + ".php " + action + " -> " + answer.get("status")
                + (answer.get("status").equals(1) ? " " + answer.get("msg") : ""));
        reply(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object dispatch(String script, Store.Call c, String action) {
        switch (script) {
            case "index": return Hotels.index(store, c, action);
            case "banner": return Hotels.banner(store, c, action);
            case "merchant": return Hotels.merchant(store, c, action);
            case "room": return Hotels.room(store, c, action);
            case "collect": return Hotels.collect(store, c, action);
            case "system": return Hotels.system(store, c, action);
            case "user": return Accounts.user(store, c, action);
            case "upload": return Accounts.upload(store, c, action);
            case "point": return Accounts.point(store, c, action);
            case "account": return Accounts.account(store, c, action);
            case "stores": return Accounts.stores(store, c, action);
            case "invoice": return Accounts.invoice(store, c, action);
            case "order": return Orders.order(store, c, action);
            case "comment": return Orders.comment(store, c, action);
            default: throw Store.fail("接口不存在");
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            map.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** multipart/form-data: plain parts become form fields, the part with a filename the file */
    private static void multipart(byte[] body, String type, Store.Call c) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0 && pos + sep.length + 2 <= body.length && body[pos + sep.length] != '-') {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String fileName = attr(head, "filename");
            if (fileName != null) {
                c.file = content;
                c.fileName = fileName;
            } else {
                c.form.put(attr(head, "name"), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** /img/<name>.png: a 64x64 PNG in one colour picked from the name */
    static byte[] png(String name) {
        int h = name.hashCode(), w = 64;
        byte[] rgb = {(byte) (60 + (h & 0x7f)), (byte) (60 + (h >> 8 & 0x7f)), (byte) (60 + (h >> 16 & 0x7f))};
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) for (int x = 0; x < w; x++) System.arraycopy(rgb, 0, raw, y * (1 + w * 3) + 1 + x * 3, 3);
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
