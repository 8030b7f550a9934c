package d.b.k;

import app.util.codec.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * The project's text helpers, under the name that ScanActivity and DeviceListAdapter import.
 */
public class k {

    public static class i_2 {

        /**
         * The number as text of at least two digits: 5 gives "05", 123 gives "123".
         */
        public static String a(long number) {
            return number < 10 && number >= 0 ? "0" + number : Long.toString(number);
        }

        /**
         * Decodes Base64 text into UTF-8 text.
         */
        public static String c(String base64) throws IOException {
            return new String(new Base64Codec().decode(base64), StandardCharsets.UTF_8);
        }

        /**
         * Decodes Base64 text and gunzips the bytes into UTF-8 text.
         */
        public static String g(String base64) throws IOException {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(new Base64Codec().decode(base64)))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }
}
