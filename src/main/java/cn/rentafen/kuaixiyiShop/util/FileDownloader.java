/*
 * Fetches a URL by GET into a file at path, copying 1 KB at a time and reporting progress in
 * kilobytes on the given dialog.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从服务器下载文件
 */
public class FileDownloader {
    /**
     * 根据url从网上下载文件
     * @param urlStr 文件地址
     * @param path 本地保存路径
     * @param pd 显示下载进度的对话框
     * @return 下载得到的文件，失败时为 null
     */
    public static File downloadFile(String urlStr, String path, ProgressDialog pd){
        // Stays null for any status other than 200 and is reset to null on any exception, so
        // callers get null in both cases.
        File file = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            int code = conn.getResponseCode();
            if(code == HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no length, and -1/1024 is 0 in integer math, so
                // the maximum becomes 0.
                int max = conn.getContentLength();
                // 初始化ProgressDialog
                pd.setMax(max / 1024);
                // 获取InputStream
                InputStream is = conn.getInputStream();
                // 从网络获取文件保存到本地
                file = new File(path);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    int len = 0;
                    int total = 0;
                    byte[] buffer = new byte[1024];
                    while((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        // 更新ProgressDialog
                        total += len;
                        // For example, after 2560 bytes the dialog shows 2.
                        pd.setProgress(total / 1024);
                    }
                } finally {
                    // Both streams are closed even if a read or write fails; the exception then
                    // reaches the catch below.
                    is.close();
                    fos.close();
                }
            }
        } catch (Exception e) {
            // This also covers a bad URL or a null pd, both of which end in a null return.
            e.printStackTrace();
            file = null;
        }
        return file;
    }
}
