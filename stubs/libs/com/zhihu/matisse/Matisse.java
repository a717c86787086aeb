// Stand-in for Matisse (com.zhihu.matisse): picks pictures through the platform picker and reads its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Matisse.from(activity).choose(...)...forResult(code) starts the platform picker; in the
 * activity's onActivityResult, obtainResult(data) gives the picked Uris (data.getClipData(), else
 * data.getData()) and obtainPathResult(data) their file paths, in the same order. Both lists are
 * new and mutable and hold at most the last forResult's maxSelectable items.
 */
public final class Matisse {

    static int maxSelectable = Integer.MAX_VALUE;
    private static Context appContext;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    /** Pictures only: the platform picker is asked for image/*. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        while (uris.size() > maxSelectable) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }

    /** Each Uri's MediaStore DATA column when the content resolver has one, else the Uri's path. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = null;
            if ("content".equals(uri.getScheme()) && appContext != null) {
                Cursor cursor = null;
                try {
                    cursor = appContext.getContentResolver().query(uri,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column >= 0) {
                            path = cursor.getString(column);
                        }
                    }
                } catch (RuntimeException e) {
                    // The provider has no DATA column or refuses the query: use the Uri's path.
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            paths.add(path != null ? path : uri.getPath());
        }
        return paths;
    }
}
