package com.brarodex.txl.common;

import java.util.HashMap;

final class GroupChatTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Integer>> {
	GroupChatTypeToken(ChatCountStore owner) {
	}
}
