/*
 * Shows the payment outcome text passed in the "result" extra. The look-order button opens
 * MyOrderActivity with "num" set to 0 and finishes this screen, so going back from the order list
 * does not return to the result page.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talranor.shoop.R;

//支付结果
public class PayResultActivity extends BaseActivity {
    private TextView txt_result;
    private TextView txt_lookorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        txt_result=(TextView)this.findViewById(R.id.txt_result);
        txt_lookorder=(TextView)this.findViewById(R.id.txt_lookorder);
        setTitleVisibale(0);
        txt_result.setText(this.getIntent().getStringExtra("result"));
        //查看订单
        txt_lookorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PayResultActivity.this,MyOrderActivity.class);
                intent.putExtra("num",0);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
