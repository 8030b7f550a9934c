/*
 * Static helpers that pad numbers and turn Base64 text, optionally gzip-compressed, into UTF-8
 * strings. Both decoders use Base64Codec and pass its IOException on to the caller.
 */
package app.util;

import app.util.codec.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * The project's text helpers, used by ScanActivity and DeviceListAdapter.
 */
public class TextUtil {

    /**
     * The number as text of at least two digits: 5 gives "05", 123 gives "123".
     */
    public static String twoDigits(long number) {
        // Only 0 to 9 get a leading zero: 9 gives "09", 10 gives "10", and -5 stays "-5".
        return number < 10 && number >= 0 ? "0" + number : Long.toString(number);
    }

    /**
     * Decodes Base64 text into UTF-8 text.
     */
    public static String decodeBase64(String base64) throws IOException {
        return new String(new Base64Codec().decode(base64), StandardCharsets.UTF_8);
    }

    /**
     * Decodes Base64 text and gunzips the bytes into UTF-8 text.
     */
    public static String gunzipBase64(String base64) throws IOException {
        // GZIPInputStream reads the gzip header while it is being built, so bytes that are not
        // gzip fail here with IOException. The try closes the stream on every path.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(new Base64Codec().decode(base64)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is not broken.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
