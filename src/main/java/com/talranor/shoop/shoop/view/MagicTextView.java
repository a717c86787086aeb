/*
 * A TextView subclass with no added behaviour; its three constructors only pass their arguments
 * on, so inflation with or without a style attribute works as it does for TextView.
 */
package com.talranor.shoop.shoop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain text label used in settings layouts.
 */
public class MagicTextView extends TextView {
    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
