/*
 * Builds a quantity stepper from three generated TextViews and keeps the count in a field. Taps go
 * through onClick, which steps the count between 0 and goods_storage, updates the middle label and
 * then tells the listener, if one is set.
 */
package com.talranor.shoop.shoop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: [-] amount [+]. The amount stays between 0 and the goods storage; every tap
 * reports the new amount.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    /**
     * Starts at 1 and is shown by the constructor; setNum stores any value as given, without
     * clamping.
     */
    private int amount = 1;
    /**
     * Upper bound for increases; with the default of 1 and an amount of 1, + changes nothing until
     * setGoods_storage raises it.
     */
    private int goods_storage = 1;
    private TextView btnDecrease, txtAmount, btnIncrease;
    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = cell("-", 28);
        txtAmount = cell(String.valueOf(amount), 36);
        btnIncrease = cell("+", 28);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
    }

    private TextView cell(String text, int widthDp) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Converts the dp width to pixels, e.g. 28dp at density 2.0 gives 56px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        // Margins are in pixels, leaving a 1px gap on each side of every cell.
        params.setMargins(1, 0, 1, 0);
        addView(textView, params);
        return textView;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * Does not call the listener, so setting the amount in code never triggers onAmountChange.
     */
    public void setNum(int num) {
        amount = num;
        txtAmount.setText(String.valueOf(amount));
    }

    @Override
    public void onClick(View v) {
        // Only the two button cells carry this listener, so any click that is not on minus counts
        // as plus.
        if (v == btnDecrease) {
            if (amount > 0) {
                amount--;
            }
        } else if (amount < goods_storage) {
            amount++;
        }
        txtAmount.setText(String.valueOf(amount));
        // Called on every tap, even at a bound where nothing changed, e.g. + with storage 5 and
        // amount 5 reports 5 again.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
