/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.norsavik.kseller.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GetMD5 {
    public static String MD5(String MESSAGE){
        MessageDigest messageDigest;
        try {
            messageDigest = java.security.MessageDigest.getInstance("MD5");
        } catch (Exception e){
            messageDigest = null;
            e.printStackTrace();
        }

        // The string is encoded as UTF-8 before hashing.
        byte[] bytes = MESSAGE.getBytes(Charset.forName("UTF-8"));

        byte[] md5ByteData = messageDigest.digest(bytes);

        StringBuffer stringBuffer = new StringBuffer();
        for(int i = 0; i < md5ByteData.length; i++){
            // Masks each byte to 0..255 and pads values below 16 with a zero, so every byte yields
            // two digits: 10 becomes '0a' and 171 becomes 'ab'.
            int value = md5ByteData[i] & 0xFF;
            if (value < 0x10){
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(value));
        }
        return stringBuffer.toString();
    }
}
