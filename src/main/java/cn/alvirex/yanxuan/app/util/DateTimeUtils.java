package cn.alvirex.yanxuan.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * "2018-05-02 13:20:00" (the server's time format, read in the device's time zone) to epoch ms.
     */
    public static long parseToMillis(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
    }
}
