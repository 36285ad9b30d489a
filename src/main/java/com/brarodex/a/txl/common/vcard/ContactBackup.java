/*
 * Converts one phone contact between the Android contacts provider and vCard 3.0 text. An instance
 * holds one contact at a time: its name, records and group names. loadContact and importRecord
 * reset and refill that state, getMobiles and getVCard read it, and importContacts writes it back
 * as a new raw contact. Organization rows pack the company and title into one key, split at the
 * first semicolon in every direction. Groups travel as titles rather than ids.
 */
package com.brarodex.a.txl.common.vcard;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact as a vCard (3.0) for the backup, and back: loadContact reads one contact,
 * getMobiles/getVCard give its numbers and its vCard; importRecord reads a vCard and
 * importContacts adds it to the phone as a new contact.
 */
public class ContactBackup {

	private final Context context;

	private String name = "";
	private final List<String> groupNames = new ArrayList<String>();

	/** The data rows of the contact last loaded or read (numbers, e-mails, ...). */
	public List<ContactRecord> records = new ArrayList<ContactRecord>();

	public ContactBackup(Context context) {
		this.context = context;
	}

	/** Reads one contact of the phone. */
	public void loadContact(String contactId, ContentResolver cr, Context ctx) {
		name = "";
		// A fresh list is assigned rather than cleared, so a list handed out earlier through the
		// public field keeps its old rows.
		records = new ArrayList<ContactRecord>();
		groupNames.clear();
		Cursor c;
		try {
			// DATA1 is the value, DATA2 the type number and DATA4 the job title of an organization
			// row; this one query returns every data row of the contact.
			c = cr.query(Data.CONTENT_URI, new String[] { Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA4 },
					Data.CONTACT_ID + "=?", new String[] { contactId }, null);
		} catch (RuntimeException e) {
			// A failed query, such as one made without contacts permission, leaves the contact
			// empty.
			return;
		}
		if (c == null) {
			return;
		}
		try {
			while (c.moveToNext()) {
				String mime = c.getString(0);
				String value = c.getString(1);
				if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
					name = value == null ? "" : value;
				} else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
					// Membership rows hold the group id in DATA1; it is turned into the title so
					// the backup does not depend on this phone's ids.
					String title = groupTitle(cr, value);
					if (title != null) {
						groupNames.add(title);
					}
				} else if (value != null && isKept(mime)) {
					String type = c.getString(2);
					ContactRecord r = new ContactRecord(mime, value, type == null ? 0 : Long.parseLong(type));
					if (Organization.CONTENT_ITEM_TYPE.equals(mime) && c.getString(3) != null) {
						// Company and title become one key, e.g. Acme with title Engineer gives
						// "Acme;Engineer", which getVCard and importContacts split again.
						r.key = value + ";" + c.getString(3);
					}
					records.add(r);
				}
			}
		} finally {
			c.close();
		}
	}

	/** The contact's numbers joined with ";". */
	public String getMobiles() {
		StringBuilder sb = new StringBuilder();
		for (ContactRecord r : records) {
			if (Phone.CONTENT_ITEM_TYPE.equals(r.group)) {
				if (sb.length() > 0) {
					sb.append(';');
				}
				sb.append(r.key);
			}
		}
		return sb.toString();
	}

	/** The contact as a vCard 3.0 text. */
	public String getVCard() throws IOException {
		StringWriter w = new StringWriter();
		w.write("BEGIN:VCARD\r\nVERSION:3.0\r\n");
		w.write("N:" + escape(name) + ";;;;\r\n");
		w.write("FN:" + escape(name) + "\r\n");
		for (ContactRecord r : records) {
			if (Phone.CONTENT_ITEM_TYPE.equals(r.group)) {
				// The TYPE parameter carries the provider's numeric type, e.g. TYPE=2 for
				// Phone.TYPE_MOBILE, which typeOf parses back.
				w.write("TEL;TYPE=" + r.rowId + ":" + escape(r.key) + "\r\n");
			} else if (Email.CONTENT_ITEM_TYPE.equals(r.group)) {
				w.write("EMAIL;TYPE=" + r.rowId + ":" + escape(r.key) + "\r\n");
			} else if (Organization.CONTENT_ITEM_TYPE.equals(r.group)) {
				String[] parts = r.key.split(";", 2);
				w.write("ORG:" + escape(parts[0]) + "\r\n");
				if (parts.length > 1) {
					w.write("TITLE:" + escape(parts[1]) + "\r\n");
				}
			} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(r.group)) {
				// The whole stored address goes into the street slot, the third component, which
				// is where importRecord reads it back.
				w.write("ADR;TYPE=" + r.rowId + ":;;" + escape(r.key) + ";;;;\r\n");
			} else if (Event.CONTENT_ITEM_TYPE.equals(r.group) && r.rowId == Event.TYPE_BIRTHDAY) {
				w.write("BDAY:" + escape(r.key) + "\r\n");
			}
		}
		if (!groupNames.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String g : groupNames) {
				// Group titles are escaped one by one, so a comma inside a title is not taken as a
				// separator by splitCategories.
				sb.append(sb.length() > 0 ? "," : "").append(escape(g));
			}
			w.write("CATEGORIES:" + sb + "\r\n");
		}
		w.write("END:VCARD\r\n");
		return w.toString();
	}

	/**
	 * Reads one vCard into this object (name, records, groups). Returns the number of data rows
	 * read, or -1 when the text is not a vCard.
	 */
	public long importRecord(String vcf) throws IOException {
		name = "";
		records = new ArrayList<ContactRecord>();
		groupNames.clear();
		if (vcf == null || !vcf.contains("BEGIN:VCARD")) {
			return -1;
		}
		// Folded lines (a line break followed by a space or tab) are joined back before the text
		// is split into lines.
		String unfolded = vcf.replace("\r\n", "\n").replace("\n ", "").replace("\n\t", "");
		String org = null;
		String title = null;
		for (String line : unfolded.split("\n")) {
			// Lines without a colon carry no property and are skipped. The first colon splits the
			// name and parameters from the value, so a value may hold colons.
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String[] head = line.substring(0, colon).split(";");
			String prop = head[0].toUpperCase();
			String value = line.substring(colon + 1);
			// typeOf gives 0 when no numeric TYPE parameter is present, and each branch below
			// swaps 0 for its own default, e.g. a bare TEL becomes Phone.TYPE_MOBILE.
			long type = typeOf(head);
			if (prop.equals("FN")) {
				name = unescape(value);
			} else if (prop.equals("N") && name.length() == 0) {
				name = unescape(value.split(";")[0]);
			} else if (prop.equals("TEL")) {
				records.add(new ContactRecord(Phone.CONTENT_ITEM_TYPE, unescape(value), type == 0 ? Phone.TYPE_MOBILE : type));
			} else if (prop.equals("EMAIL")) {
				records.add(new ContactRecord(Email.CONTENT_ITEM_TYPE, unescape(value), type == 0 ? Email.TYPE_HOME : type));
			} else if (prop.equals("ORG")) {
				org = unescape(value.split(";")[0]);
			} else if (prop.equals("TITLE")) {
				title = unescape(value);
			} else if (prop.equals("ADR")) {
				String[] parts = value.split(";", -1);
				// Limit -1 keeps empty components, so index 2 is the street; with fewer than three
				// parts the whole value is used.
				String street = parts.length > 2 ? unescape(parts[2]) : unescape(value);
				records.add(new ContactRecord(StructuredPostal.CONTENT_ITEM_TYPE, street, type == 0 ? StructuredPostal.TYPE_HOME : type));
			} else if (prop.equals("BDAY")) {
				records.add(new ContactRecord(Event.CONTENT_ITEM_TYPE, unescape(value), Event.TYPE_BIRTHDAY));
			} else if (prop.equals("CATEGORIES")) {
				for (String g : splitCategories(value)) {
					if (g.length() > 0) {
						groupNames.add(unescape(g));
					}
				}
			}
		}
		// ORG and TITLE may arrive on separate lines, so they are joined into one organization row
		// only after all lines are read, e.g. ORG:Acme and TITLE:Engineer give "Acme;Engineer".
		if (org != null || title != null) {
			records.add(new ContactRecord(Organization.CONTENT_ITEM_TYPE, (org == null ? "" : org)
					+ (title == null ? "" : ";" + title), Organization.TYPE_WORK));
		}
		// The count covers data rows only, not the name or groups, so a card with just a name
		// gives 0.
		return records.size();
	}

	/**
	 * Adds the contact last read by importRecord to the phone's local account (account 0), with its
	 * groups, creating a group that is missing. merge is kept for the callers' sake: the contact
	 * is added as a new one either way.
	 */
	public void importContacts(Context ctx, int account, boolean merge) {
		ContentResolver cr = ctx.getContentResolver();
		ContentValues raw = new ContentValues();
		// A null account name and type make a local raw contact that belongs to no sync account.
		raw.putNull(RawContacts.ACCOUNT_NAME);
		raw.putNull(RawContacts.ACCOUNT_TYPE);
		Uri rawUri = cr.insert(RawContacts.CONTENT_URI, raw);
		if (rawUri == null) {
			return;
		}
		// The new raw contact id is the last segment of the returned uri, and every data row below
		// is tied to it.
		String rawId = rawUri.getLastPathSegment();
		ContentValues v = values(rawId, StructuredName.CONTENT_ITEM_TYPE);
		v.put(StructuredName.DISPLAY_NAME, name);
		cr.insert(Data.CONTENT_URI, v);
		for (ContactRecord r : records) {
			v = values(rawId, r.group);
			if (Organization.CONTENT_ITEM_TYPE.equals(r.group)) {
				String[] parts = r.key.split(";", 2);
				v.put(Organization.COMPANY, parts[0]);
				if (parts.length > 1) {
					v.put(Organization.TITLE, parts[1]);
				}
			} else {
				v.put(Data.DATA1, r.key);
			}
			// DATA2 is the type column for each of these kinds, so the record's type number goes
			// there too.
			v.put(Data.DATA2, r.rowId);
			cr.insert(Data.CONTENT_URI, v);
		}
		for (String g : groupNames) {
			// groupId creates any missing group, so a membership is skipped only when that insert
			// fails.
			String groupId = groupId(cr, g);
			if (groupId != null) {
				v = values(rawId, GroupMembership.CONTENT_ITEM_TYPE);
				v.put(GroupMembership.GROUP_ROW_ID, groupId);
				cr.insert(Data.CONTENT_URI, v);
			}
		}
	}

	/** Deletes every group of the phone. */
	public static void deleteGroups(ContentResolver cr) {
		// The caller_is_syncadapter flag makes the provider remove the rows outright instead of
		// only marking them deleted.
		cr.delete(Groups.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build(),
				null, null);
	}

	/** Deletes every contact of the phone. */
	public static void deleteContacts(ContentResolver cr) {
		cr.delete(RawContacts.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build(),
				null, null);
	}

	private static boolean isKept(String mime) {
		return Phone.CONTENT_ITEM_TYPE.equals(mime) || Email.CONTENT_ITEM_TYPE.equals(mime)
				|| Organization.CONTENT_ITEM_TYPE.equals(mime) || StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)
				|| Event.CONTENT_ITEM_TYPE.equals(mime);
	}

	private static long typeOf(String[] head) {
		for (int i = 1; i < head.length; i++) {
			String p = head[i].toUpperCase();
			if (p.startsWith("TYPE=")) {
				try {
					// Only the first TYPE parameter counts; a non-numeric one such as TYPE=CELL
					// gives 0, which the caller replaces with its default.
					return Long.parseLong(p.substring(5));
				} catch (NumberFormatException e) {
					return 0;
				}
			}
		}
		return 0;
	}

	private static String groupTitle(ContentResolver cr, String groupId) {
		Cursor c = cr.query(Groups.CONTENT_URI, new String[] { Groups.TITLE }, Groups._ID + "=?",
				new String[] { groupId }, null);
		if (c == null) {
			return null;
		}
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private static String groupId(ContentResolver cr, String title) {
		Cursor c = cr.query(Groups.CONTENT_URI, new String[] { Groups._ID }, Groups.TITLE + "=? AND "
				+ Groups.DELETED + "=0", new String[] { title }, null);
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					return c.getString(0);
				}
			} finally {
				c.close();
			}
		}
		ContentValues v = new ContentValues();
		v.put(Groups.TITLE, title);
		Uri uri = cr.insert(Groups.CONTENT_URI, v);
		return uri == null ? null : uri.getLastPathSegment();
	}

	private static ContentValues values(String rawId, String mime) {
		ContentValues v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, rawId);
		v.put(Data.MIMETYPE, mime);
		return v;
	}

	private static String escape(String s) {
		// Backslash is escaped first, so the backslashes added for semicolon, comma and newline
		// are not doubled.
		return s == null ? "" : s.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '\\' && i + 1 < s.length()) {
				char next = s.charAt(i + 1);
				if (next == 'n') {
					sb.append('\n');
					i++;
				} else if (next == ',' || next == ';' || next == '\\') {
					sb.append(next);
					i++;
				} else {
					// An unknown escape keeps the backslash and leaves the next char to be copied
					// on the next pass; a trailing backslash is kept too.
					sb.append(ch);
				}
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	private static List<String> splitCategories(String value) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '\\') {
				// The char after a backslash is skipped so an escaped comma does not split, and
				// the backslash stays for unescape, e.g. A\,B,C gives "A\,B" and "C".
				i++;
			} else if (ch == ',') {
				parts.add(value.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(value.substring(start));
		return parts;
	}
}
