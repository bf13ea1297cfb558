/*
 * Turns an image file into Base64 JPEG text after shrinking it while decoding. getSmallBitmap
 * first reads only the dimensions and asks calculateInSampleSize for a reduction factor against a
 * 480 by 800 bound. It then decodes the pixels with that factor, and bitmapToString compresses the
 * result and encodes it.
 */
package com.norsavik.kseller.december.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

//bitmap转换成string
public class BitampUtil {
    public static String bitmapToString(String filePath) {

        // If the file cannot be decoded this is null and there is nothing to encode.
        Bitmap bm = getSmallBitmap(filePath);
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 40 on the 0 to 100 scale keeps the string small at the cost of detail.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();

        return Base64.encodeToString(b, Base64.DEFAULT);

    }
    public static  Bitmap getSmallBitmap(String filePath) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int reqWidth=480;
        final int reqHeight=800;
        // 调用下面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static  int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                      int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Each side is divided by its bound and rounded, and the smaller ratio wins. Example: 1200
        // wide by 1600 high gives widthRatio round(2.5)=3 and heightRatio 2, so the factor is 2
        // and the decode comes out at about 600 by 800.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
