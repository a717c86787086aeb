/*
 * Shows a general non-cancelable message dialog whose message, confirm text and cancel text are
 * filled in by ggMsgFangfa after creation. onCreate inflates gdilog and finds the message, the two
 * button views and a divider. ggMsgFangfa then shows or hides each button depending on whether its
 * text is empty, so it must run after the dialog is created, normally after show(). Every visible
 * button dismisses the dialog, first calling its listener when one is supplied.
 */
package com.talranor.shoop.shoop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talranor.shoop.R;

public class showDilog extends Dialog {
    private static Context context;
    private static TextView text1,txt_ok,txt_qx;
    private static View viewtk;
    public showDilog(Context context) {
        super(context);
        this.context = context;
    }

    public showDilog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.gdilog, null);
        txt_qx= (TextView) view.findViewById(R.id.txt_qx);
        txt_ok= (TextView) view.findViewById(R.id.txt_ok);
        text1= (TextView) view.findViewById(R.id.text1);
        viewtk=  view.findViewById(R.id.viewtt);
        setContentView(view);
        // With cancel disabled, the dialog can only close through a visible button or a dismiss()
        // call from outside.
        setCancelable(false);
    }

    public interface OKButtonOnClickListener {
        void onClick(DialogInterface dialog, View view);
    }

    /**
     * 设置内容以及确定、取消按钮
     *
     */
    public void ggMsgFangfa(String text,String quxiao,String queding,
            final OKButtonOnClickListener listener, final OKButtonOnClickListener l) {
        // A null or empty message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(text)) {
            text1.setText(text);
        }
        // The confirm section runs before the cancel section and both set viewtk, so the divider
        // ends up following quxiao alone. A non-empty queding with an empty quxiao shows the
        // divider and then hides it, while an empty queding with a non-empty quxiao hides it and
        // then shows it.
        if (!TextUtils.isEmpty(queding)) {
            viewtk.setVisibility(View.VISIBLE);
            txt_ok.setVisibility(View.VISIBLE);
            txt_ok.setText(queding);
            // listener goes to txt_ok and l to txt_qx. A null listener still leaves the button
            // closing the dialog.
            if (listener != null) {
                txt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(showDilog.this, view);
                        }
                        dismiss();
                    }
                });
            }else {
                txt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dismiss();
                    }
                });
            }
        }else {
            viewtk.setVisibility(View.GONE);
            txt_ok.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(quxiao)) {
            txt_qx.setVisibility(View.VISIBLE);
            viewtk.setVisibility(View.VISIBLE);
            txt_qx.setText(quxiao);
            if (l != null) {
                txt_qx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (l != null) {
                            l.onClick(showDilog.this, view);
                        }
                        dismiss();
                    }
                });

            }else {
                txt_qx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dismiss();
                    }
                });
            }
        }else {
            // With quxiao null or empty, the cancel button disappears even if a listener l was
            // passed, and that listener is never attached.
            txt_qx.setVisibility(View.GONE);
            viewtk.setVisibility(View.GONE);
        }

    }
}
