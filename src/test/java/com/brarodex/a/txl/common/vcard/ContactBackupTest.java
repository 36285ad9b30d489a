/*
 * Parses vCard 3.0 text with ContactBackup.importRecord, writes it out with getVCard and parses
 * that again, checking phone numbers, escaping and return values. importRecord returns -1 for text
 * that is not a card. The written text must come back identical after a second import.
 */
package com.brarodex.a.txl.common.vcard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The backup's vCard: what getVCard writes, importRecord (the restore) reads back. */
public class ContactBackupTest {

    @Test
    public void aContactSurvivesTheVCardRoundTripAndANonVCardIsRefused() throws Exception {
        ContactBackup backup = new ContactBackup(null);
        assertEquals(-1, backup.importRecord("not a card"));

        // The second TEL value is folded: CRLF plus a leading space continues the line, so the two
        // pieces join into one number.
        String vcf = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:王;五;;;\r\nFN:王五\\, 经理\r\n"
                + "TEL;TYPE=2:13900000009\r\nTEL;TYPE=1:010-8888\r\n 7777\r\nEMAIL;TYPE=1:w@example.com\r\n"
                + "ORG:圈圈公司\r\nTITLE:经理\r\nCATEGORIES:同事,朋友\r\nEND:VCARD\r\n";
        assertEquals(4, backup.importRecord(vcf));
        // getMobiles joins the numbers with semicolons, in card order.
        assertEquals("13900000009;010-88887777", backup.getMobiles());

        String written = backup.getVCard();
        ContactBackup restored = new ContactBackup(null);
        assertEquals(4, restored.importRecord(written));
        assertEquals(backup.getMobiles(), restored.getMobiles());
        // Writing is a fixed point: importing the written card and writing it again gives the same
        // text.
        assertEquals(written, restored.getVCard());
        // Index 3 is the FN line after BEGIN, VERSION and N, and its escaped comma is written back
        // escaped.
        assertEquals("FN:王五\\, 经理", written.split("\r\n")[3]);
        // Commas between categories stay unescaped.
        assertEquals("CATEGORIES:同事,朋友", written.split("\r\n")[9]);

        // An escaped comma stays inside its group name, and an escaped backslash before n is no newline.
        String card = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:D:\\\\news;;;;\r\nFN:D:\\\\news\r\nCATEGORIES:朋友\\, 家人,同事\r\nEND:VCARD\r\n";
        assertEquals(0, restored.importRecord(card));
        assertEquals(card, restored.getVCard());
    }
}
