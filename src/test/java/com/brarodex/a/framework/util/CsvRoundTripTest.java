/*
 * Writes records with CsvWriter into a string, reads them back with CsvReader and compares them
 * field by field. A hand-written CRLF input, in the form the server sends, is parsed too. The read
 * helper collects records until hasNextRecord turns false.
 */
package com.brarodex.a.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The CSV the app sends to and reads from the backend: what CsvWriter writes, CsvReader reads back. */
public class CsvRoundTripTest {

    private static List<String[]> read(String csv) throws Exception {
        CsvReader reader = new CsvReader(new StringReader(csv));
        List<String[]> rows = new ArrayList<String[]>();
        while (reader.hasNextRecord()) {
            rows.add(reader.readRecord());
        }
        reader.close();
        return rows;
    }

    @Test
    public void fieldsWithQuotesCommasAndLineBreaksSurviveTheRoundTrip() throws Exception {
        // The fields cover an embedded comma, quotes, LF and CRLF inside a field, empty fields,
        // surrounding spaces that must be kept, a lone quote and a lone comma; the records also
        // differ in length.
        String[][] records = {
                {"A", "12", "张三, 李四", "13800000000"},
                {"E", "say \"hi\"", "line one\nline two", "\r\n", ""},
                {"", "  spaced  ", "\"", ",", "end"}};
        StringWriter out = new StringWriter();
        CsvWriter writer = new CsvWriter(out);
        for (String[] record : records) {
            for (String field : record) {
                writer.writeField(field);
            }
            writer.endRecord();
        }
        writer.flush();

        List<String[]> rows = read(out.toString());
        assertEquals(records.length, rows.size());
        for (int i = 0; i < records.length; i++) {
            assertArrayEquals(records[i], rows.get(i));
        }
    }

    @Test
    public void readsServerCsvWithCrLfAndNoHeaderSkipped() throws Exception {
        // The first record's quoted field hides a comma; in the second a doubled quote reads as
        // one quote, and the trailing comma yields an empty last field.
        List<String[]> rows = read("1,\"a,b\",x\r\n2,\"q\"\"q\",\r\n");
        assertEquals(2, rows.size());
        assertArrayEquals(new String[]{"1", "a,b", "x"}, rows.get(0));
        assertArrayEquals(new String[]{"2", "q\"q", ""}, rows.get(1));
        // Empty input holds no record at all, not one empty record.
        assertFalse(new CsvReader(new StringReader("")).hasNextRecord());
    }
}
