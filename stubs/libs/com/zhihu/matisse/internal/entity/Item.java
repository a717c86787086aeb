// Stand-in for Matisse (com.zhihu.matisse.internal.entity): one picture as a filter sees it.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    /** Size in bytes. */
    public final long size;
    private final Uri contentUri;

    public Item(Uri contentUri, long size) {
        this.contentUri = contentUri;
        this.size = size;
    }

    public Uri getContentUri() {
        return contentUri;
    }
}
