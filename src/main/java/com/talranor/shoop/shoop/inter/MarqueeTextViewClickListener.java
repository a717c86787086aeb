package com.talranor.shoop.shoop.inter;

import android.view.View;

/**
 * Tap on one line of a MarqueeTextView.
 */
public interface MarqueeTextViewClickListener {
    void onClick(View view);
}
