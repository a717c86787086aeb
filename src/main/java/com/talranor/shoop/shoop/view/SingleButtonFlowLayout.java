/*
 * Extends ButtonFlowLayout so that at most one label is selected, using the parent's selectedResId
 * background, clearChooseStatus and click hook. Each setLabels replaces the labels.
 * setDefaultChoose marks a starting label without telling the listener, and a tap marks the tapped
 * label and passes its position on.
 */
package com.talranor.shoop.shoop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talranor.shoop.shoop.model.ProductXqBean;

import java.util.List;

/**
 * Single-choice label row: a tap selects that label only and reports its position.
 */
public class SingleButtonFlowLayout extends ButtonFlowLayout {
    private OnItemClickListener mListener;

    public SingleButtonFlowLayout(Context context) {
        super(context);
    }

    public SingleButtonFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleButtonFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLabels(List<ProductXqBean.SpecificationListBean.ValueListBean> labelNames) {
        // The row is rebound on recycling, so the old labels go first.
        removeAllViews();
        super.setLabels(labelNames);
    }

    //默认选中第index个，-1为都不选
    public void setDefaultChoose(int index) {
        // Clears the earlier selection first; an index outside the children, e.g. 5 with three
        // labels, leaves none selected.
        clearChooseStatus();
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setBackgroundResource(selectedResId);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void dealWithClickEvent(TextView v, int position) {
        // Clearing comes before marking, so only the tapped label keeps the selected background;
        // unlike setDefaultChoose, this also calls the listener.
        clearChooseStatus();
        v.setBackgroundResource(selectedResId);
        if (mListener != null) {
            mListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int choosed);
    }
}
