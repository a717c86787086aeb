/*
 * Builds the loading dialog's view in code in onCreate: a rounded, translucent dark panel holding
 * a ProgressBar above the message given to the constructor.
 */
package com.talranor.shoop.shoop.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner above a message, e.g. "正在加载...".
 */
public class CustomDialog extends Dialog {
    /**
     * Given once in the constructor and shown under the spinner.
     */
    private String message;

    public CustomDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, so it comes ahead of the layout code.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the rounded dark panel visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 20dp in pixels, used as padding; half of it sets the corner radius and the gap above the
        // text.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 of 255, so the black is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2);
        layout.setBackground(background);
        layout.addView(new ProgressBar(getContext()));
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, pad / 2, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        // Tapping outside does not close it, but back still cancels it because setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
    }
}
