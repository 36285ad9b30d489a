package com.brarodex.a.framework.util;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes CSV records (quote ", delimiter ,) that CsvReader reads back: a field holding a comma,
 * a quote or a line break is quoted, with its quotes doubled.
 */
public final class CsvWriter {
    private final Writer out;
    private boolean firstField = true;

    public CsvWriter(Writer writer) {
        this.out = writer;
    }

    public void writeField(String field) throws IOException {
        if (!firstField) {
            out.write(',');
        }
        firstField = false;
        String s = field == null ? "" : field;
        if (s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0) {
            out.write('"');
            out.write(s.replace("\"", "\"\""));
            out.write('"');
        } else {
            out.write(s);
        }
    }

    public void endRecord() throws IOException {
        out.write('\n');
        firstField = true;
    }

    public void flush() throws IOException {
        out.flush();
    }
}
