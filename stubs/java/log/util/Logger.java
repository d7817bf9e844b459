// Stand-in for the log.util logging helper (not served): writes to the Android log.
package log.util;

import android.util.Log;

public class Logger {
    public static void info(String msg) {
        Log.i("Logger", msg);
    }
}
