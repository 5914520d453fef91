/*
 * Builds external-storage paths for photos and saves bitmaps as JPEG files. saveBitmap writes to
 * an example folder under a name taken from the current time, while getTakePhotoPath always names
 * the same file in a cache folder below Android/data.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 图片工具类
 * 主要功能：保存图片、获取路径
 */
public class PhotoFileUtils {
    public static File saveBitmap(Bitmap bitmap) throws IOException {
        // Stays null when storage is not mounted or bitmap is null; in the second case the folder
        // is still created.
        File file = null;

        String storage = Environment.getExternalStorageState();
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            new File(getExampleDirectory()).mkdirs();
            if (bitmap != null) {
                Calendar cal = Calendar.getInstance();
                // The name is the current time in milliseconds. Two saves in the same millisecond
                // reuse it: createNewFile then returns false, the file still exists, and the older
                // image is overwritten.
                cal.setTime(Calendar.getInstance().getTime());
                long tm = cal.getTimeInMillis();
                String fileName = tm + ".jpg";
                file = new File(getExampleDirectory(), fileName);
                file.createNewFile();
                if (file.isFile()) {
                    FileOutputStream out = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } else {
                    throw new FileNotFoundException();
                }
            }
        }
        return file;
    }

    /**
     * 相机路径,保存在cache目录下
     */
    public static String getTakePhotoPath(){
        // The name is fixed, so each new photo replaces the last one.
        return getCacheDirectory().getPath()+File.separator+ "takephoto.jpg";
    }
    /**
     * Only builds the path; the folder is not created here.
     */
    public static File getCacheDirectory() {
        StringBuffer sb = new StringBuffer();
        sb.append(Environment.getExternalStorageDirectory().getPath())
                .append(File.separator).append("Android")
                .append(File.separator).append("data")
                .append(File.separator).append("cache")
                .append(File.separator);
        File file = new File(sb.toString());
        return file;
    }
    private static String getExampleDirectory() {
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append(Environment.getExternalStorageDirectory().getPath())
                .append(File.separator).append("example")
                .append(File.separator);
        return sbBuffer.toString();
    }
}
