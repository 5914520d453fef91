/*
 * Writes info logs prefixed with a running sequence number and the local time; the method is
 * synchronized, so the numbers stay unique and in order across threads.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    private static int sequence = 0;

    private static String datePattern = "yyyy-MM-dd HH:mm:ss";

    public static synchronized void log(String tag, String log) {
        sequence++;
        Log.i(tag, sequence + " " + new SimpleDateFormat(datePattern).format(new Date()) + " " + log);
    }
}
