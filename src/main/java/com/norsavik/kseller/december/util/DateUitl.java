package com.norsavik.kseller.december.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUitl {
    /**
     * Formats epoch milliseconds with the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String convertTime2Date(long millis, String pattern) {
        // Uses the default locale and time zone. A new format on each call means no instance is
        // shared.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
