/*
 * Contract for a key-value store of strings, booleans, floats, ints and longs, with bulk access
 * through a map.
 */
package com.renvitra.meiye.utils;

import java.util.Map;

public interface IPreferences {

	public void clear();

	public Map<String, ?> get();

	public void put(Map<String, ?> preferences);

	public boolean contains(String key);

	public void remove(String key);

	/**
	 * AppHolder calls this once after each batch of puts or removes.
	 */
	public void flush();

	public void putString(String key, String value);

	public void putBoolean(String key, boolean value);

	public void putFloat(String key, float value);

	public void putInteger(String key, int value);

	public void putLong(String key, long value);

	public boolean getBoolean(String key);

	public String getString(String key);

	public float getFloat(String key);

	public int getInteger(String key);

	public long getLong(String key);

	/**
	 * These overloads return the caller's default for an absent key; what the single-argument
	 * getters return in that case is left to the implementation.
	 */
	public boolean getBoolean(String key, boolean defaultValue);

	public String getString(String key, String defaultValue);

	public float getFloat(String key, float defaultValue);

	public int getInteger(String key, int defaultValue);

	public long getLong(String key, long defaultValue);

}
