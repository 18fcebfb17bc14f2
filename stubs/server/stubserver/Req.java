// Part of the stand-in for the app's backend, which can't be had (see Server.java).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** One request to the stand-in: its query and multipart form values, uploaded files and session. */
public class Req {

    public final Db db;
    final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded file parts in order: each {part name, file name, bytes}. */
    final List<Object[]> files = new ArrayList<>();
    private final Server server;
    private final HttpExchange ex;

    Req(Server server, HttpExchange ex) throws IOException {
        this.server = server;
        this.db = server.db;
        this.ex = ex;
        params.putAll(query(ex.getRequestURI().getRawQuery()));
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = Server.readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, to = next - 2;
            byte[] value = new byte[Math.max(0, to - from)];
            System.arraycopy(body, from, value, 0, value.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                files.add(new Object[]{name, fileName, value});
            } else if (name != null) {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The value sent under name, "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The value sent under name; an empty one fails with message. */
    public String need(String name, String message) {
        String v = p(name);
        if (v.isEmpty()) throw new Server.Fail(message);
        return v;
    }

    public int pageStart() {
        return num(p("pageStart"), 0);
    }

    public int pageSize() {
        return num(p("pageSize"), 10);
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The user of this request's session, or null. */
    public Rec userOrNull() {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) return null;
        for (String c : cookie.split(";")) {
            c = c.trim();
            if (c.startsWith("SESSION=")) {
                Object userId = server.sessions.get(c.substring(8));
                return userId == null ? null : db.byId(db.users, (String) userId);
            }
        }
        return null;
    }

    /** The logged-in user; without a session the request fails. */
    public Rec user() {
        Rec u = userOrNull();
        if (u == null) throw new Server.Fail("请先登录");
        return u;
    }

    /** Starts a session for user: the reply sets its cookie. */
    public void login(Rec user) {
        String token = UUID.randomUUID().toString();
        server.sessions.put(token, user.s("userId"));
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/");
    }
}
