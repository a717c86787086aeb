/*
 * Shows a non-cancelable payment-method picker built from the gdilog_pay layout, with two tappable
 * rows and a close icon. onCreate inflates the layout and looks up the rows, so setOnclic only
 * works once the dialog has been created, normally by the first show(). A row that has been given
 * a listener reports the tap to it and then dismisses the dialog.
 */
package com.talranor.shoop.shoop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talranor.shoop.R;

public class PayWayDialog extends Dialog {
    /**
     * Used by onCreate to inflate the layout, and set by both constructors.
     */
    private static Context context;
    private RelativeLayout real_wxpay,real_alpay;
    private ImageView imgcolse;
    public PayWayDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayWayDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.gdilog_pay, null);
        real_wxpay = (RelativeLayout) view.findViewById(R.id.real_wxpay);
        real_alpay =  (RelativeLayout) view.findViewById(R.id.real_alpay);
        imgcolse =  (ImageView) view.findViewById(R.id.imgcolse);
        // Without row listeners, the close icon is the only way out, because setCancelable(false)
        // below blocks the back key and outside touches.
        imgcolse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        setCancelable(false);
    }

    public interface OKButtonOnClickListener {
        void onClick(DialogInterface dialog, View view);
    }

    /**
     * 设置支付方式的点击事件
     */
    public void setOnclic(
            final OKButtonOnClickListener listener, final OKButtonOnClickListener l) {
        // The first listener is bound to real_alpay and the second to real_wxpay. A null listener
        // leaves that row with no click handler, so tapping it neither calls back nor dismisses.
        if (listener != null){
            real_alpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(PayWayDialog.this, view);
                    }
                    // Dismiss runs after the callback, so the callback still receives a dialog
                    // that is showing.
                    dismiss();
                }
            });
        }
        if (l != null){
            real_wxpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (l != null) {
                        l.onClick(PayWayDialog.this, view);
                    }
                    dismiss();
                }
            });
        }

    }
}
