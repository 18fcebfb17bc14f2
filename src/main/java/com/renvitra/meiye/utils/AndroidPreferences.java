/*
 * Backs the app's key-value settings with a private SharedPreferences file. All writes share one
 * lazily created editor that lives until flush commits it, so several puts and removes reach
 * storage together. Reads and contains go straight to the stored file and do not see changes that
 * are not yet flushed. Getters without a default return false, null or 0 for a missing key.
 */
package com.renvitra.meiye.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * IPreferences over Android's SharedPreferences: puts and removes gather in one editor, which
 * flush writes; the getters read what is stored.
 */
public class AndroidPreferences implements IPreferences {

    private final SharedPreferences prefs;
    /**
     * Pending edits; null when nothing has been written since the last flush.
     */
    private SharedPreferences.Editor editor;

    public AndroidPreferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @Override
    public void clear() {
        // SharedPreferences applies clear before the editor's other changes at commit. A clear
        // followed by puts in one batch therefore keeps the new values.
        edit().clear();
    }

    @Override
    public Map<String, ?> get() {
        return prefs.getAll();
    }

    @Override
    public void put(Map<String, ?> preferences) {
        for (Map.Entry<String, ?> e : preferences.entrySet()) {
            Object v = e.getValue();
            // Types are checked in this order. A Double, a String or any other object is stored as
            // its text, e.g. 2.5 becomes "2.5". A null value goes to putString as null, which
            // SharedPreferences treats as removing the key.
            if (v instanceof Boolean) {
                putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Float) {
                putFloat(e.getKey(), (Float) v);
            } else if (v instanceof Integer) {
                putInteger(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                putLong(e.getKey(), (Long) v);
            } else {
                putString(e.getKey(), v == null ? null : String.valueOf(v));
            }
        }
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public void remove(String key) {
        edit().remove(key);
    }

    @Override
    public void flush() {
        if (editor != null) {
            // commit writes synchronously on the calling thread. Dropping the editor makes the
            // next put start a fresh batch.
            editor.commit();
            editor = null;
        }
    }

    @Override
    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        edit().putFloat(key, value);
    }

    @Override
    public void putInteger(String key, int value) {
        // SharedPreferences names this type int; getInteger reads it back with getInt.
        edit().putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    @Override
    public int getInteger(String key) {
        return getInteger(key, 0);
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0L);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public int getInteger(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
