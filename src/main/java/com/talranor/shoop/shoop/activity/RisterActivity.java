/*
 * Registers a new account, then signs it in. Tapping the code button checks the mobile format,
 * starts the countdown on that button and asks the server to send a code. Tapping register runs
 * checkData and, if every check passes, posts username, password, mobile and code. A server errno
 * of 0 leads straight into getLogin with the same credentials, which stores nickname, login flag
 * and token in mPreferencesManager and opens MainActivity. Other errno values show a popup, with
 * fixed messages for 704 (username taken) and 705 (mobile taken).
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.GetLoginBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.LoginBean;
import com.talranor.shoop.shoop.model.RiserUserBean;
import com.talranor.shoop.shoop.model.YzmCodeBean;
import com.talranor.shoop.shoop.utils.CheckUtil;
import com.talranor.shoop.shoop.utils.TimeCount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RisterActivity extends BaseActivity implements View.OnClickListener{
    private TextView butn_rister;
    private TextView txt_getyam;
    private EditText edt_yzm;
    private EditText edi_mobile;
    private EditText edi_qrpassword;
    private EditText edi_password;
    private CheckBox checkBox;
    private TextView txt_txt;
    /**
     * Countdown tied to the code button; it is started on each valid code request and finished in
     * onStop.
     */
    private TimeCount time;
    /**
     * Request body for the code call; one instance is reused, and only its mobile is set here.
     */
    private YzmCodeBean yzmCodeBean;
    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rister);
        setTitleVisibale(1);
        setTitle("用户注册");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RisterActivity.this.finish();
            }
        });
        intintView();

    }
    private  void  intintView(){
        butn_rister=findViewById(R.id.butn_rister);
        butn_rister.setOnClickListener(this);
        txt_getyam=findViewById(R.id.txt_getyam);
        txt_getyam.setOnClickListener(this);
        edt_yzm=findViewById(R.id.edt_yzm);
        edi_mobile=findViewById(R.id.edi_mobile);
        edi_qrpassword=findViewById(R.id.edi_qrpassword);
        edi_password=findViewById(R.id.edi_password);
        checkBox=findViewById(R.id.chenckbox);
        txt_txt=findViewById(R.id.txt_txt);
        // Built once here with 60000, 1000 and the code button; the same instance is started in
        // onClick and finished in onStop.
        time=new TimeCount(60000,1000,txt_getyam);
        yzmCodeBean=new YzmCodeBean();
        txt_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement link opens PtXyMsgActivity with a title and the page name
                // userff.html in its extras.
                Intent  intent=new Intent(RisterActivity.this,PtXyMsgActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("url", "userff.html");
                startActivity(intent);
            }
        });
    }
    /**
     * 获取验证码
     * @param yzmCodeBean
     */
    private void  getMsgCode(YzmCodeBean yzmCodeBean){
        // Only the failure path gives the user feedback; when a response arrives, the server
        // message is just logged.
        Enqueue.AuthRegisterCaptcha(yzmCodeBean).enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response==null){
                    return;
                }

                Log.d("YYYYYYYYY",response.body().getErrmsg());

            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                showToast("验证码获取失败请重新获取！");
            }
        });
    }
    /**
     * 获取用户输入数据的接口，开始注册
     * @param usrName
     * @param password
     * @param mobile
     * @param code
     */
        private void  RisteData(final String usrName,final String password,String mobile,String code){
        Log.d("TTTTTTTTTTT",usrName+"     "+mobile+"      "+code);
            RiserUserBean riserUserBean=new RiserUserBean();
            riserUserBean.setUsername(usrName);
            riserUserBean.setPassword(password);
            riserUserBean.setMobile(mobile);
            riserUserBean.setCode(code);
            // The username and password are final so that this callback can reuse them for the
            // follow-up login.
            Enqueue.AuthRegister(riserUserBean).enqueue(new Callback<Data<IndexDataBean>>() {
                @Override
                public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                    if (response==null){
                        return;
                    }
                    Data<IndexDataBean> body = response.body();
                    // Errno 0 means the account was created; the same username and password are
                    // then used to sign in at once, so the user does not log in by hand.
                    if (body.getErrno()==0){
                        LoginBean loginBean=new LoginBean();
                        loginBean.setUsername(usrName);
                        loginBean.setPassword(password);
                        getLogin(loginBean);
                    }else  if (body.getErrno()==704){
                        showPopHd("该用户名已在平台注册，请勿重复注册",
                                "取消", "确定",
                                null, null);
                    }else  if (body.getErrno()==705){
                        showPopHd("该用户手机号已在平台注册，请勿重复注册",
                                "取消", "确定",
                                null, null);
                    }else{
                        // Any other code shows the server message with the numeric errno appended
                        // directly after it, so errno 700 appears as the message text followed by
                        // 700.
                        showPopHd(body.getErrmsg()+body.getErrno(),
                                "取消", "确定",
                                null, null);
                    }
                }

                @Override
                public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                    showToast(t.toString());
                }
            });
        }

    /**
     * 缓存个人信息
     * @param loginBean
     */
    private void  getLogin(LoginBean loginBean){
        // The progress dialog is closed in both branches of onResponse and also in onFailure.
        showLoadProgressDilog(RisterActivity.this);
        Enqueue.AuthLoginByAccount(loginBean).enqueue(new Callback<Data<GetLoginBean>>() {
            @Override
            public void onResponse(Call<Data<GetLoginBean>> call, Response<Data<GetLoginBean>> response) {
                if (response==null)
                    return;
                Data<GetLoginBean> body = response.body();
                // On success the nickname, a logged-in flag and the token go to
                // mPreferencesManager before MainActivity is opened and this screen is finished.
                if (body.getErrno()==0){
                    GetLoginBean data = body.getData();
                    GetLoginBean.UserInfoBean userInfo = body.getData().getUserInfo();
                    mPreferencesManager.setUserNmae(userInfo.getNickName());
                    mPreferencesManager.setIfLogin(true);
                    mPreferencesManager.setLoginToken(data.getToken());
                    Intent intent = new Intent();
                    intent.setClass(RisterActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // When the login after registering fails, MainActivity is still opened, but
                    // this screen is not finished, so it stays on the back stack.
                    showToast("亲，网络不给力，需重新登录");
                    Intent intent = new Intent();
                    intent.setClass(RisterActivity.this, MainActivity.class);
                    startActivity(intent);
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
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Register runs only when checkData passes every field check.
            case R.id.butn_rister:
                if (checkData()){
                    // The mobile field fills both the usrName and mobile arguments; the
                    // confirm-password field is only compared in checkData.
                    RisteData(edi_mobile.getText().toString(),edi_password.getText().toString(),edi_mobile.getText().toString(),edt_yzm.getText().toString());
                }
                break;
            case R.id.txt_getyam:
              // Only the mobile field is needed to request a code; the countdown starts before the
              // request is sent.
              if (CheckUtil.checkData(edi_mobile)){
                  String phone = edi_mobile.getText().toString();
                  // Optional leading 0, a listed three-digit prefix, then eight digits:
                  // 13912345678 matches as 139 plus 12345678, 15412345678 fails because 154 is not
                  // listed, and 1391234567 fails with only seven trailing digits.
                  String num = "^0?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|19[0-9]|14[0-9]|16[0-9])[0-9]{8}$";
                  if (phone.matches(num)){
                      yzmCodeBean.setMobile(edi_mobile.getText().toString());
                      time.start();
                      getMsgCode(yzmCodeBean);
                  }else {
                    showToast("请输入正确格式的手机号");
                  }
              }else  {
                showToast("手机号不能为空");
              }
                break;
        }
    }
    /**
     * Checks run in this order: mobile, password, mobile format, code, the confirm password, then
     * the agreement box. The first failure shows its own toast and returns false.
     */
    private boolean checkData(){
        if (CheckUtil.checkData(edi_mobile)){
            if (CheckUtil.checkData(edi_password)){
                if (CheckUtil.checkData(edi_mobile)){
                    String phone = edi_mobile.getText().toString();
                    String num = "^0?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|19[0-9]|14[0-9]|16[0-9])[0-9]{8}$";
                    if (phone.matches(num)){
                        if (CheckUtil.checkData(edt_yzm)){
                            // The two password fields are compared exactly as typed, so an extra
                            // trailing space in one makes them differ.
                            if (!edi_password.getText().toString().equals(edi_qrpassword.getText().toString())){
                                showToast("两次密码不一致，请从新输入");
                                return  false;
                            }
                            boolean checked=checkBox.isChecked();
                            if (checked){
                             return  true;
                            }else {
                                showToast("请阅读并勾选注册协议");
                                return  false;
                            }
                        }else {
                            showToast("验证码不能为空");
                            return  false;
                        }
                    }else {
                     showToast("请输入正确格式的手机号");
                     return  false;
                      }
                }else {
                    showToast("手机号不能为空");
                    return  false;
                }
            }else {
                showToast("密码不能为空");
             return  false;
              }
        }else {
          showToast("手机号不能为空");
          return  false;
      }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Ends the countdown whenever the activity stops, even if no code was requested.
        time.onFinish();
    }
}
