/*
 * Inflates a whole GZIP byte array into memory, reading 1 KB at a time into a growing buffer.
 */
package com.brinerex.hedaplatform.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * GZIP 解压
 */
public class GZipUtils {

    public static byte[] decompress(byte[] data) throws IOException {
        // The constructor reads the GZIP header at once, so input without a valid header fails
        // here with an IOException.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Closing in finally releases the inflater even when a read throws; the
            // ByteArrayOutputStream needs no close.
            in.close();
        }
        return out.toByteArray();
    }
}
