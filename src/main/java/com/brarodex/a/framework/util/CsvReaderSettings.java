/*
 * Option holder tied to one CsvReader, with a smaller set than CsvFormat: quote, delimiter, escape
 * and comment chars plus a header row count.
 */
package com.brarodex.a.framework.util;

final class CsvReaderSettings {
    final CsvReader owner;


    /**
     * Unlike CsvFormat, missing values are not allowed by default; one header row is expected.
     */
    public CsvReaderSettings(CsvReader reader) {
        this.owner = reader;
        this.quoteChar = 34;
        this.keepQuotes = true;
        this.delimiter = 44;
        this.escapeChar = 0;
        this.commentChar = 35;
        this.headerRows = 1;
        this.allowMissingValues = false;
    }

    public char quoteChar;
    public boolean keepQuotes;
    public char delimiter;
    public char escapeChar;
    public boolean allowMissingValues;
    public char commentChar;
    public int headerRows;
}
