/*
 * Checks that ContactDao.loadAllContacts makes one row per phone number, each carrying full pinyin
 * (py_q), initials (py_j) and the number with spaces and dashes removed. It also checks that
 * PinyinComparator orders those rows by full pinyin, and that distinctContacts folds the rows back
 * to one per contact.
 */
package com.brarodex.contacts.activity.persioncontact;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.PinyinComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** The rules the contact lists rest on: pinyin of each row, and the pinyin order. */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {

    /**
     * Collects each row's display_name in list order, so a whole ordering can be checked with one
     * string compare; ContactsTabTest reuses it for group members.
     */
    static ArrayList<String> names(ArrayList<HashMap<String, String>> rows) {
        ArrayList<String> names = new ArrayList<String>();
        for (HashMap<String, String> row : rows) names.add(row.get("display_name"));
        return names;
    }

    @Test
    public void rowsCarryPinyinAndSortByFullPinyin() {
        FakeContactsProvider phone = FakeContactsProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        // Stored with a space and a dash, which the row check below expects to be stripped, giving
        // 13800000001.
        phone.addContact("张三", "138 0000-0001");
        // Two numbers for one contact, which is why 李四 appears twice in the sorted rows.
        phone.addContact("李四", "13900000002", "010-5555");
        phone.addContact("Bob", "15000000003");
        phone.addContact("王五", "13700000004");

        ArrayList<HashMap<String, String>> rows = ContactDao.loadAllContacts(context);
        Collections.sort(rows, new PinyinComparator());

        // One row per number, in full-pinyin order: BOB, LISI (twice), WANGWU, ZHANGSAN.
        assertEquals("[Bob, 李四, 李四, 王五, 张三]", names(rows).toString());
        // Index 4 is 张三, last because ZHANGSAN sorts after BOB, LISI and WANGWU.
        HashMap<String, String> zhang = rows.get(4);
        assertEquals("ZHANGSAN", zhang.get("py_q"));
        assertEquals("ZS", zhang.get("py_j"));
        assertEquals("13800000001", zhang.get("number"));
        assertEquals(4, ContactDao.distinctContacts(rows).size());
    }
}
