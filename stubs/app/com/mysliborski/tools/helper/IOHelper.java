/*
 * Small working replacement for the com.mysliborski.tools helper library (not served by any
 * registry): stream reading and copying.
 */
package com.mysliborski.tools.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOHelper {

    private IOHelper() {
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] getInputStreamContent(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyToStream(in, out);
        return out.toByteArray();
    }

    /** Copies in to out, then closes both. */
    public static void copyToStream(InputStream in, OutputStream out) throws IOException {
        copyToStream(in, out, true);
    }

    /** Copies in to out, then closes out, and in when closeInput is set. */
    public static void copyToStream(InputStream in, OutputStream out, boolean closeInput) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            out.close();
            if (closeInput) {
                in.close();
            }
        }
    }
}
