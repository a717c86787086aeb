// Stand-in for Matisse (com.zhihu.matisse): the pick options chained after Matisse.choose; forResult starts the platform picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

/**
 * Only maxSelectable changes what happens: above 1 the picker may return several pictures, and
 * Matisse.obtainResult keeps at most that many. countable, capture, captureStrategy, filters,
 * grid size, orientation, thumbnail scale and engine belong to a picker screen of its own, which
 * this stand-in does not have; they are accepted and ignored.
 */
public final class SelectionCreator {

    private final Activity activity;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity) {
        this.activity = activity;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /**
     * Starts ACTION_GET_CONTENT for image/* (ACTION_PICK on the media store if nothing handles it)
     * with activity.startActivityForResult(intent, requestCode).
     */
    public void forResult(int requestCode) {
        Matisse.maxSelectable = maxSelectable;
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.setType("image/*");
        content.addCategory(Intent.CATEGORY_OPENABLE);
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (maxSelectable > 1) {
            content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(content, requestCode);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(pick, requestCode);
            } catch (ActivityNotFoundException e2) {
                // No picker on this device: the activity gets no result.
            }
        }
    }
}
