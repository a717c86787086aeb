/*
 * A profile form with a name field and a birthday chosen from a date popup. On submit it checks
 * that both are filled, then sends nickname, birthday and the saved avatar url. The values go in a
 * UserInfoEditDto wrapped in a UserBean through Enqueue.AddUserInfo. The screen closes only when
 * the server answers with errno 0.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.UserBean;
import com.talranor.shoop.shoop.model.UserInfoEditDto;
import com.talranor.shoop.shoop.view.DatePickerPop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserMsgActivity extends BaseActivity {
    private Spinner spinner2;
    /**
     * This view is the anchor the date popup is shown against.
     */
    private View view;
    private EditText edt_name;
    private TextView comit, edt_birthdy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg);
        setTitleVisibale(1);
        setTitle("基本信息");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }


    private void intintView() {
        // The popup shows year, month and day columns and starts on the default date set just
        // below.
        DatePickerPop datePickerPop = new DatePickerPop(UserMsgActivity.this);
        datePickerPop.setContentType(DatePickerPop.ContentType.YEAR, DatePickerPop.ContentType.MONTH,
                DatePickerPop.ContentType.DAY);
        datePickerPop.setDefaultDate("2020", "03", "07");
        edt_name = (EditText) findViewById(R.id.edt_name);
        comit = (TextView) findViewById(R.id.comit);
        // This listener writes the confirmed date string into edt_birthdy. It is registered before
        // edt_birthdy is assigned, but it only runs after a user tap, and by then the field has
        // been set.
        datePickerPop.setOnConfirmListener(new DatePickerPop.onConfirmListener() {
            @Override
            public void onConfirmClicked(String date) {
                edt_birthdy.setText(date);
            }
        });
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        view = findViewById(R.id.view);
        edt_birthdy = (TextView) findViewById(R.id.edt_birthdy);
        edt_birthdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerPop.showPop(view);
            }
        });

        comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the birthday, so only one toast appears per tap. A
                // field is empty only if its text is exactly "". Text made only of spaces passes.
                if (edt_name.getText().toString().equals("")) {
                    showToast("请输入您的姓名");
                } else if (edt_birthdy.getText().toString().equals("")) {
                    showToast("请选择您的生日");
                } else {
                    // The avatar sent is the one the settings page stored.
                    comitMsg(mPreferencesManager.getUserIcon(), edt_birthdy.getText().toString(), edt_name.getText().toString());
                }
            }
        });
    }

    /**
     * Packs the three values into a UserInfoEditDto, places it inside a UserBean, and sends that
     * bean as the request.
     */
    private void comitMsg(String avatar, String birthDay, String nickname) {
        UserBean userBean = new UserBean();
        UserInfoEditDto userInfoEditDto = new UserInfoEditDto();
        userInfoEditDto.setAvatar(avatar);
        userInfoEditDto.setBirthDay(birthDay);
        userInfoEditDto.setNickname(nickname);
        userBean.setUserInfoEditDto(userInfoEditDto);
        Enqueue.AddUserInfo(userBean)
                .enqueue(new Callback<Data<IndexDataBean>>() {
                    @Override
                    public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                        if (response == null) return;
                        Data<IndexDataBean> data = response.body();
                        // On errno 0 the screen shows a toast and closes. Any other errno leaves
                        // the form open with no message.
                        if (data.getErrno() == 0) {
                            showToast("保存成功！");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                        showToast(t.toString());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; the layout is set in onCreate instead.
        return 0;
    }
}
