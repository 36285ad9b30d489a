/*
 * Serves an in-memory SQLite copy of the contacts provider's tables to the code under test: a data
 * table whose rows carry their contact's name and photo id, a raw_contacts table, a groups table,
 * and a contacts view built from data. install registers it under the contacts authority. Tests
 * seed it with addContact and check it with count, while the code under test goes through query,
 * insert, update and delete. A URI maps to a table by its first path segment, and a second segment
 * is read as a row id except under /data/. A raw contact's contact_id is set to its own _id when
 * it is added.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * Test stand-in for the phone's contacts provider (com.android.contacts): one table of data rows
 * (each with its contact's name and photo id), raw contacts and groups, in an in-memory SQLite.
 * It answers the URIs ContactDao reads and writes.
 */
public class FakeContactsProvider extends ContentProvider {
    /**
     * Mimetype that marks a data row as a phone number; phone lookups and /data/phones both filter
     * on it.
     */
    static final String PHONE = "vnd.android.cursor.item/phone_v2";
    SQLiteDatabase db;

    public static FakeContactsProvider install() {
        return Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path creates the database in memory, so each provider instance starts empty.
        db = SQLiteDatabase.create(null);
        StringBuilder cols = new StringBuilder();
        // Appends data1 through data15 as untyped columns, giving ", data1, data2, ..., data15",
        // so any data column a caller names exists.
        for (int i = 1; i <= 15; i++) cols.append(", data").append(i);
        db.execSQL("create table data (_id integer primary key, raw_contact_id integer, contact_id integer, mimetype, display_name, photo_id" + cols + ")");
        db.execSQL("create table raw_contacts (_id integer primary key, contact_id integer)");
        db.execSQL("create table groups (_id integer primary key, title, deleted default 0)");
        // The view yields one row per contact_id, built from that contact's data rows. A contact
        // with no data rows has no row here, and when its rows differ in name or photo id, SQLite
        // picks which one shows.
        db.execSQL("create view contacts as select contact_id _id, display_name, photo_id from data group by contact_id");
        return true;
    }

    /** A contact with its numbers; returns its contact id (= raw contact id). */
    public String addContact(String name, String... numbers) {
        // Inserting empty values with contact_id as the null-column hack lets SQLite assign _id.
        // The update that follows makes the contact id equal to that _id.
        long id = db.insert("raw_contacts", "contact_id", new ContentValues());
        db.execSQL("update raw_contacts set contact_id=_id where _id=" + id);
        // The name row stores the name both as data1 and as display_name. The phone rows below
        // repeat display_name, so any row of the contact returns its name.
        db.execSQL("insert into data (raw_contact_id, contact_id, mimetype, display_name, data1) values (?,?,?,?,?)",
                new Object[] { id, id, "vnd.android.cursor.item/name", name, name });
        for (String n : numbers) {
            // Each number becomes its own phone row with data2 fixed at 2. Passing no numbers
            // gives a contact with only its name row.
            db.execSQL("insert into data (raw_contact_id, contact_id, mimetype, display_name, data1, data2) values (?,?,?,?,?,2)",
                    new Object[] { id, id, PHONE, name, n });
        }
        return String.valueOf(id);
    }

    /**
     * Returns the integer in the first column of the first row, as for a select count(*). It
     * expects the query to return at least one row.
     */
    public int count(String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Only raw_contacts, groups and contacts have their own tables. Every other first segment,
     * data included, falls to the data table.
     */
    private String table(Uri uri) {
        String first = uri.getPathSegments().get(0);
        return first.equals("raw_contacts") || first.equals("groups") || first.equals("contacts") ? first : "data";
    }

    /**
     * Joins two where clauses with "and", parenthesised so that an "or" inside either side keeps
     * its meaning. A null side means no condition, so and(null, "_id=3") gives "_id=3".
     */
    private static String and(String a, String b) {
        return a == null ? b : b == null ? a : "(" + a + ") and (" + b + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String path = uri.getPath();
        // A phone lookup matches the number exactly against the data1 of phone rows, returning one
        // row per match with contact_id renamed _id. The caller's projection, selection and order
        // are ignored.
        if (path.startsWith("/phone_lookup/")) {
            return db.query("data", new String[] { "contact_id _id", "display_name", "photo_id" },
                    "mimetype=? and data1=?", new String[] { PHONE, uri.getLastPathSegment() }, null, null, null);
        }
        // /data/phones is the data table limited to phone rows, combined with whatever selection
        // the caller passed.
        String where = path.equals("/data/phones") ? and(selection, "mimetype='" + PHONE + "'") : selection;
        // A two-segment URI such as /raw_contacts/7 or /groups/3 selects that row by _id. Under
        // /data/ the second segment, such as phones, is a sub-path rather than an id.
        if (uri.getPathSegments().size() == 2 && !path.startsWith("/data/")) {
            where = and(where, "_id=" + uri.getLastPathSegment());
        }
        return db.query(table(uri), projection, where, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table.equals("raw_contacts")) { // account columns aren't kept; each raw contact is its own contact
            // The caller's values are dropped: _id comes from SQLite, contact_id is copied from
            // it, and the returned URI ends in that id.
            long id = db.insert("raw_contacts", "contact_id", new ContentValues());
            db.execSQL("update raw_contacts set contact_id=_id where _id=" + id);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }
        if (table.equals("data")) {
            // A new data row inherits the name and photo id of a row already under its raw
            // contact, which keeps the contacts view consistent. The first row of a raw contact
            // gets nothing from here.
            Cursor c = db.rawQuery("select display_name, photo_id from data where raw_contact_id=?",
                    new String[] { values.getAsString("raw_contact_id") });
            if (c.moveToFirst()) {
                values.put("display_name", c.getString(0));
                values.put("photo_id", c.getString(1));
            }
            c.close();
            // A name row takes its display name from its own data1, overriding the name copied
            // above.
            if ("vnd.android.cursor.item/name".equals(values.getAsString("mimetype"))) {
                values.put("display_name", values.getAsString("data1"));
            }
            // contact_id follows the raw contact id, matching how raw contacts are created.
            values.put("contact_id", values.getAsString("raw_contact_id"));
        }
        // data and groups rows are inserted with the values as adjusted above. The returned URI
        // carries the new row id, or -1 if SQLite rejected the insert.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates pass straight through to the table. Unlike query and delete, a row id in the URI
        // is not added to the selection.
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String table = table(uri);
        // Same rule as in query: a second path segment is a row id except for the data table.
        if (uri.getPathSegments().size() == 2 && !table.equals("data")) {
            selection = and(selection, "_id=" + uri.getLastPathSegment());
        }
        if (table.equals("raw_contacts")) {
            // The data rows are deleted before their raw contacts, because the subquery needs the
            // raw_contacts rows to find them. A null selection becomes 1, which matches every raw
            // contact and therefore all of their data.
            db.delete("data", "contact_id in (select contact_id from raw_contacts where " + (selection == null ? "1" : selection) + ")", args);
        }
        return db.delete(table, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
