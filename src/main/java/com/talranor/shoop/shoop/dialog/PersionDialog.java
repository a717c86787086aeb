/*
 * Shows a non-cancelable consent prompt whose message holds two tappable links, each opening
 * PtXyMsgActivity with a heading and a page name as extras. onCreate inflates persiondilog, builds
 * the message with ClickableSpan ranges and assigns the OK and cancel views. setOnClic then binds
 * those views, so it must be called after the dialog is created, typically after show(). Both
 * buttons always dismiss the dialog, calling the matching listener first when one is given.
 */
package com.talranor.shoop.shoop.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.activity.PtXyMsgActivity;

public class PersionDialog extends Dialog {
    private static BaseActivity context;
    private static TextView txt_ok, txt_qx,dsdas;
    private static View viewtk;

    public PersionDialog(BaseActivity context) {
        super(context);
        this.context = context;
    }

    public PersionDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Link for the user-agreement range. Overriding updateDrawState without calling super paints
     * the text blue but drops the default link underline.
     */
    private class secondClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);//设置可点击的颜色
        }

        @Override
        public void onClick(View widget) {
            // Passes the heading and the page name as the "title" and "url" extras. secondClick
            // and firstClick differ only in these two values.
            Intent intent = new Intent(context, PtXyMsgActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", "userfwxy.html");
            context.startActivity(intent);
        }
    }

    /**
     * Link for the privacy-policy range, styled the same way as secondClick.
     */
    private class firstClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);//设置可点击的颜色
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, PtXyMsgActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "useryszc.html");
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.persiondilog, null);
        txt_qx = (TextView) view.findViewById(R.id.txt_qx);
        txt_ok = (TextView) view.findViewById(R.id.txt_ok);
        viewtk = view.findViewById(R.id.viewtt);
        dsdas = (TextView) view.findViewById(R.id.dsdas);
        // Worked count: the first three fragments are 16, 16 and 37 characters long, so 《隐私政策》
        // starts at 69 and, at 6 characters, ends before 75. 与 sits at 75, which puts 《用户协议》 at 76
        // through 81 with an end of 82. Any edit to the text before them must shift both ranges.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                "感谢您信任并使用顺获APP。我们" +
                        "非常重视您的个人信息和隐私保护。" +
                        "为了更好的保障您的个人权益，在使用我们的产品前，请您务必审慎阅读，充分理解" +
                        "《隐私政策》与《用户协议》" +
                        "各条款:");
        //69-75为《隐私政策》，76-82为《用户协议》在文字中的位置，起始下标为0
        spannableStringBuilder.setSpan(new firstClick(), 69, 75,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan's end index is exclusive. SPAN_EXCLUSIVE_EXCLUSIVE also keeps the span from
        // growing over text inserted at either edge.
        spannableStringBuilder.setSpan(new secondClick(), 76, 82,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //给textview设置点击的方法，使链接文字可以点击
        dsdas.setMovementMethod(LinkMovementMethod.getInstance());
        dsdas.setText(spannableStringBuilder);
        setContentView(view);
        // The back key and outside touches cannot close it, so the user must press OK or cancel.
        setCancelable(false);
    }

    public interface OKButtonOnClickListener {
        void onClick(DialogInterface dialog, View view);
    }

    /**
     * 设置确定和取消按钮
     *
     */
    public void setOnClic(
            final OKButtonOnClickListener listener, final OKButtonOnClickListener l) {
        // listener is bound to txt_ok and l to txt_qx. When either is null, that button still
        // closes the dialog, just without a callback.
        if (listener != null) {
            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(PersionDialog.this, view);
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
        if (l != null) {
            txt_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (l != null) {
                        l.onClick(PersionDialog.this, view);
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

    }


}
