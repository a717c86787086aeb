/*
 * Feedback screen where the user picks a category in a spinner, types content and a phone number,
 * and may attach images. Adding an image asks for camera permission, opens Matisse, and on return
 * shows every image picked so far. Only the first image of each new pick is compressed and
 * uploaded, and only if storage permission is already granted. A successful upload stores its URL
 * in pic and sets has. A click validates the fields, maps the spinner label to a type, and sends
 * an FkBean through Enqueue.FeedbackAdd with whatever pic and has hold at that moment.
 */
package com.talranor.shoop.shoop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.PhotoAdapter;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.http.RetrofitService;
import com.talranor.shoop.shoop.model.FkBean;
import com.talranor.shoop.shoop.model.ImgUrlBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.utils.BitmapUtil;
import com.talranor.shoop.shoop.utils.GifSizeFilter;
import com.talranor.shoop.shoop.utils.MiPictureHelper;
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

/**
 * 用户反馈
 */

public class CallActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout real_lx;
    private TextView txt_lx;
    private EditText edt_phone;
    private TextView txt_comin;
    private EditText edt_count;
    private RecyclerView recyclerView;
    /**
     * Passed to Matisse.forResult and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * mUris and mPaths hold only the latest pick; UriAll and PathAll accumulate every pick and
     * back the adapter, with their positions kept aligned.
     */
    private List<Uri> mUris = new ArrayList<>();
    private List<Uri> UriAll = new ArrayList<>();
    private List<String> mPaths = new ArrayList<>();
    private List<String> PathAll = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * One slot, so each successful upload overwrites the URL of the previous one.
     */
    private String[] pic = new String[1];
    private Spinner spinner;
    private int type = 0;                                   //0商品相关 1功能异常 2优化建议 3其它
    /**
     * Stays false until an upload answers with errno 0.
     */
    private boolean has;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        setTitleVisibale(1);
        setTitle("问题反馈");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        intintView();
    }

    private void intintView() {

        real_lx = (RelativeLayout) findViewById(R.id.real_lx);

        real_lx.setOnClickListener(this);

        txt_lx = (TextView) findViewById(R.id.txt_lx);

        edt_phone = (EditText) findViewById(R.id.edt_phone);

        txt_comin = (TextView) findViewById(R.id.txt_comin);
        txt_comin.setOnClickListener(this);

        edt_count = (EditText) findViewById(R.id.edt_count);

        spinner = (Spinner) findViewById(R.id.spinner);


        recyclerView = findViewById(R.id.recyclerView);
        // Five columns to match the adapter's limit of five selectable images.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAdapter(this, onAddPicListener);
        photoAdapter.setSelectMax(5);
        recyclerView.setAdapter(photoAdapter);

    }

    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {//0添加 1删除
            // Camera permission is asked for both adding and deleting, so a delete only proceeds
            // once the permission is granted.
            new RxPermissions(CallActivity.this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                switch (type) {
                                    case 0:
                                        // Allows camera capture through the FileProvider authority
                                        // and at most 5 images per pick; GifSizeFilter limits GIFs
                                        // to 320x320 and 5 * K * K bytes.
                                        Matisse.from(CallActivity.this)
                                                .choose(MimeType.ofImage(), false)
                                                .countable(true)
                                                .capture(true)
                                                .captureStrategy(
                                                        new CaptureStrategy(true, "com.talranor.shoop.provider"))
                                                .maxSelectable(5)
                                                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                                .gridExpectedSize(
                                                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                                .thumbnailScale(0.85f)
                                                .imageEngine(new GlideEngine())
                                                .forResult(REQUEST_CODE_CHOOSE);
                                        break;
                                    case 1:
                                        // Removes from both accumulated lists at the same position
                                        // to keep them aligned; pic and has are left as they were.
                                        UriAll.remove(position);
                                        PathAll.remove(position);
                                        photoAdapter.notifyItemRemoved(position);
                                        break;
                                }
                            } else {
                                Toast.makeText(CallActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker is ignored, so the lists only grow on RESULT_OK.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mUris = Matisse.obtainResult(data);
            UriAll.addAll(mUris);
            mPaths = Matisse.obtainPathResult(data);
            PathAll.addAll(mPaths);
            photoAdapter.setData(UriAll, PathAll);

            // Only the first image of this pick is uploaded; the rest are only shown in the grid.
            Uri uri = mUris.get(0);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);

            // Resolves a file path with MiPictureHelper, then shrinks the bitmap and compresses it
            // into a File for the upload.
            String path1 = MiPictureHelper.getPath(this, uri);
            File file = BitmapUtil.compressImage(BitmapUtil.getSmallBitmap(path1));
            initData(file);
            cursor.close();
        }
    }

    private void initData(File file) {
        // Uploads only if storage permission is already granted; otherwise it requests the
        // permission with code 1, and onRequestPermissionsResult below only reacts to a denial.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            upload(file);
        } else {//申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A toast appears when the request code is not 1, the results are empty, or the first
        // permission was denied.
        if (requestCode != 1 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(CallActivity.this, "用户取消使用", Toast.LENGTH_SHORT).show();
        }
    }

    private void upload(File file) {
        // Builds a separate Retrofit for each upload against Config.WebHost, using Gson.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Config.WebHost)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);

        // Sent as a multipart part named "file" and labelled image/png, whatever the compressed
        // file's real format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        retrofitService.uploadEvaluation(body).enqueue(new Callback<Data<ImgUrlBean>>() {
            @Override
            public void onResponse(Call<Data<ImgUrlBean>> call, Response<Data<ImgUrlBean>> response) {
                // A missing body is ignored without any message to the user.
                if (response.body() == null) {
                    return;
                }
                Data<ImgUrlBean> body1 = response.body();
                // errno 0 counts as success; only then are the URL and has updated, so a later
                // submission includes the picture.
                if (body1.getErrno() == 0) {
                    ImgUrlBean data = body1.getData();
                    pic[0] = data.url;
                    has = true;
                }
            }

            @Override
            public void onFailure(Call<Data<ImgUrlBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    /**
     * picurl is the pic array itself, so it carries whatever the last upload stored.
     */
    private void sendSubimt(int type, String content, String[] picurl, boolean has, String phone) {
        FkBean fkBean = new FkBean();
        fkBean.setFeedType(type);
        fkBean.setContent(content);
        fkBean.setPicUrls(picurl);
        fkBean.setHasPicture(has);
        fkBean.setMobile(phone);
        Call<Data<IndexDataBean>> feedbackAdd = Enqueue.FeedbackAdd(fkBean);
        feedbackAdd.enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<IndexDataBean> body = response.body();
                // Thanks the user only on errno 0; any other errno gives no feedback.
                if (body.getErrno() == 0) {
                    showToast("感谢您的反馈，我们会及时处理！");
                }
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    /**
     * Both real_lx and txt_comin route here, so tapping either one validates and submits.
     */
    @Override
    public void onClick(View v) {
        // Checks run in order: the content must be filled, then the phone must be filled, then the
        // phone must match the pattern.
        if (edt_count.getText().toString().equals("")) {
            showToast("请选择您要反馈的内容");
        } else if (edt_phone.getText().toString().equals("")) {
            showToast("请输入电话号码");
        } else {
            // An optional leading 0, a two-digit prefix starting with 1, then 8 digits. For
            // example, 13812345678 passes, but 15412345678 fails because 4 is not in the 15 group.
            String regex = "^0?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|19[0-9]|14[0-9]|16[0-9])[0-9]{8}$";
            if (edt_phone.getText().toString().matches(regex)) {
                // Compares the label with four literal strings; an unmatched label keeps the
                // previous type, which starts at 0.
                if (spinner.getSelectedItem().toString().equals("商品相关")) {
                    type = 0;
                } else if (spinner.getSelectedItem().toString().equals("功能异常")) {
                    type = 1;
                } else if (spinner.getSelectedItem().toString().equals("优化建议")) {
                    type = 2;
                } else if (spinner.getSelectedItem().toString().equals("其它")) {
                    type = 3;
                }
                // Submits at once, so an upload still in progress leaves has false and pic empty
                // in this request.
                sendSubimt(type, edt_count.getText().toString(), pic, has, edt_phone.getText().toString());
            } else {
                showToast("请输入正确格式电话号码");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
