package com.brarodex.txl.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Wraps one SharedPreferences file, "cardbook2_prarm_file" by default. Every write opens a fresh
 * editor and commits one key synchronously before returning.
 */
public final class PreferenceStore {
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public PreferenceStore(Context context) {
		this(context, "cardbook2_prarm_file");
	}

	public PreferenceStore(Context context, String preferencesName) {
		this.context = context;
		
		Log.v("context", context.toString());
		Log.v("name", preferencesName);
		this.prefs = this.context.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	public final void registerListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	public final void unregisterListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	public final String getString(String key) {
		// Returns null when the key is absent.
		return this.prefs.getString(key, null);
	}

	public final String getStringWithDefault(String key, String defaultValue) {
		return this.prefs.getString(key, defaultValue);
	}

	/**
	 * Each put is its own commit, so several puts mean several disk writes.
	 */
	public final void putStringAndCommit(String key, String value) {
		this.editor = this.prefs.edit();
		this.editor.putString(key, value);
		this.editor.commit();
	}

	public final int getInt(String key) {
		// An absent key reads as 0, which cannot be told apart from a stored 0.
		return this.prefs.getInt(key, 0);
	}

	public final void remove(String key) {
		this.editor = this.prefs.edit();
		this.editor.remove(key);
		this.editor.commit();
	}

	public final long getLong(String key) {
		// An absent key reads as 0.
		return this.prefs.getLong(key, 0);
	}

	public final void putLong(String key, long value) {
		this.editor = this.prefs.edit();
		this.editor.putLong(key, value);
		this.editor.commit();
	}

	public final void putInt(String key, int value) {
		this.editor = this.prefs.edit();
		this.editor.putInt(key, value);
		this.editor.commit();
	}

	/**
	 * 清除
	 */
	public final void clearAll() {
		// Removes every key in this file only; other preference files keep their values.
		this.editor = this.prefs.edit();
		this.editor.clear();
		this.editor.commit();
	}

	/**
	 * 添加字符串类型的值
	 *
	 * @param key
	 * @param value
	 */
	public final void putString(String key, String value) {
		this.editor = this.prefs.edit();
		this.editor.putString(key, value);
		this.editor.commit();
	}

	/**
	 * Same behaviour as getStringWithDefault.
	 */
	public final String getStringOrDefault(String key, String default_value) {
		return this.prefs.getString(key, default_value);
	}
}
