/*
 * Reads and writes the phone's address book through ContentResolver, keeps a static cached list of
 * contact rows, and turns call-log and SMS rows into CallRecord objects. Every read goes through
 * query, which turns a provider failure into null, and each reader then returns an empty list,
 * null or "" instead. getContacts serves copies of the cache; refreshCache drops it and bumps
 * generation, so a load begun before the drop is never stored. Writes go straight to the provider
 * and leave the cache alone, so getContacts only sees them after refreshCache.
 */
package com.brarodex.txl.common;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.brarodex.a.txl.model.CallRecord;
import com.brarodex.app.framework.util.PinyinUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The phone's own address book (ContactsContract), its groups ("zu") and its call log and SMS.
 * Contact rows are HashMaps: id (contact id), raw_id, display_name, number, py_q (full pinyin,
 * upper case), py_j (pinyin initials), photo_id; one row per (contact, number). Group rows:
 * group_id, group_name. A query the provider can't answer gives an empty list (or null for one
 * contact).
 */
public final class ContactDao {

	/** All contact rows, kept between refreshes. */
	private static ArrayList<HashMap<String, String>> cache;

	/** Bumped on every refresh, so a load begun before a refresh is not kept as the cache. */
	private static int generation;

	/**
	 * Holds only static members, so no instance is ever made.
	 */
	private ContactDao() {
	}

	// ---------------------------------------------------------------- the cache

	/** Loads the contacts into the cache (at start-up). */
	public static void syncContacts(Context context) {
		// Clears the cache first, so getContacts below reads the provider instead of returning
		// rows from an earlier load.
		refreshCache();
		getContacts(context);
	}

	/** Drops the cache; the next getContacts reads the provider again. */
	public static synchronized void refreshCache() {
		cache = null;
		generation++;
	}

	/** Every contact row (id, display_name, number, ...), from the cache when it is loaded. */
	public static ArrayList<HashMap<String, String>> getContacts(Context context) {
		int gen;
		synchronized (ContactDao.class) {
			if (cache != null) {
				// The copy lets callers add or remove rows freely, but the row maps inside are the
				// cached ones, so editing a map changes the cache.
				return new ArrayList<HashMap<String, String>>(cache);
			}
			// Recorded under the lock, so a refreshCache that runs during the load below can be
			// noticed afterwards.
			gen = generation;
		}
		// The provider is read outside the lock, so other threads are not held up while it runs.
		ArrayList<HashMap<String, String>> rows = loadAllContacts(context);
		synchronized (ContactDao.class) {
			// For example, gen is 3, another thread refreshes and generation becomes 4: this
			// caller still gets its rows, but they are not cached, and the next call loads again.
			if (gen == generation) {
				cache = rows;
			}
		}
		return new ArrayList<HashMap<String, String>>(rows);
	}

	// ---------------------------------------------------------------- contacts

	/** One row per contact: id, display_name. */
	public static ArrayList<HashMap<String, String>> queryContacts(Context context) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Ordered by contact _ID; contacts without a phone number are included here, unlike in
		// loadAllContacts.
		Cursor c = query(context, ContactsContract.Contacts.CONTENT_URI, new String[] {
				ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null,
				ContactsContract.Contacts._ID);
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("id", c.getString(0));
				row.put("display_name", c.getString(1));
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** One row per (contact, number). */
	public static ArrayList<HashMap<String, String>> loadAllContacts(Context context) {
		// Only phone data rows are read, so a contact with two numbers gives two rows and one with
		// no number gives none.
		return phoneRows(context, null, null);
	}

	/** The rows of the contacts in one group. */
	public static ArrayList<HashMap<String, String>> loadGroupContacts(Context context, String groupId) {
		// A set of member contact ids keeps the filter below to one lookup per row.
		HashSet<String> members = new HashSet<String>();
		for (HashMap<String, String> m : readZuMembers(context, groupId)) {
			members.add(m.get("contact_id"));
		}
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Every phone row of a member is kept, so a member with two numbers appears twice;
		// distinctContacts can fold those rows together.
		for (HashMap<String, String> row : loadAllContacts(context)) {
			if (members.contains(row.get("id"))) {
				list.add(row);
			}
		}
		return list;
	}

	/** The members of one group: contact_id. */
	public static ArrayList<HashMap<String, String>> readZuMembers(Context context, String groupId) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Membership is stored as data rows of the group-membership mime type whose GROUP_ROW_ID
		// is the group's _ID.
		Cursor c = query(context, Data.CONTENT_URI, new String[] { Data.CONTACT_ID },
				Data.MIMETYPE + "=? AND " + GroupMembership.GROUP_ROW_ID + "=?",
				new String[] { GroupMembership.CONTENT_ITEM_TYPE, groupId }, null);
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("contact_id", c.getString(0));
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The rows with the first of each id kept. */
	public static ArrayList<HashMap<String, String>> distinctContacts(ArrayList<HashMap<String, String>> rows) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashSet<String> seen = new HashSet<String>();
		for (HashMap<String, String> row : rows) {
			// HashSet.add returns false for an id already seen, so only the first row of each
			// contact survives and the input order is kept.
			if (seen.add(row.get("id"))) {
				list.add(row);
			}
		}
		return list;
	}

	/** The contact with this id: id, raw_id, display_name, photo_id; null when there is none. */
	public static HashMap<String, String> getContactById(Context context, String contactId) {
		Cursor c = query(context, ContactsContract.Contacts.CONTENT_URI, new String[] {
				ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.PHOTO_ID }, ContactsContract.Contacts._ID + "=?",
				new String[] { contactId }, null);
		// contactRow closes the cursor and fills raw_id with one more query.
		return contactRow(context, c);
	}

	/** The contact that has this number (same keys as getContactById), or null. */
	public static HashMap<String, String> getContactByMobile(Context context, String mobile) {
		// An empty number returns null at once, without asking the provider.
		if (mobile == null || mobile.length() == 0) {
			return null;
		}
		// Uri.encode keeps characters such as "+" or spaces from breaking the lookup path.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobile));
		Cursor c = query(context, uri, new String[] { ContactsContract.PhoneLookup._ID,
				ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_ID }, null, null, null);
		return contactRow(context, c);
	}

	/** The contact's numbers: {type, number}. */
	public static ArrayList<String[]> getPhones(Context context, String contactId) {
		return dataRows(context, contactId, Phone.CONTENT_ITEM_TYPE, new String[] { Phone.TYPE, Phone.NUMBER });
	}

	/** The contact's e-mail addresses: {type, address}. */
	public static ArrayList<String[]> getEmails(Context context, String contactId) {
		return dataRows(context, contactId, Email.CONTENT_ITEM_TYPE, new String[] { Email.TYPE, Email.ADDRESS });
	}

	/** The contact's work places: {type, company, title}. */
	public static ArrayList<String[]> getOrganizations(Context context, String contactId) {
		return dataRows(context, contactId, Organization.CONTENT_ITEM_TYPE, new String[] { Organization.TYPE,
				Organization.COMPANY, Organization.TITLE });
	}

	/** The contact's addresses, each as its parts from the largest: country, region, city, street. */
	public static ArrayList<String[]> getAddresses(Context context, String contactId) {
		ArrayList<String[]> rows = dataRows(context, contactId, StructuredPostal.CONTENT_ITEM_TYPE, new String[] {
				StructuredPostal.COUNTRY, StructuredPostal.REGION, StructuredPostal.CITY, StructuredPostal.STREET });
		// Missing parts become "", so callers can join them without null checks.
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				if (row[i] == null) {
					row[i] = "";
				}
			}
		}
		return rows;
	}

	/** The contact's birthday, or "" when none is stored. */
	public static String getBirthday(Context context, String contactId) {
		Cursor c = query(context, Data.CONTENT_URI, new String[] { Event.START_DATE }, Data.CONTACT_ID + "=? AND "
				+ Data.MIMETYPE + "=? AND " + Event.TYPE + "=?", new String[] { contactId, Event.CONTENT_ITEM_TYPE,
				String.valueOf(Event.TYPE_BIRTHDAY) }, null);
		if (c == null) {
			return "";
		}
		try {
			// Only the first birthday row is read; a null date gives "" as well.
			return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	/** The groups the contact is in: group_id, group_name. */
	public static ArrayList<HashMap<String, String>> getGroups(Context context, String contactId) {
		// Names come only from groups not marked deleted, so a membership row pointing at any
		// other group is skipped below.
		HashMap<String, String> names = new HashMap<String, String>();
		for (HashMap<String, String> g : loadGroups(context)) {
			names.put(g.get("group_id"), g.get("group_name"));
		}
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (String[] m : dataRows(context, contactId, GroupMembership.CONTENT_ITEM_TYPE,
				new String[] { GroupMembership.GROUP_ROW_ID })) {
			if (names.containsKey(m[0])) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("group_id", m[0]);
				row.put("group_name", names.get(m[0]));
				list.add(row);
			}
		}
		return list;
	}

	/** The photo stored under this photo id, or null. */
	public static Bitmap getContactPhoto(Context context, String photoId) {
		// null, "", "null" and "0" are all treated as no photo and return before any query.
		if (photoId == null || photoId.length() == 0 || "null".equals(photoId) || "0".equals(photoId)) {
			return null;
		}
		Cursor c = query(context, Data.CONTENT_URI, new String[] { Photo.PHOTO }, Data._ID + "=?",
				new String[] { photoId }, null);
		if (c == null) {
			return null;
		}
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			byte[] data = c.getBlob(0);
			// decodeByteArray gives null when the bytes are not an image the platform can decode.
			return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		} finally {
			c.close();
		}
	}

	/** Adds a number (and, when given, a name and an e-mail) to the raw contact. */
	public static void updateContact(Context context, String rawId, String mobile, String name, String email) {
		ContentResolver cr = context.getContentResolver();
		// Each part is applied only when it is not null; the number and the e-mail are added as
		// new rows beside any existing ones.
		if (mobile != null) {
			ContentValues v = dataValues(rawId, Phone.CONTENT_ITEM_TYPE);
			v.put(Phone.NUMBER, mobile);
			v.put(Phone.TYPE, Phone.TYPE_MOBILE);
			cr.insert(Data.CONTENT_URI, v);
		}
		if (name != null) {
			ContentValues v = new ContentValues();
			v.put(StructuredName.DISPLAY_NAME, name);
			// Changes the raw contact's existing name row; when it has none, the update matches
			// nothing and no name is set.
			cr.update(Data.CONTENT_URI, v, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
					new String[] { rawId, StructuredName.CONTENT_ITEM_TYPE });
		}
		if (email != null) {
			ContentValues v = dataValues(rawId, Email.CONTENT_ITEM_TYPE);
			v.put(Email.ADDRESS, email);
			cr.insert(Data.CONTENT_URI, v);
		}
	}

	/** Deletes the contact (all its raw contacts). */
	public static void deleteContact(Context context, String contactId) {
		// Selecting raw contacts by CONTACT_ID removes every raw contact joined into this contact.
		context.getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID + "=?",
				new String[] { contactId });
	}

	/** The contact's data rows other than its name and photo: {group (mime type), key (value), rowId (type)}. */
	public static ArrayList<String[]> queryGroupMembers(Context context, String contactId) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// Name and photo rows are left out; a null DATA2 is returned as "0".
		Cursor c = query(context, Data.CONTENT_URI, new String[] { Data.MIMETYPE, Data.DATA1, Data.DATA2 },
				Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "<>? AND " + Data.MIMETYPE + "<>?", new String[] {
						contactId, StructuredName.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE }, null);
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				String type = c.getString(2);
				list.add(new String[] { c.getString(0), c.getString(1), type == null ? "0" : type });
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Adds one data row (mime type group, value key, type rowId) to the contact. */
	public static void addContactData(Context context, String contactId, String key, String rowId, String group) {
		// The data goes to the raw contact with the lowest _ID; a contact with no raw contact is
		// left unchanged.
		String rawId = rawContactId(context, contactId);
		if (rawId == null) {
			return;
		}
		ContentValues v = dataValues(rawId, group);
		v.put(Data.DATA1, key);
		v.put(Data.DATA2, rowId);
		context.getContentResolver().insert(Data.CONTENT_URI, v);
	}

	// ---------------------------------------------------------------- groups ("zu")

	/** The groups: group_id, group_name. */
	public static ArrayList<HashMap<String, String>> loadGroups(Context context) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// DELETED=0 hides groups marked deleted; rows come in _ID order.
		Cursor c = query(context, Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE }, Groups.DELETED
				+ "=0", null, Groups._ID);
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("group_id", c.getString(0));
				row.put("group_name", c.getString(1));
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The groups, each with selected_status "0". */
	public static ArrayList<HashMap<String, String>> readZus(Context context) {
		ArrayList<HashMap<String, String>> list = loadGroups(context);
		for (HashMap<String, String> row : list) {
			// Every group starts unselected, ready for a checkbox list.
			row.put("selected_status", "0");
		}
		return list;
	}

	public static void createGroup(Context context, String name) {
		ContentValues v = new ContentValues();
		v.put(Groups.TITLE, name);
		context.getContentResolver().insert(Groups.CONTENT_URI, v);
	}

	public static void renameGroup(Context context, String groupId, String name) {
		ContentValues v = new ContentValues();
		v.put(Groups.TITLE, name);
		context.getContentResolver().update(Groups.CONTENT_URI, v, Groups._ID + "=?", new String[] { groupId });
	}

	public static void deleteGroup(Context context, String groupId) {
		// Long.parseLong throws NumberFormatException for an id that is not a whole number, before
		// the provider is called.
		context.getContentResolver().delete(
				ContentUris.withAppendedId(Groups.CONTENT_URI, Long.parseLong(groupId)), null, null);
	}

	/** Puts the raw contact in the group. */
	public static void addToGroup(Context context, String rawId, String groupId) {
		// Membership is added to a raw contact, so this takes a raw id and not a contact id.
		ContentValues v = dataValues(rawId, GroupMembership.CONTENT_ITEM_TYPE);
		v.put(GroupMembership.GROUP_ROW_ID, groupId);
		context.getContentResolver().insert(Data.CONTENT_URI, v);
	}

	public static void removeContactFromGroup(Context context, String contactId, String groupId) {
		// Matching on CONTACT_ID removes the membership from every raw contact of the contact.
		context.getContentResolver().delete(Data.CONTENT_URI, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND "
				+ GroupMembership.GROUP_ROW_ID + "=?", new String[] { contactId, GroupMembership.CONTENT_ITEM_TYPE,
				groupId });
	}

	// ---------------------------------------------------------------- call log and SMS

	/** The call log, newest first. callType 1 in, 2 out, 3 missed, 4 rejected. */
	public static List<CallRecord> queryCallRecords(Context context, int tag) {
		List<CallRecord> list = new ArrayList<CallRecord>();
		Cursor c = query(context, CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER,
				CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME }, null, null,
				CallLog.Calls.DATE + " DESC");
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				int type = c.getInt(2);
				// Any call type above 4 is stored as 4; for example, type 5 becomes 4.
				list.add(record(c.getString(0), c.getLong(1), type > 4 ? 4 : type, c.getString(3)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The text messages, newest first, as records that can be answered by SMS (1 received, 2 sent). */
	public static List<CallRecord> queryPhoneRecords(Context context, int tag) {
		List<CallRecord> list = new ArrayList<CallRecord>();
		Cursor c = query(context, Uri.parse("content://sms"), new String[] { "address", "date", "type" }, null,
				null, "date DESC");
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				// Type 2 stays 2 and every other type becomes 1; setCanSms(1) then replaces the
				// number check made in record, so every message can be answered.
				CallRecord r = record(c.getString(0), c.getLong(1), c.getInt(2) == 2 ? 2 : 1, null);
				r.setCanSms(1);
				list.add(r);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Both lists in one, newest first. */
	@SuppressWarnings("unchecked")
	public static List<CallRecord> mergeRecords(List<CallRecord> phoneRecords, List<CallRecord> callRecords) {
		// Works on a new list, so neither input is reordered; Collections.sort is stable, so on
		// equal timestamps a message stays ahead of a call.
		List<CallRecord> list = new ArrayList<CallRecord>(phoneRecords);
		list.addAll(callRecords);
		Collections.sort(list, new TimestampDescComparator());
		return list;
	}

	// ---------------------------------------------------------------- helpers

	private static CallRecord record(String number, long date, int type, String name) {
		CallRecord r = new CallRecord();
		r.setPhoneNumber(number == null ? "" : number);
		r.setTimestamp(date);
		// Formatted in the default time zone, as in "yyyy-MM-dd HH:mm".
		r.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(date)));
		r.setCallType(type);
		r.setDisplayName(name);
		// Non-digits are removed before matching, so "+86 100-0000-0000" becomes "8610000000000",
		// which matches an optional 86, a 1 and ten digits, giving 1.
		r.setCanSms(number != null && number.replaceAll("[^0-9]", "").matches("(86)?1[0-9]{10}") ? 1 : 0);
		return r;
	}

	private static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] args,
			String order) {
		try {
			return context.getContentResolver().query(uri, projection, selection, args, order);
		} catch (RuntimeException e) {
			// No such provider here (or no permission): nothing to read.
			return null;
		}
	}

	private static ArrayList<HashMap<String, String>> phoneRows(Context context, String selection, String[] args) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Rows come ordered by display name, one per phone data row.
		Cursor c = query(context, Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID, Phone.RAW_CONTACT_ID,
				Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID }, selection, args, Phone.DISPLAY_NAME);
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				// A null name becomes "", so the pinyin helpers always get a string.
				String name = c.getString(2) == null ? "" : c.getString(2);
				row.put("id", c.getString(0));
				row.put("raw_id", c.getString(1));
				row.put("display_name", name);
				// Only spaces and hyphens are removed, so "100 0000-0000" is stored as
				// "10000000000"; a leading "+" is kept.
				row.put("number", c.getString(3) == null ? "" : c.getString(3).replace(" ", "").replace("-", ""));
				// Both pinyin forms are upper case, so search text can be upper-cased and compared
				// directly.
				row.put("py_q", PinyinUtil.toPinyin(name).toUpperCase());
				row.put("py_j", PinyinUtil.toPinyinHead(name).toUpperCase());
				row.put("photo_id", c.getString(4));
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Both callers project id, display name and photo id in that order, which the column indexes
	 * below rely on.
	 */
	private static HashMap<String, String> contactRow(Context context, Cursor c) {
		if (c == null) {
			return null;
		}
		HashMap<String, String> row = null;
		try {
			if (c.moveToFirst()) {
				row = new HashMap<String, String>();
				row.put("id", c.getString(0));
				row.put("display_name", c.getString(1));
				row.put("photo_id", c.getString(2));
			}
		} finally {
			c.close();
		}
		if (row != null) {
			// Done after the cursor is closed; raw_id is null when no raw contact is found.
			row.put("raw_id", rawContactId(context, row.get("id")));
		}
		return row;
	}

	private static String rawContactId(Context context, String contactId) {
		// Ordered by _ID, so the first raw contact is the one with the lowest id.
		Cursor c = query(context, RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.CONTACT_ID
				+ "=?", new String[] { contactId }, RawContacts._ID);
		if (c == null) {
			return null;
		}
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private static ArrayList<String[]> dataRows(Context context, String contactId, String mimeType, String[] columns) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		Cursor c = query(context, Data.CONTENT_URI, columns, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { contactId, mimeType }, null);
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				// Each array holds the projected columns in the order given, with null for a
				// missing value.
				String[] row = new String[columns.length];
				for (int i = 0; i < columns.length; i++) {
					row[i] = c.getString(i);
				}
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Base values for a new data row: the raw contact that owns it and its mime type; callers add
	 * the data columns.
	 */
	private static ContentValues dataValues(String rawId, String mimeType) {
		ContentValues v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, rawId);
		v.put(Data.MIMETYPE, mimeType);
		return v;
	}
}
