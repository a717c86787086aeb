/*
 * Works as a Matisse picker filter: constraintTypes limits it to GIFs, and filter measures each
 * picked GIF's bounds and byte size against the limits given to the constructor, returning null to
 * accept or an IncapableCause with a message to refuse.
 */
package com.talranor.shoop.shoop.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

/**
 * Rejects GIFs smaller than the given size or larger than the given number of bytes.
 */
public class GifSizeFilter extends Filter {
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return Collections.singleton(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // A second check on the resolver's MIME type; anything not reported as image/gif passes
        // untouched.
        if (!"image/gif".equals(context.getContentResolver().getType(item.getContentUri()))) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only; if the stream cannot be read, width and height stay at or below 0 and fail
        // any positive minimum.
        options.inJustDecodeBounds = true;
        try {
            InputStream in = context.getContentResolver().openInputStream(item.getContentUri());
            BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The size is shown by integer division by Filter.K twice, so a limit below K*K shows
            // as 0.
            return new IncapableCause("GIF图片尺寸需不小于" + mMinWidth + "x" + mMinHeight
                    + "，大小不超过" + mMaxSize / Filter.K / Filter.K + "M");
        }
        return null;
    }
}
