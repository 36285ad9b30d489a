package com.brarodex.a.framework.util;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Splits a character stream into CSV records: fields split by format.delimiter; a field that
 * starts with format.quoteChar runs to the next lone quote char and may hold delimiters and line
 * breaks, a doubled quote char standing for one; a record ends at \n, \r\n or \r.
 */
final class CsvParser {
    final CsvFormat format = new CsvFormat(this);
    private final Reader in;
    private int next = -2;

    CsvParser(Reader in) {
        this.in = in;
    }

    private int peek() throws IOException {
        if (next == -2) {
            next = in.read();
        }
        return next;
    }

    private int read() throws IOException {
        int c = peek();
        next = -2;
        return c;
    }

    boolean hasNext() throws IOException {
        return peek() != -1;
    }

    String[] next() throws IOException {
        ArrayList<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        while (true) {
            int c = read();
            if (quoted) {
                if (c == -1) {
                    break;
                } else if (c == format.quoteChar) {
                    if (peek() == format.quoteChar) {
                        field.append((char) read());
                    } else {
                        quoted = false;
                    }
                } else {
                    field.append((char) c);
                }
            } else if (c == -1 || c == '\n' || c == '\r') {
                if (c == '\r' && peek() == '\n') {
                    read();
                }
                break;
            } else if (c == format.delimiter) {
                fields.add(field.toString());
                field.setLength(0);
            } else if (c == format.quoteChar && field.length() == 0) {
                quoted = true;
            } else {
                field.append((char) c);
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[fields.size()]);
    }

    void close() throws IOException {
        in.close();
    }
}
