/*
 * Gson type token describing Map<String, Object>, for parsing JSON into a string-keyed map; it
 * also keeps a reference to the receiver.
 */
package com.brarodex.contacts.service;

import java.util.Map;

@SuppressWarnings({ "serial" })
final class ReceiverTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
	
	final PushMessageReceiver receiver;
	
	ReceiverTypeToken(PushMessageReceiver pushMessageReceiver) {
		this.receiver = pushMessageReceiver;
	}
}
