package com.brarodex.txl.common;

import java.util.HashMap;

/**
 * Subclassed so Gson can see HashMap<String, Integer> at runtime.
 */
final class ChatCountTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Integer>> {
	ChatCountTypeToken(RemoteDataUpdate owner) {
	}
}
