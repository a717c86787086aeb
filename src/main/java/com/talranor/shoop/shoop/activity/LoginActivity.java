/*
 * Account login screen. A single onClick handles the three text views: register and
 * forgot-password open their activities. Login validates both fields with CheckUtil and sends a
 * LoginBean through Enqueue.AuthLoginByAccount. On errno 0 with data present, it stores the
 * nickname, the logged-in flag and the token in mPreferencesManager and finishes. Every other
 * outcome shows a toast and keeps the screen open. A progress dialog is shown while the request
 * runs.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.GetLoginBean;
import com.talranor.shoop.shoop.model.LoginBean;
import com.talranor.shoop.shoop.utils.CheckUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * butn_login is a TextView bound to R.id.txt_login, so its clicks arrive under that id.
     */
    private TextView txt_forgetpassword, txt_resiter,butn_login;
    private EditText edt_password,edt_username;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleVisibale(1);
        setTitle("账号登录");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }

    private void intintView() {
        txt_forgetpassword = (TextView) findViewById(R.id.txt_forgetpassword);
        txt_forgetpassword.setOnClickListener(this);
        txt_resiter = (TextView) findViewById(R.id.txt_resiter);
        txt_resiter.setOnClickListener(this);
        butn_login= (TextView) findViewById(R.id.txt_login);
        butn_login.setOnClickListener(this);
        edt_password= (EditText) findViewById(R.id.edt_password);
        edt_username= (EditText) findViewById(R.id.edt_username);

    }

    @Override
    public void onClick(View v) {
        // The Intent is used only by the two navigation cases.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.txt_resiter:
                intent.setClass(this, RisterActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_forgetpassword:
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_login:
                // checkData shows its own toast when it fails, so nothing further happens here.
                if (checkData()){
                    LoginBean loginBean = new LoginBean();
                    // Username and password are sent exactly as typed, with no trimming.
                    loginBean.setUsername(edt_username.getText().toString());
                    loginBean.setPassword(edt_password.getText().toString());
                    getLogin(loginBean);
                }

                break;
        }
    }

    private void getLogin(LoginBean loginBean) {
        // Dismissed at the end of onResponse and in onFailure.
        showLoadProgressDilog(this);
        Enqueue.AuthLoginByAccount(loginBean).enqueue(new Callback<Data<GetLoginBean>>() {
            @Override
            public void onResponse(Call<Data<GetLoginBean>> call, Response<Data<GetLoginBean>> response) {
                if (response == null) {
                    return;
                }
                Data<GetLoginBean> body = response.body();
                // A missing data payload is reported as wrong credentials whatever the errno is.
                // Errno is checked only when data is present.
                if (body.getData() != null) {
                    if (body.getErrno() == 0) {

                        GetLoginBean data = body.getData();
                        GetLoginBean.UserInfoBean userInfo = body.getData().getUserInfo();
                        // All three preference writes complete before finish() closes the screen.
                        mPreferencesManager.setUserNmae(userInfo.getNickName());
                        mPreferencesManager.setIfLogin(true);
                        mPreferencesManager.setLoginToken(data.getToken());
                        finish();

                    } else {

                        // The server's errmsg is shown as-is.
                        showToast(body.getErrmsg());

                    }
                }else {
                    showToast("请检查账号密码是否正确？");
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<GetLoginBean>> call, Throwable t) {
                showToast("登录失败，请检查您的网络设置！");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Checks the username first, so when both fields are empty only the username message appears.
     * Returns true only when both fields pass.
     */
    private boolean checkData() {
        if (CheckUtil.checkData(edt_username)) {
            if (CheckUtil.checkData(edt_password)) {
                return true;
            } else {
                showToast("密码不能为空");
                return false;
            }
        } else {
            showToast("用户名不能为空");
            return false;
        }

    }


}
