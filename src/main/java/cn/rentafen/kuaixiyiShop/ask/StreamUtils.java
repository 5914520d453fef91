/*
 * Collects an input stream's bytes into one array. It reads 4096 bytes at a time, writes only the
 * n bytes each read returned, and closes the stream once read reports -1.
 */
package cn.rentafen.kuaixiyiShop.ask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
