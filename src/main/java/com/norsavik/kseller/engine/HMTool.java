/*
 * Two static helpers: one decodes image bytes and writes them to a file as PNG, and the other
 * compares two minute-precision time strings.
 */
package com.norsavik.kseller.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类
 */
public class HMTool {
	private static final String TAG = "HMTool";

	/**
	 * 存放截图（JPEG/PNG数据解码后存为PNG）
	 * @return 解码或打开文件失败返回false
	 */
	public static boolean saveCapturedPic(byte[] image, String mSavePath) {
		// Reading image.length means a null array throws; bytes that cannot be decoded give null
		// and return false before any file is created.
		Bitmap mBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
		if (mBitmap == null) {
			Log.e(TAG, "bitmap is null.");
			return false;
		}
		FileOutputStream outputStream;
		try {
			outputStream = new FileOutputStream(mSavePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// PNG is lossless, so the quality value 80 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
		// An error on flush or close is printed and the method still returns true.
		try {
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 比较两个"yyyy-MM-dd HH:mm"时间
	 * @return 1 a晚于b，-1 a早于b，2 相同，0 解析失败
	 */
	public static int compare_date(String a, String b) {
		// SimpleDateFormat parses leniently by default, so out-of-range fields roll over instead
		// of failing; only text that does not fit the pattern returns 0.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d1 = df.parse(a);
			Date d2 = df.parse(b);
			if (d1.getTime() > d2.getTime()) {
				return 1;
			} else if (d1.getTime() < d2.getTime()) {
				return -1;
			} else {
				// 2 marks equal times, because 0 already stands for a parse failure.
				return 2;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
