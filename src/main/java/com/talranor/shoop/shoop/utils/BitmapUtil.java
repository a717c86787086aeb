/*
 * Reads a picture file at a reduced sample size, then re-encodes a bitmap as JPEG at falling
 * quality and writes the bytes to a temp file. The bitmap from getSmallBitmap can be passed to
 * compressImage, which returns null when writing fails.
 */
package com.talranor.shoop.shoop.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked picture before upload.
 */
public class BitmapUtil {

    //按480x800采样读取图片
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles the sample while one more halving still leaves at least 480 by 800; 3000x4000
        // stops at 4 and decodes 750x1000, since 8 would give 375 wide.
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    //质量压缩到约100KB，写入新文件
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Stops at quality 10 even if still over the limit, so at most ten encodes run.
        while (baos.size() > 100 * 1024 && quality > 10) {
            // Cleared first, or each encode would append to the bytes of the last.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = null;
        try {
            // The temp directory is the app's cache directory on a device, so no storage
            // permission is needed.
            file = File.createTempFile("upload", ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
