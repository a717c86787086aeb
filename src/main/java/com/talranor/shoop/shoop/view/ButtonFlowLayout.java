/*
 * Shows specification values as tappable text buttons inside a FlowLayout. Two drawable ids, one
 * for unselected and one for selected, come from XML attributes. setLabels adds one TextView per
 * value and passes taps to the subclass's dealWithClickEvent along with the value's index. Long
 * presses go to the listener stored by setOnLongClickListener. clearChooseStatus puts every child
 * back on the normal background.
 */
package com.talranor.shoop.shoop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.model.ProductXqBean;

import java.util.List;

public abstract class ButtonFlowLayout extends FlowLayout {


    /**
     * These defaults apply unless XML overrides them; the fields are protected so subclasses can
     * read them, and this class itself only applies normlaResId.
     */
    protected int normlaResId = R.drawable.btn_default_normal;
    protected int selectedResId = R.drawable.btn_default_selected;
    private OnLongClickListener mLongClickListener;

    public ButtonFlowLayout(Context context) {
        this(context,null);
    }

    public ButtonFlowLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ButtonFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes actually present are iterated via getIndexCount, so an absent attribute
        // leaves the field's default untouched.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ButtonFlowLayout,defStyleAttr,0);
        int count = array.getIndexCount();
        for(int i=0;i<count;i++){
            int attr = array.getIndex(i);
            switch (attr){
                case R.styleable.ButtonFlowLayout_bfl_normal_background:
                    normlaResId = array.getResourceId(attr,R.drawable.btn_default_normal);
                    break;
                case R.styleable.ButtonFlowLayout_bfl_selected_background:
                    selectedResId = array.getResourceId(attr,R.drawable.btn_default_selected);
                    break;
            }
        }
        array.recycle();
    }

    /**
     * This takes the nested OnLongClickListener type, not View's, so it stores the listener for
     * the label buttons instead of registering one on the layout.
     */
    public void setOnLongClickListener(OnLongClickListener listener){
        this.mLongClickListener = listener;
    }

    /**
     * Resets every child, including any not created by setLabels.
     */
    public void clearChooseStatus(){
        for(int j=0;j<getChildCount();j++){
            getChildAt(j).setBackgroundResource(normlaResId);
        }
    }
    /**
     * 初始化标签
     *
     * @param labelNames 所有的标签名
     */
    public void setLabels(List<ProductXqBean.SpecificationListBean.ValueListBean> labelNames) {
        // A null list and an empty list both throw NullPointerException.
        if(labelNames==null||labelNames.size()==0){
            throw new NullPointerException("标签为空");
        }
        // Buttons are appended without removing existing children, so a second call adds a second
        // set.
        for (int i = 0; i < labelNames.size(); i++) {
            TextView btn = new TextView(context);
            btn.setText(labelNames.get(i).getValue());
            btn.setTextSize(10);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(Color.WHITE);
            btn.setPadding(30, 20, 30, 20);
            btn.setBackgroundResource(normlaResId);
            // This is the index in this call's list, which equals the child index only when the
            // layout started empty.
            final int position = i;
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithClickEvent((TextView)v, position);
                }
            });

            btn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false with no listener leaves the press unhandled.
                    if(mLongClickListener==null)
                        return false;
                    mLongClickListener.onLongClick((TextView) v, position);
                    return true;
                }
            });
            addView(btn);

        }

    }

    /**
     * Subclasses decide how a tap changes the selection, for example by applying selectedResId to
     * v.
     */
    protected abstract void dealWithClickEvent(TextView v,int position);

    public  interface OnLongClickListener{
        void onLongClick(TextView v,int position);
    }

}
