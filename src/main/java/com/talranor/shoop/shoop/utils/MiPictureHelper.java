/*
 * Tries, in order, the Uri's own path for file Uris, the media store DATA column, and finally a
 * byte copy into the app cache, returning the first path that works, or null when the copy fails.
 */
package com.talranor.shoop.shoop.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked picture's Uri into a readable file path.
 */
public class MiPictureHelper {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks only for the DATA column; a provider without it gives index -1, and path stays
        // null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        // A path from the query is used only if the file can be read now.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // No readable path (document Uris, scoped storage): copy the content into the cache.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // null means none of the three ways gave a path.
            return null;
        }
        return file.getAbsolutePath();
    }
}
