/*
 * Decompresses a gzip byte array entirely in memory and decodes the result as UTF-8 text.
 */
package com.brarodex.a.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtils {

    /**
     * Ungzip input bytes.
     * 
     * @param gzipped
     *            gzipped bytes.
     * @return Ungzipped string, decoded as UTF-8.
     */
    public static String gunzip(byte[] gzipped) throws IOException {
        // Null or empty input returns an empty string before GZIPInputStream tries to read a
        // header.
        if (gzipped == null || gzipped.length == 0) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(gzipped);
        GZIPInputStream gss = new GZIPInputStream(in);
        try {
            int len;
            byte[] buffer = new byte[256];
            // read returns -1 at end of stream, which ends the loop.
            while ((len = gss.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Closing in finally releases the stream even when corrupt data throws partway
            // through.
            gss.close();
        }
        return out.toString("UTF-8");
    }
}
