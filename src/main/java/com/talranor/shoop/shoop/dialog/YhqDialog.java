/*
 * Shows a non-cancelable coupon list in a single-column RecyclerView, choosing between two
 * adapters and item lists by the mo value passed at construction. onCreate inflates yhqdilog,
 * picks LogionYhqAdapter when mo is 0 and YhqAdapter otherwise, and assigns the two buttons.
 * ggMsgFangfa binds those buttons afterward, so it must follow creation, normally show(). Each
 * button dismisses the dialog, calling the matching listener first if one was given.
 */
package com.talranor.shoop.shoop.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.adapter.LogionYhqAdapter;
import com.talranor.shoop.shoop.adapter.YhqAdapter;
import com.talranor.shoop.shoop.model.YhqBean;
import com.talranor.shoop.shoop.model.YhqLogionBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.List;

public class YhqDialog extends Dialog {
    private static BaseActivity context;
    private static ImageView  img_gbt;
    private static RecyclerView recview;
    private static TextView img_hbt;
    /**
     * Backs YhqAdapter. Only the three-argument constructor fills it.
     */
    private List<YhqBean.ItemsBean> getItems;
    /**
     * Backs LogionYhqAdapter. Only the four-argument constructor fills it.
     */
    private List<YhqLogionBean.ItemsBean> getItemsall;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Stays -1 unless the four-argument constructor sets it, so the one- and three-argument
     * constructors always take the YhqAdapter branch.
     */
    private int mo = -1;
    /**
     * Leaves both item lists null.
     */
    public YhqDialog(BaseActivity context) {
        super(context);
        this.context = context;
    }

    public YhqDialog(BaseActivity context, int themeResId, List<YhqBean.ItemsBean> getItems) {
        super(context, themeResId);
        this.context = context;
        this.getItems = getItems;

    }

    public YhqDialog(BaseActivity context, int themeResId,List<YhqLogionBean.ItemsBean> getItemsall, int mo) {
        super(context, themeResId);
        this.context = context;
        this.getItemsall = getItemsall;
        this.mo = mo;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.yhqdilog, null);
        img_hbt = (TextView) view.findViewById(R.id.img_hbt);

        img_gbt = (ImageView) view.findViewById(R.id.img_gbt);

        recview = (RecyclerView) view.findViewById(R.id.recview);
        // A span count of 1 in vertical orientation lays the items out as a single top-to-bottom
        // column.
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Example: new YhqDialog(activity, theme, list, 0) shows list through LogionYhqAdapter.
        // Passing 1 instead falls into the else branch and hands the still-null getItems to
        // YhqAdapter.
        if (mo == 0){
            LogionYhqAdapter homeAdapter = new LogionYhqAdapter(getItemsall, context);
            recview.setLayoutManager(mLayoutManager);
            recview.addItemDecoration(new SpaceItemDecoration(25));
            recview.setAdapter(homeAdapter);
        }else {
            YhqAdapter homeAdapter = new YhqAdapter(getItems, context);
            recview.setLayoutManager(mLayoutManager);
            recview.addItemDecoration(new SpaceItemDecoration(25));
            recview.setAdapter(homeAdapter);
        }

        setContentView(view);
        // Only img_hbt or img_gbt can close it, since the back key and outside touches are
        // disabled.
        setCancelable(false);
    }

    public interface OKButtonOnClickListener {
        void onClick(DialogInterface dialog, View view);
    }

    /**
     * 设置按钮点击事件
     *
     */
    public void ggMsgFangfa(
            final showDilog.OKButtonOnClickListener listener, final showDilog.OKButtonOnClickListener l) {
        // The parameters use showDilog's listener type rather than this class's own interface.
        // listener goes to img_hbt and l to img_gbt, and a null one still leaves its button
        // dismissing the dialog.
        if (listener != null) {
            img_hbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(YhqDialog.this, view);
                    }
                    dismiss();
                }
            });
        }else {
            img_hbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismiss();
                }
            });
        }
        if (l != null) {
            img_gbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (l != null) {
                        l.onClick(YhqDialog.this, view);
                    }
                    dismiss();
                }
            });

        }else {
            img_gbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismiss();
                }
            });
        }

    }
}
