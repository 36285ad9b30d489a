package com.brarodex.a.txl.common.vcard;

/**
 * One data row of a contact read from a vCard: its kind (group, a ContactsContract mime type),
 * its value (key) and its type number (rowId, e.g. Phone.TYPE_MOBILE).
 */
public final class ContactRecord {
	public String key;
	public long rowId;
	public String group;

	ContactRecord(String group, String key, long rowId) {
		this.group = group;
		this.key = key;
		this.rowId = rowId;
	}
}
