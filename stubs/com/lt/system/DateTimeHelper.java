// Stand-in for the in-house com.lt framework's DateTimeHelper: current time as text.
package com.lt.system;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {
    private static final DateTimeHelper instance = new DateTimeHelper();

    public static DateTimeHelper getInstance() {
        return instance;
    }

    // Now, as "yyyy-MM-dd HH:mm:ss" (ASCII only, it is sent as an HTTP header).
    public String formatSimpleTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
