// Stand-in for the app's backend (Constant.BASEURL), which can't be had.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the app's backend (Constant.BASEURL), which can't be had: the JDK's HTTP server over
 * in-memory state (Db). Every reply is the envelope {"code":1,"message":..,"data":..}, DES-encoded
 * (the key the app's DESUtil shares) wherever the app's module decodes; a failed rule answers code 0
 * with its message. The user is the one whose session cookie login set.
 * Run alone: java stubserver.Server [port] [seed file].
 */
public class Server {

    /** One endpoint: returns the reply's data, or throws Fail. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A rule that refuses the request; its message goes back with code 0. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    static final String KEY = "mY3k8sR2";
    static final Gson GSON = new Gson();

    public final Db db;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Boolean> encoded = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    private HttpServer http;

    public Server(Db db) {
        this.db = db;
        Accounts.register(this);
        Content.register(this);
        Community.register(this);
        Shop.register(this);
    }

    void des(String path, Handler h) {
        routes.put(path, h);
        encoded.put(path, true);
    }

    void plain(String path, Handler h) {
        routes.put(path, h);
        encoded.put(path, false);
    }

    public static Server start(int port, String seed) throws IOException {
        Server s = new Server(Db.load(new File(seed)));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/meiye/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        Server s = start(port, args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("server stand-in on http://127.0.0.1:" + s.port() + "/meiye");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/meiye".length());
        try {
            if (path.equals("/file/fileDownload")) {
                byte[] file = db.files.get(Req.query(ex.getRequestURI().getRawQuery()).get("file"));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, new byte[0]);
                return;
            }
            Req r = new Req(this, ex);
            Map<String, Object> reply = new LinkedHashMap<>();
            synchronized (db) {
                try {
                    Object data = h.handle(r);
                    reply.put("code", 1);
                    reply.put("message", "操作成功");
                    if (data != null) reply.put("data", data);
                } catch (Fail f) {
                    reply.put("code", 0);
                    reply.put("message", f.getMessage());
                }
            }
            String json = GSON.toJson(reply);
            send(ex, 200, (encoded.get(path) ? encode(json) : json).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String encode(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
