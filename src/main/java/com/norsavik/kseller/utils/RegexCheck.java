package com.norsavik.kseller.utils;

import java.util.regex.Pattern;

public class RegexCheck {
    //11位手机号
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A null is false. The number must be 11 digits: a 1, then 3 to 9, then nine more.
     */
    public static boolean phoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * A mobile number with its middle four digits hidden (138****1234); other text unchanged.
     */
    public static String noPhoneMob(String phone) {
        if (!phoneNumber(phone)) {
            return phone;
        }
        // "13812345678" gives "138****5678". Text that is not a mobile number comes back
        // unchanged, null included.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A mobile number in groups of 3-4-4 (138 1234 5678); other text unchanged.
     */
    public static String phoneMob(String phone) {
        if (!phoneNumber(phone)) {
            return phone;
        }
        // "13812345678" gives "138 1234 5678".
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
