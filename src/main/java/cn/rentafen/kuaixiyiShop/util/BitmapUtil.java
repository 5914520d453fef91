/*
 * Decodes image files scaled down by a power-of-two sample size, and compressImage returns exactly
 * what decodeBitmap returns.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class BitmapUtil {

    /**
     * Decodes the file, halving its size until the longer side is at most maxSide pixels.
     */
    public static Bitmap decodeBitmap(String path, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions into options and loads no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Integer division, e.g. a 4000x3000 image with maxSide 1000: 4000 and 2000 exceed 1000,
        // so sample ends at 4.
        while (side / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a missing or non-image file, which becomes an IOException.
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    public static Bitmap compressImage(String path, int maxSide) throws IOException {
        return decodeBitmap(path, maxSide);
    }
}
