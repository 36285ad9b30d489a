/*
 * Holds CSV parsing options tied to one CsvParser, as public fields any caller may change after
 * construction.
 */
package com.brarodex.a.framework.util;

final class CsvFormat {
    final CsvParser owner;


    /**
     * Defaults: double quote (34) as quote char, comma (44) as delimiter, '#' (35) as comment
     * char, one leading row skipped, blank lines skipped, values trimmed, missing values allowed,
     * comments not skipped.
     */
    public CsvFormat(CsvParser parser) {
        this.owner = parser;
        this.ignoreLeadingSpaces = true;
        this.quoteChar = 34;
        this.ignoreTrailingSpaces = true;
        this.keepQuotes = true;
        this.delimiter = 44;
        this.escapeChar = 0;
        this.commentChar = 35;
        this.skipComments = false;
        this.skipRows = 1;
        this.skipEmptyLines = true;
        this.trimValues = true;
        this.allowMissingValues = true;
    }

    public boolean ignoreLeadingSpaces;
    public boolean ignoreTrailingSpaces;
    public char quoteChar;
    public boolean keepQuotes;
    public char delimiter;
    public char escapeChar;
    public boolean allowMissingValues;
    public char commentChar;
    public boolean skipComments;
    public int skipRows;
    public boolean skipEmptyLines;
    public boolean trimValues;
}
