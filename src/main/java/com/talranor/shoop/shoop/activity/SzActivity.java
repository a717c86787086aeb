/*
 * A settings screen that shows the app version and the saved avatar. It opens the profile and
 * password screens, logs out through the server, and lets the user pick or shoot a new avatar. The
 * avatar path runs in order: takePhoto asks for camera permission and opens the Matisse picker.
 * Then onActivityResult turns the chosen Uri into a file path and compresses it, and upload posts
 * it as multipart. On success, upload saves the returned url and shows it. Logout and upload both
 * change the shared mPreferencesManager, which other screens read later.
 */
package com.talranor.shoop.shoop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.http.RetrofitService;
import com.talranor.shoop.shoop.model.ImgUrlBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.utils.BitmapUtil;
import com.talranor.shoop.shoop.utils.GifSizeFilter;
import com.talranor.shoop.shoop.utils.MiPictureHelper;
import com.talranor.shoop.shoop.view.GlideRoundTransform;
import com.talranor.shoop.shoop.view.MagicTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SzActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout real_msg;
    private RelativeLayout real_Xg, realcler;
    private MagicTextView txt_cleanhc;
    private RelativeLayout real_img;
    private TextView txt_version;
    private TextView txt_logout;
    private long mExitTime;
    private ImageView roundImage;
    /**
     * This request code is passed to Matisse in forResult and checked again in onActivityResult.
     * Both places must use the same value, or the picked image is ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * The picker result replaces this list. Only element 0 is read, because the picker allows one
     * selection.
     */
    private List<Uri> mUris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sz);
        setTitleVisibale(1);
        setTitle("设置");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs after setContentView, because the findViewById calls inside it need the
        // inflated layout.
        intintView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the switch. Only the two navigation cases fill it in and start
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.real_msg:
                //基本信息
                intent.setClass(SzActivity.this, UserMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.real_Xg:
                //修改密码
                intent.setClass(SzActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_logout:
                //退出登录
                goOutLOgion();
                break;
            case R.id.real_img:
                //选择头像
                takePhoto();
                break;


        }
    }

    private void intintView() {
        txt_cleanhc = (MagicTextView) findViewById(R.id.txt_cleanhc);
        realcler = (RelativeLayout) findViewById(R.id.realcler);
        realcler.setOnClickListener(this);
        real_msg = (RelativeLayout) findViewById(R.id.real_msg);
        real_msg.setOnClickListener(this);
        real_Xg = (RelativeLayout) findViewById(R.id.real_Xg);
        real_Xg.setOnClickListener(this);
        real_img = (RelativeLayout) findViewById(R.id.real_img);
        real_img.setOnClickListener(this);
        txt_version = (TextView) findViewById(R.id.txt_version);
        txt_logout = (TextView) findViewById(R.id.txt_logout);
        txt_logout.setOnClickListener(this);
        roundImage = findViewById(R.id.roundImage);
        // Shows the package versionName and the versionCode from EntryActivity. For example,
        // versionName "1.0" and versionCode 5 give "V 1.0 - 5".
        txt_version.setText("V " + Config.getAppPackageInfo(this).versionName + " - " + EntryActivity.versionCode);

        // Loads the avatar url saved in preferences. CenterCrop runs before GlideRoundTransform,
        // so the rounding is applied to the already cropped image.
        Glide.with(this)
                .load(mPreferencesManager.getUserIcon())
                .transform(new CenterCrop(this), new GlideRoundTransform(this))
                .into(roundImage);
    }

    //退出登录
    private void goOutLOgion() {
        Enqueue.AuthLogout()
                .enqueue(new Callback<Data<IndexDataBean>>() {
                    @Override
                    public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                        if (response == null) return;
                        Data<IndexDataBean> data = response.body();
                        // Errno 0 and errno 501 take the same path: the same four preference
                        // values are cleared and MainActivity opens. Any other errno leaves the
                        // login state unchanged and shows no message.
                        if (data.getErrno() == 0) {
                            mPreferencesManager.setLoginToken("");
                            mPreferencesManager.setIfLogin(false);
                            mPreferencesManager.setUserIcon("");
                            mPreferencesManager.setUserNmae("0");
                            Intent intent = new Intent();
                            intent.setClass(SzActivity.this, MainActivity.class);
                            intent.putExtra("num", 3);
                            startActivity(intent);
                        } else if (data.getErrno() == 501) {
                            mPreferencesManager.setLoginToken("");
                            mPreferencesManager.setIfLogin(false);
                            mPreferencesManager.setUserIcon("");
                            mPreferencesManager.setUserNmae("0");
                            Intent intent = new Intent();
                            intent.setClass(SzActivity.this, MainActivity.class);
                            intent.putExtra("num", 3);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                        // A network failure shows the throwable text as a toast, and the
                        // preferences stay unchanged.
                        showToast(t.toString());
                    }
                });
    }


    public void takePhoto() {
        // RxPermissions is bound to this activity. The request emits one Boolean for the CAMERA
        // permission, which onNext receives.
        RxPermissions rxPermission = new RxPermissions(SzActivity.this);
        rxPermission.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The picker is limited to images, one pick at a time, with capture
                            // enabled. Captured photos go through the content provider authority
                            // given here. GifSizeFilter gets 5 * Filter.K * Filter.K, which is 5 *
                            // 1024 * 1024 = 5,242,880 bytes. forResult sends the choice back to
                            // onActivityResult.
                            Matisse.from(SzActivity.this)
                                    .choose(MimeType.ofImage(), false)
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(
                                            new CaptureStrategy(true, "com.talranor.shoop.provider"))
                                    .maxSelectable(1)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize(
                                            getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                        } else {

                            // When permission is denied, only this toast appears and the picker
                            // never opens.
                            Toast.makeText(SzActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Errors from the permission stream are ignored, so the user sees nothing in
                    // that case.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from this screen's request is handled. A cancelled picker or
        // another request code does nothing here.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mUris = Matisse.obtainResult(data);
            Uri selectedImage = mUris.get(0);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The cursor is only opened and closed here. The file path comes from
            // MiPictureHelper.getPath.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = MiPictureHelper.getPath(this, selectedImage);
            if (cursor != null) {
                cursor.close();
            }
            //对图片进行压缩
            File compressImage = BitmapUtil.compressImage(BitmapUtil.getSmallBitmap(picturePath));
            upload(compressImage);

        }
    }


    private void upload(File file) {
        // Each upload builds its own Retrofit client against Config.WebHost with a Gson converter,
        // instead of going through Enqueue.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.WebHost)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        // MultipartBody.Part和后端约定好Key，这里的partName是用file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RetrofitService idService = retrofit.create(RetrofitService.class);
        Call<Data<ImgUrlBean>> call = idService.uploadEvaluation(body);
        call.enqueue(new Callback<Data<ImgUrlBean>>() {
            @Override
            public void onResponse(Call<Data<ImgUrlBean>> call, Response<Data<ImgUrlBean>> response) {
                // A missing body returns silently with no message.
                if (response.body() == null) return;
                Data<ImgUrlBean> data = response.body();
                if (data.getErrno() == 0) {
                    // The new url is saved before it is shown. UserMsgActivity later reads this
                    // same value and sends it as the avatar.
                    mPreferencesManager.setUserIcon(data.getData().url);
                    Glide.with(SzActivity.this)
                            .load(data.getData().url)
                            .transform(new CenterCrop(SzActivity.this), new GlideRoundTransform(SzActivity.this))
                            .into(roundImage);
                }
            }

            @Override
            public void onFailure(Call<Data<ImgUrlBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    /**
     * Returns 0; this activity sets its own layout in onCreate.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
