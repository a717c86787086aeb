/*
 * Wraps a ViewFlipper that holds one single-line TextView per notice.
 * setTextArraysAndClickListener replaces the lines and starts automatic flipping when there is
 * more than one. releaseResources stops and empties the flipper, and the next call to the setter
 * starts over.
 */
package com.talranor.shoop.shoop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talranor.shoop.shoop.inter.MarqueeTextViewClickListener;

/**
 * Vertical rolling notice: shows one line at a time and scrolls up to the next every 3 seconds.
 */
public class MarqueeTextView extends LinearLayout {
    /**
     * Holds one TextView per notice and is the only child of this layout.
     */
    private ViewFlipper viewFlipper;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setFlipInterval(3000);
        // The new line enters from one full height below while the old one leaves one full height
        // upward, which gives the upward scroll.
        viewFlipper.setInAnimation(slide(1f, 0f));
        viewFlipper.setOutAnimation(slide(0f, -1f));
        addView(viewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private Animation slide(float fromY, float toY) {
        // Y offsets are fractions of the view's own height, so 1 is one height below and -1 one
        // height above; X stays 0; each slide lasts 500 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setTextArraysAndClickListener(String[] texts, final MarqueeTextViewClickListener listener) {
        // Clears the earlier lines first, so a second call replaces the content instead of
        // appending to it.
        releaseResources();
        for (String text : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every line forwards to the same listener, which receives the tapped
                    // TextView.
                    listener.onClick(v);
                }
            });
            viewFlipper.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one line there is nothing to scroll to, so flipping starts only from two
        // lines up.
        if (texts.length > 1) {
            viewFlipper.startFlipping();
        }
    }

    //停止滚动并清空内容
    public void releaseResources() {
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
    }
}
