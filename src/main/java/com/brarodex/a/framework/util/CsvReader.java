/*
 * Reads CSV records one at a time through a CsvParser. The quote char and delimiter of its
 * settings are copied into the parser's format before any record is read; the settings field is
 * already set, because field initializers run before the constructor body.
 */
package com.brarodex.a.framework.util;

import java.io.IOException;
import java.io.Reader;

/** Reads CSV records (quote ", delimiter ,) one at a time, each as its fields. */
public final class CsvReader {
    final CsvReaderSettings settings = new CsvReaderSettings(this);
    private final CsvParser parser;

    public CsvReader(Reader reader) {
        parser = new CsvParser(reader);
        parser.format.quoteChar = settings.quoteChar;
        parser.format.delimiter = settings.delimiter;
    }

    public boolean hasNextRecord() throws IOException {
        return parser.hasNext();
    }

    /**
     * Call hasNextRecord first: at end of input the parser still returns one record holding a
     * single empty field.
     */
    public String[] readRecord() throws IOException {
        return parser.next();
    }

    public void close() throws IOException {
        parser.close();
    }
}
