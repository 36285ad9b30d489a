/*
 * Checks the SQLite schema that DatabaseHelper builds, and its onUpgrade rule, under Robolectric.
 * Each TABLES entry is split into a table name and its column list. The first test prepares a
 * SELECT and an INSERT for each entry, so a missing table or column fails at compile time without
 * any row being written. The second test seeds a user, a chat row and a login preference, then
 * calls onUpgrade directly from version 22 and from version 19 to 23.
 */
package com.brarodex.txl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local database "jttxl_db": the tables and columns the code's SQL names, and its upgrade rule. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Each entry has the form "table(col,col,...)" with no spaces, which the substring calls below
     * rely on.
     */
    private static final String[] TABLES = {
        "tb_user(user_id,user_name,mobile,user_icon,user_sign,user_level,user_name_jp,user_name_qp,user_birthday,sex,"
                + "user_mail1,user_mail2,user_addr1,user_addr2,user_co1,user_co2,user_duty1,user_duty2,user_tels)",
        "tb_group(group_id,user_id,group_name,group_desc,group_icon,group_level,group_type,group_chat,create_date,"
                + "check_date,modify_date,change_date,user_modify_date)",
        "tb_group_zu(zu_id,zu_name,group_id,modify_date)",
        "tb_group_card(card_id,group_id,card_name,mobile,mobile2,other,user_id,name_qp,name_jp,modify_date)",
        "tb_group_link(link_id,zu_id,card_id,group_id)",
        "tb_user_link(link_id,user_id,link_user_id,link_from,modify_date)",
        "tb_sys_notice(notice_id,notice_type,notice_info,create_date)",
        "tb_group_chat(chat_id,group_id,user_id,chat_info,chat_img,chat_void,chat_type,create_date)",
        "tb_group_logs(log_id,group_id,log_subject,log_info,log_status,create_date,log_type)",
        "tb_user_logs(log_id,user_id,log_subject,param,log_info,log_status,create_date,log_type)",
        "tb_apply_notice(notice_id,deal_id,send_id,notice_type,notice_info,param,notice_subject,notice_stutas,create_date)",
        "tb_txl_back(id,txl_id,name,mobiles)",
        "tb_group_notice(group_id,group_notice)",
        "tb_im_chat(chat_id,to_user,user_id,chat_info,chat_img,chat_void,chat_type,create_date,chat_user,is_read)",
    };

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNewDatabaseHasEveryTableAndColumnTheCodeUses() {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        for (String t : TABLES) {
            // For "tb_txl_back(id,txl_id,name,mobiles)", table is "tb_txl_back" and columns is
            // "id,txl_id,name,mobiles".
            String table = t.substring(0, t.indexOf('('));
            String columns = t.substring(t.indexOf('(') + 1, t.length() - 1);
            // Preparing fails with "no such table/column" when the schema lacks one.
            db.compileStatement("SELECT " + columns + " FROM " + table).close();
            // Each column name becomes "?" and the commas stay, giving "?,?,?,?" for four columns.
            // The statement is only compiled and closed, never executed.
            db.compileStatement("INSERT INTO " + table + " (" + columns + ") VALUES ("
                    + columns.replaceAll("[a-z_0-9]+", "?") + ")").close();
        }
        db.close();
    }

    @Test
    public void upgradeFromVersion20OnKeepsDataButRebuildsChatsEarlierVersionsLoseEverything() {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.execSqlWithArgs("insert into tb_user (user_id,user_name,mobile) values (?,?,?)",
                new Object[] { 7, "张三", "13800000000" });
        helper.execSqlWithArgs("insert into tb_im_chat (chat_id,chat_info) values (?,?)", new Object[] { 1, "hi" });
        // Sets the login preference so the test can check whether an upgrade keeps or clears it.
        new PreferenceStore(context).putString("p_login", "1");

        SQLiteDatabase db = helper.getWritableDatabase();
        // Calls onUpgrade by hand rather than through a version change. From 22, tb_user and the
        // preference survive while tb_im_chat comes back empty.
        helper.onUpgrade(db, 22, 23);
        // Closes the handle before queryFirstValue, which reads through the helper itself.
        db.close();
        assertEquals("张三", helper.queryFirstValue("select user_name from tb_user where mobile=?",
                new String[] { "13800000000" }));
        assertEquals("0", helper.queryFirstValue("select count(*) from tb_im_chat", new String[0]));
        assertEquals("1", new PreferenceStore(context).getString("p_login"));

        db = helper.getWritableDatabase();
        // From 19 the user row and the preference are both gone, so older versions reset the
        // database and the stored preferences.
        helper.onUpgrade(db, 19, 23);
        db.close();
        assertEquals("0", helper.queryFirstValue("select count(*) from tb_user", new String[0]));
        assertNull(new PreferenceStore(context).getString("p_login"));
    }
}
