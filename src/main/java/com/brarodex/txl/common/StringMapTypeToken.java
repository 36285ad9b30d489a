package com.brarodex.txl.common;

import java.util.Map;

/**
 * Subclassed so Gson can see Map<String, String> at runtime.
 */
final class StringMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
	StringMapTypeToken(RemoteDataUpdate owner) {
	}
}
