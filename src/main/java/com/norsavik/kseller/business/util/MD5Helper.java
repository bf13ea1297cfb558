/*
 * Computes MD5 digests of a string or of a file's contents, and turns each 16-byte digest into 32
 * bytes taken from the hex table, two per digest byte. encode upper-cases that result,
 * encodeToLowerCase lower-cases encode's output, and getMD5 returns the result as built.
 */
package com.norsavik.kseller.business.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Helper {
    private static byte[] hex = { 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
            0x37, 0x38, 0x39, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66 };

    public static String encode(String input) {
        String v = null;
        try {

            MessageDigest alg = MessageDigest.getInstance("MD5");

            // getBytes() uses the platform default charset, so the same text can digest
            // differently under different defaults; a null input throws NullPointerException here.
            byte[] byteEncodePwd = input.getBytes();

            alg.update(byteEncodePwd);

            byte[] byteEncryptedPwd = alg.digest();

            v = convertToHexString(byteEncryptedPwd);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (v != null) {
            v = v.toUpperCase();
        }
        return v;
    }

    public static String encodeToLowerCase(String input) {
        String v = encode(input);
        return v.toLowerCase();
    }

    public static String getMD5(File file) {
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024 * 2];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return convertToHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing or unreadable file, is printed and turned into a null
            // result, while the finally block still closes the stream if it was opened.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private static String convertToHexString(byte[] byteEncryptedPwd) {
        byte[] r;
        int i = 0;
        r = new byte[byteEncryptedPwd.length * 2];
        for (byte b : byteEncryptedPwd) {
            // The mask is needed because byte is signed: for b = (byte) 0xAB, which is -85, b >> 4
            // gives -6, and & 0xf turns that into index 10, while b & 0xf gives 11.
            r[i] = hex[(b >> 4) & 0xf];
            i++;
            r[i] = hex[b & 0xf];
            i++;
        }
        return new String(r);
    }
}
