/*
 * Lets a user reset the password with an SMS code. Tapping txt_getyzm checks that the phone field
 * is filled and matches the phone pattern, then starts a 60-second countdown on that view and
 * requests a code for the number. Tapping butn_login runs checkData and, if it passes, sends the
 * phone, new password and code. The screen closes when errno is 0 and shows a toast otherwise. The
 * yzmCodeBean and xgMaBean request objects are created once and reused, with their fields
 * overwritten on each tap.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.XgMaBean;
import com.talranor.shoop.shoop.model.YzmCodeBean;
import com.talranor.shoop.shoop.utils.CheckUtil;
import com.talranor.shoop.shoop.utils.TimeCount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    //修改密码按钮
    private TextView butn_login;
    private EditText edt_qrm;
    private EditText edt_mm;
    private TextView txt_getyzm;
    private EditText edt_yzm;
    private EditText edt_phone;
    private YzmCodeBean yzmCodeBean;
    /**
     * Created in intintView with a 60000 ms total and a 1000 ms tick, bound to txt_getyzm.
     */
    private TimeCount time;
    private XgMaBean xgMaBean;
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setTitleVisibale(1);
        setTitle("修改密码");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }

    private void intintView() {
        edt_qrm= (EditText) findViewById(R.id.edt_qrm);
        edt_mm= (EditText) findViewById(R.id.edt_mm);
        butn_login= (TextView) findViewById(R.id.butn_login);
        butn_login.setOnClickListener(this);
        txt_getyzm= (TextView) findViewById(R.id.txt_getyzm);
        txt_getyzm.setOnClickListener(this);
        edt_yzm= (EditText) findViewById(R.id.edt_yzm);
        edt_phone= (EditText) findViewById(R.id.edt_phone);
        yzmCodeBean=new YzmCodeBean();
        xgMaBean=new XgMaBean();
        time=new TimeCount(60000,1000,txt_getyzm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.butn_login:
                    // checkData shows its own toast for the first failing rule, so nothing more is
                    // shown here when it returns false.
                    if (checkData()) {
                        xgMaBean.setMobile(edt_phone.getText().toString());
                        xgMaBean.setPassword(edt_mm.getText().toString());
                        xgMaBean.setCode(edt_yzm.getText().toString());
                        AuthReset(xgMaBean);
                    }
                break;
            case R.id.txt_getyzm:
                if (CheckUtil.checkData(edt_phone)) {
                    // The pattern accepts an optional leading 0, then 13, 14, 16, 17, 18 or 19
                    // followed by any digit, or 15 followed by anything but 4, and then eight more
                    // digits. For example, "13812345678" passes, while "15412345678" and a
                    // ten-digit number fail.
                    if (edt_phone.getText().toString().matches("^0?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|19[0-9]|14[0-9]|16[0-9])[0-9]{8}$")) {
                        yzmCodeBean.setMobile(edt_phone.getText().toString());
                        // The countdown starts before the request is sent, so it runs even if the
                        // code request later fails.
                        time.start();
                        getMsgCode(yzmCodeBean);
                    }else{
                        showToast("请输入正确格式的手机号");
                    }
                }else{
                    showToast("手机号不能为空");
                }
                break;
        }
    }
    //修改密码
    private void AuthReset(XgMaBean xgMaBean) {
        showLoadProgressDilog(this);
        Enqueue.AuthReset(xgMaBean).enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call,
                                   Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<IndexDataBean> data = response.body();
                // Only errno 0 closes the screen; every other code gives the same generic failure
                // toast.
                if (data.getErrno() == 0) {
                    finish();
                } else {
                    showToast("密码修改失败");
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }
    //获取验证码
    private void getMsgCode(YzmCodeBean yzmCodeBean) {
        showLoadProgressDilog(this);
        Enqueue.AuthRegisterCaptcha(yzmCodeBean).enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call,
                                   Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }

                // The reply body is not read, so any server answer counts as success; only a
                // transport failure shows the retry toast.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                showToast("验证码获取失败请重新获取");
                dismissProgressDialog();
            }
        });
    }
    //检验数据
    private boolean checkData() {
        if (CheckUtil.checkData(edt_phone)) {
            if (CheckUtil.checkData(edt_yzm)) {
                if (CheckUtil.checkData(edt_mm)) {
                    if (CheckUtil.checkData(edt_qrm)) {
                        if (edt_mm.getText().toString().equals(edt_qrm.getText().toString())) {
                                if (edt_phone.getText().toString().matches("^0?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|19[0-9]|14[0-9]|16[0-9])[0-9]{8}$")) {
                                    return true;
                                }else{
                                    showToast("请输入正确格式的手机号");
                                    return false;
                                }
                        }else{
                            showToast("两次密码不一致，请从新输入");
                            return false;
                        }
                    }else {
                        showToast("确认密码不能为空");
                        return false;
                    }
                } else {
                    showToast("密码不能为空");
                    return false;
                }
            } else {
                showToast("验证码不能为空");
                return false;
            }
        }else{
            showToast("手机号不能为空");
            return false;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        time.onFinish();
    }
}
