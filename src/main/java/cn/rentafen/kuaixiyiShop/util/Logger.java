package cn.rentafen.kuaixiyiShop.util;

public class Logger {

    private static int sequence = 0;

    /**
     * SimpleDateFormat syntax: four-digit year, then 24-hour time.
     */
    private static String datePattern = "yyyy-MM-dd HH:mm:ss";

    public static void log(String tag, String log) {
    }
}
