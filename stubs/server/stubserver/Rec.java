// Part of the stand-in for the app's backend, which can't be had (see Server.java).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** One stored record, kept under the JSON names that the app reads. */
public class Rec extends LinkedHashMap<String, Object> {

    public Rec() {
    }

    public Rec(Map<String, ?> from) {
        super(from);
    }

    public Rec set(String key, Object value) {
        put(key, value);
        return this;
    }

    public String s(String key) {
        Object v = get(key);
        return v == null ? "" : v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    public boolean b(String key) {
        return Boolean.parseBoolean(s(key));
    }

    public int i(String key) {
        return Req.num(s(key), 0);
    }

    /** A copy with only the given keys, for a reply. */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) {
            if (containsKey(k)) r.put(k, get(k));
        }
        return r;
    }
}
