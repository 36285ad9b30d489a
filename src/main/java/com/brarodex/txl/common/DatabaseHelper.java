package com.brarodex.txl.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLite helper for the "jttxl_db" database. Every public query or exec method holds the static
 * LOCK and closes the database before returning.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;
	/**
	 * Static, so one monitor is shared by every helper instance in the process; holding it blocks
	 * all database work done through this class.
	 */
	public static Object LOCK = new Object();

	public DatabaseHelper(Context context) {
		// Raising this version makes existing installs run onUpgrade, where oldVersion decides
		// whether stored data survives.
		this(context, "jttxl_db", 23);
	}

	private DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this against existing tables leaves them and
	 * their rows unchanged. dropAllTables relies on it to rebuild after dropping.
	 */
	private static void createTables(SQLiteDatabase db) {
		synchronized (LOCK) {
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_user (" + "user_id         int primary key ,"
       											  + "user_name      text,"
       											  + "mobile         text,"
       											  + "user_icon\t    text,"
       											  + "user_sign\t    text,"
       											  + "user_level     text,"
       											  + "user_name_jp\ttext,"
       											  + "user_name_qp\ttext,"
       											  + "user_birthday\ttext,"
       											  + "sex\t        text,"
       											  + "user_mail1\ttext,"
       											  + "user_mail2\ttext,"
       											  + "user_addr1\ttext,"
       											  + "user_addr2\ttext,"
       											  + "user_co1\ttext,"
       											  + "user_co2\ttext,"
       											  + "user_duty1\ttext,"
       											  + "user_duty2\ttext," 
       											  + "user_tels\ttext)");	
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_group (" + "group_id    int primary key,"
															   + "user_id     int,"
															   + "group_name  text,"
															   + "group_desc  text,"
															   + "group_icon  text,"
															   + "group_level text,"
															   + "group_type  text,"
															   + "group_chat  int default 0,"
															   + "create_date     text,"
															   + "check_date     text,"
															   + "modify_date    text,"
															   + "change_date    text," 
															   + "user_modify_date    text)");
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_group_zu (" + "zu_id\t\tint primary key,"
																  + "zu_name\ttext,"
																  + "group_id\tint,"
																  + "modify_date\ttext)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_group_card( " + "card_id        int primary key,"
																	+ "group_id       int,"
																	+ "card_name      text,"
																	+ "mobile\t        text,"
																	+ "mobile2        text,"
																	+ "other\t        text,"
																	+ "user_id        int,"
																	+ "name_qp        text,"
																	+ "name_jp        text," 
																	+ "modify_date    text)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_group_link (" + "link_id\tint primary key,"
																	+ "zu_id\t\tint,"
																	+ "card_id\tint,"
																	+ "group_id\tint)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_user_link (" + "link_id\tint primary key,"
																	+ "user_id\t\tint,"
																	+ "link_user_id\tint,"
																	+ "link_from\tint,"
																	+ "modify_date\ttext)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_sys_notice (" + "notice_id\tint primary key," 
																	+ "notice_type\ttext," 
																	+ "notice_info\ttext," 
																	+ "create_date\ttext)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_group_chat (" + "chat_id\tint primary key," 
																	+ "group_id\tint," 
																	+ "user_id\tint," 
																	+ "chat_info\ttext," 
																	+ "chat_img\ttext," 
																	+ "chat_void\ttext," 
																	+ "chat_type\ttext," 
																	+ "create_date\ttext)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_group_logs (" + "log_id\t    int primary key," 
																	+ "group_id\tint," 
																	+ "log_subject\ttext," 
																	+ "log_info\ttext,"
																	+ "log_status text," 
																	+ "create_date\ttext," 
																	+ "log_type\ttext)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_user_logs (" + "log_id\t    int primary key," 
																	+ "user_id\tint," 
																	+ "log_subject\ttext," 
																	+ "param\ttext," 
																	+ "log_info\ttext,"
																	+ "log_status text," 
																	+ "create_date\ttext," 
																	+ "log_type\ttext)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_apply_notice (" + "notice_id\t    int primary key," 
																	+ "deal_id\tint," 
																	+ "send_id\tint," 
																	+ "notice_type\ttext," 
																	+ "notice_info\ttext,"
																	+ "param\ttext," 
																	+ "notice_subject\ttext," 
																	+ "notice_stutas\ttext," 
																	+ "create_date\ttext)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_txl_back (" + "id " + "int primary key," 
																	+ "txl_id\tint," 
																	+ "name text," 
																	+ "mobiles text)");
			
			// onUpgrade has its own copy of this definition; keep the two identical.
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_group_notice (" + "group_id " + "int primary key," 
																	+ "group_notice text)");
			
			// onUpgrade recreates this table from its own copy of the schema; keep both copies in
			// step.
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_im_chat (" + "chat_id\tint primary key," 
																+ "to_user\tint," 
																+ "user_id\tint," 
																+ "chat_info\ttext," 
																+ "chat_img\ttext," 
																+ "chat_void\ttext," 
																+ "chat_type\ttext," 
																+ "create_date\ttext," 
																+ "chat_user\tint," 
																+ "is_read\ttext)");
		}
	}

	/**
	 * Maps each column name to its string value for the first row only. No rows gives an empty
	 * map. A NULL column maps to a null value.
	 */
	public HashMap<String, String> queryFirstRow(String sql, String[] values) {
		synchronized (LOCK) {
			HashMap<String, String> map = new HashMap<String, String>();
			SQLiteDatabase db = getReadableDatabase();
			Cursor cur = db.rawQuery(sql, values);

			String[] fnames = cur.getColumnNames();

			while (cur.moveToNext()) {
				for (String s : fnames) {
					map.put(s, cur.getString(cur.getColumnIndex(s)));
				}
				// Only the first row is read; any further rows are ignored.
				break;
			}

			cur.close();
			db.close();

			return map;
		}
	}

	/**
	 * Drops all fourteen tables and clears the default preference file, which loses all stored
	 * settings as well as rows. It then recreates empty tables.
	 */
	public void dropAllTables(SQLiteDatabase db) {
		
		synchronized (LOCK)
        {
            db.execSQL("drop table if exists tb_user");
            db.execSQL("drop table if exists tb_group");
            db.execSQL("drop table if exists tb_group_zu");
            db.execSQL("drop table if exists tb_group_card");
            db.execSQL("drop table if exists tb_group_link");
            db.execSQL("drop table if exists tb_user_link");
            db.execSQL("drop table if exists tb_sys_notice");
            db.execSQL("drop table if exists tb_group_chat");
            db.execSQL("drop table if exists tb_group_logs");
            db.execSQL("drop table if exists tb_user_logs");
            db.execSQL("drop table if exists tb_apply_notice");
            db.execSQL("drop table if exists tb_txl_back");
            db.execSQL("drop table if exists tb_group_notice");
            db.execSQL("drop table if exists tb_im_chat");
            
            //清空app所有prefss信息
            new PreferenceStore(context).clearAll();
        }
		
		// Called after the lock is released; createTables takes LOCK again itself.
		createTables(db);
	}

	/**
	 * No bind arguments are used, so the SQL text must be complete as given.
	 */
	public void execSql(String sql) {
		synchronized (LOCK) {
			SQLiteDatabase db = getWritableDatabase();

			db.execSQL(sql);
			db.close();
		}
	}
	
	public void execSqlWithArgs(String sql, Object[] args){
		synchronized (LOCK){
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(sql, args);
			db.close();
		}
	}

	/**
	 * Returns one column-to-string map per row, in cursor order. No rows gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> queryRecords(String sql, String[] values) {
		synchronized (LOCK) {
			ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
			SQLiteDatabase db = getReadableDatabase();
			
			Log.v("MySQLHelper", "getRecords sql=" + sql);
			Cursor cur = db.rawQuery(sql, values);
			String[] fnames = cur.getColumnNames();

			while (cur.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				for (String s : fnames) {
					map.put(s, cur.getString(cur.getColumnIndex(s)));
				}
				
				result.add(map);
			}
			db.close();
			cur.close();
			return result;
		}
	}

	/**
	 * Returns the first column of the first row as a string. The result is null when there are no
	 * rows or when that value is NULL.
	 */
	public String queryFirstValue(String sql, String[] values) {
		synchronized (LOCK) {
			SQLiteDatabase db = getReadableDatabase();
			Cursor cur = db.rawQuery(sql, values);

			String result = null;

			while (cur.moveToNext()) {
				result = cur.getString(0);
				break;
			}

			cur.close();
			db.close();

			return result;
		}
	}

	/**
	 * Runs only when the database file does not yet exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("MySQLHelper", "onCreate：创建数据库表。");
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("MySQLHelper", "onUpgrade：更新数据库表。");
		
        // From version 20 onward, only tb_group_notice and tb_im_chat are rebuilt and emptied, and
        // every other table keeps its rows. For example, 21→23 keeps tb_user, while 19→23 drops
        // everything.
        if(oldVersion >= 20){
        	db.execSQL("drop table if exists tb_group_notice");
        	db.execSQL("CREATE TABLE IF NOT EXISTS tb_group_notice (group_id " + "int primary key," + "group_notice text)");
        	db.execSQL("drop table if exists tb_im_chat");
        	db.execSQL("CREATE TABLE IF NOT EXISTS tb_im_chat (" + "chat_id\tint primary key," 
					+ "to_user\tint," 
					+ "user_id\tint," 
					+ "chat_info\ttext," 
					+ "chat_img\ttext," 
					+ "chat_void\ttext," 
					+ "chat_type\ttext," 
					+ "create_date\ttext," 
					+ "chat_user\tint," 
					+ "is_read\ttext)");
        }else{
        	// Older schemas lose all tables and all default preferences.
        	dropAllTables(db);
        }
	}
}
