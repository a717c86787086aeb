/*
 * Lets the user rate one purchased item and submit a text review with an optional picture.
 * onCreate requests the item's details by the orderId and goodsId extras, which fill the image and
 * name and set orderGoodsId. The rating bar turns its value into an integer star and a label.
 * Picked pictures first need camera permission, and the first picture of each pick is compressed
 * and then uploaded once write-storage permission is held. A successful upload sets pic[0] and
 * has, and the submit button sends those values with orderGoodsId, the star and the text.
 */
package com.talranor.shoop.shoop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.PhotoAdapter;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.http.RetrofitService;
import com.talranor.shoop.shoop.model.ImgUrlBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.OrderGoodsBean;
import com.talranor.shoop.shoop.model.OrderPjBean;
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

/*
 * 商品评价
 * */
public class PjActivity extends BaseActivity {
    private TextView txt_cancel, txt_gofb, txt_proname, txt_pfjg;
    private ImageView imgview;
    private RatingBar ratingBar;
    private EditText edit;
    private RecyclerView recyclerView;
    /**
     * Passed to Matisse.forResult and checked in onActivityResult to recognise the picker's
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Holds only the most recent pick; each result replaces it.
     */
    private List<Uri> mUris = new ArrayList<>();
    /**
     * Collects every pick so the adapter shows all chosen pictures; removal by adapter position
     * indexes this list.
     */
    private List<Uri> UriAll = new ArrayList<>();


    /**
     * Paths of the latest pick, parallel to mUris.
     */
    private List<String> mPaths = new ArrayList<>();
    /**
     * Paths of all picks, kept index-aligned with UriAll so one position removes the matching
     * entry from both.
     */
    private List<String> PathAll = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    /**
     * Filled from the details response; it stays 0 until that response arrives or if it fails.
     */
    private int orderGoodsId;
    /**
     * Becomes true only after an upload returns errno 0, and is sent as hasPicture.
     */
    private boolean has;
    /**
     * A single slot, so only one picture URL is ever sent; each successful upload overwrites it,
     * and until then it holds null.
     */
    private String[] pic=new String[1];
    /**
     * The compressed picture waiting for write-storage permission; uploaded once it is granted.
     */
    private File waitFile;
    /**
     * 0 blocks submission; only a rating of 0 sets it.
     */
    private int IsPj = 1;
    /**
     * Whole stars from 0 to 5 derived from the bar; sent to the server as a string.
     */
    private int star = 1;

    @Override
    protected int getLayoutId() {
        // Returns 0, and onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pj);
        setTitleVisibale(1);
        setTitle("评价");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Missing extras default to 0. The enqueued callback runs on the main thread after
        // onCreate returns, so intintView has already bound imgview and txt_proname by then.
        getOrderMsg(getIntent().getIntExtra("orderId", 0), getIntent().getIntExtra("goodsId", 0));
        intintView();
    }

    private void intintView() {
        imgview = findViewById(R.id.imgview);
        txt_proname = findViewById(R.id.txt_proname);
        ratingBar = findViewById(R.id.ratingBar);
        edit = findViewById(R.id.edit);
        txt_pfjg = findViewById(R.id.txt_pfjg);
        recyclerView = findViewById(R.id.recyclerView);
        // Five columns, matching the adapter's limit of five pictures.
        recyclerView.setLayoutManager(new GridLayoutManager(PjActivity.this, 5));
        photoAdapter = new PhotoAdapter(this, onAddPicListener);
        photoAdapter.setSelectMax(5);
        recyclerView.setAdapter(photoAdapter);
        txt_cancel = findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_gofb = findViewById(R.id.txt_gofb);
        txt_gofb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The star check comes before the text check, so an unrated, empty review only
                // reports the missing rating.
                if (IsPj == 0) {
                    showToast("请做星级评价");
                } else if (edit.getText().toString().equals("")) {
                    showToast("请输入留言评论");
                } else {
                    // has and pic carry whatever the last successful upload stored; with no
                    // upload, has is false and pic[0] is null.
                    postPj(orderGoodsId+"",edit.getText().toString(),star+"",has,pic);
                }
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Half steps round up to the next whole star while the label stays with the lower
                // whole value; for example 1.5 gives star 2 with "很差", and 2.0 gives star 2 with
                // "不太满意". A value outside these cases leaves star, IsPj and the label unchanged.
                if (v == 0) {//0颗星
                    IsPj = 0;
                    star = 0;
                    txt_pfjg.setText("请评价");
                } else if (v == 0.5) {//半颗星
                    IsPj = 1;
                    star = 1;
                    txt_pfjg.setText("很差");
                } else if (v == 1.0) {//1颗星
                    IsPj = 1;
                    star = 1;
                    txt_pfjg.setText("很差");
                } else if (v == 1.5) {//2颗星
                    IsPj = 1;
                    star = 2;
                    txt_pfjg.setText("很差");
                } else if (v == 2.0) {
                    IsPj = 1;
                    star = 2;
                    txt_pfjg.setText("不太满意");
                } else if (v == 2.5) {
                    IsPj = 1;
                    star = 3;
                    txt_pfjg.setText("不太满意");
                } else if (v == 3.0) {
                    IsPj = 1;
                    star = 3;
                    txt_pfjg.setText("满意");
                } else if (v == 3.5) {
                    IsPj = 1;
                    star = 4;
                    txt_pfjg.setText("满意");
                } else if (v == 4.0) {
                    IsPj = 1;
                    star = 4;
                    txt_pfjg.setText("比较满意");
                } else if (v == 4.5) {
                    IsPj = 1;
                    star = 5;
                    txt_pfjg.setText("比较满意");
                } else if (v == 5.0) {
                    IsPj = 1;
                    star = 5;
                    txt_pfjg.setText("十分满意");
                }
            }
        });
        // Set after the listener, so star and the label start at what the bar shows.
        ratingBar.setRating(5);
        ratingBar.getRating();
    }



    private void getOrderMsg(int orderId, int goodsId) {
        Enqueue.OrderGoods(orderId, goodsId).enqueue(new Callback<OrderGoodsBean>() {
            @Override
            public void onResponse(Call<OrderGoodsBean> call, Response<OrderGoodsBean> response) {
                if (response == null) {
                    return;
                }
                // The picture and name are each applied only when present, but the id is taken in
                // every case.
                OrderGoodsBean body = response.body();
                if (body.getData().getPicUrl() != null) {
                    Glide.with(mContext).load(body.getData().getPicUrl()).into(imgview);
                }
                if (body.getData().getGoodsName() != null) {
                    // Shows the name followed by "x" and the quantity; for example a name "Tea"
                    // with number 2 displays "Teax2".
                    txt_proname.setText(body.getData().getGoodsName() + "x" + body.getData().getNumber());
                }
                // This id, and not the goodsId extra, is what postPj submits.
                orderGoodsId = body.getData().getId();

            }

            // A failure shows nothing and leaves orderGoodsId at 0.
            @Override
            public void onFailure(Call<OrderGoodsBean> call, Throwable t) {

            }
        });

    }

    private void postPj(String orderGoodsId, String content, String star, boolean hasPicture, String[] picUrls) {
        // The dialog is dismissed in onFailure and at the end of onResponse.
        showLoadProgressDilog(PjActivity.this);
        OrderPjBean orderPjBean = new OrderPjBean();
        orderPjBean.setOrderGoodsId(orderGoodsId);
        orderPjBean.setContent(content);
        orderPjBean.setStar(star);
        orderPjBean.setHasPicture(hasPicture);
        orderPjBean.setPicUrls(picUrls);
        Enqueue.OrderComment(orderPjBean).enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }
                // On errno 0 this opens MainActivity with extra num 0 and does not finish this
                // activity; any other errno only closes the dialog.
                if (response.body().getErrno() == 0) {
                    Intent intent=new Intent(PjActivity.this,MainActivity.class);
                    intent.putExtra("num",0);
                    startActivity(intent);

                }
                dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                // The toast shows the throwable's toString text.
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }


    /**
     * type 0 opens the picker and type 1 removes the picture at position; both wait for camera
     * permission.
     */
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(final int type, final int position) {
            // RxPermissions reports the grant as one Boolean in onNext; type and position are
            // final so the observer can read them.
            new RxPermissions(PjActivity.this).request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        switch (type) {
                            case 0:
                                // Images only, up to five per pick, with capture saved through the
                                // "com.talranor.shoop.provider" file provider; GifSizeFilter takes
                                // 320, 320 and 5 × Filter.K × Filter.K.
                                Matisse.from(PjActivity.this)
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
                                // Removal works on the lists the adapter shows, by its position.
                                UriAll.remove(position);
                                PathAll.remove(position);
                                photoAdapter.notifyItemRemoved(position);
                                break;
                        }
                    } else {
                        // A denial shows a toast and neither picks nor removes anything.
                        Toast.makeText(PjActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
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
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The latest pick is appended to the cumulative lists, and the adapter receives the
            // cumulative lists.
            mUris = Matisse.obtainResult(data);
            UriAll.addAll(mUris);
            mPaths = Matisse.obtainPathResult(data);
            PathAll.addAll(mPaths);
            photoAdapter.setData(UriAll, PathAll);
            // Only the first picture of this pick is prepared for upload; picking three pictures
            // uploads just the first, matching the single slot in pic.
            Uri imageUri = mUris.get(0);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            String imagePath = MiPictureHelper.getPath(this, imageUri);
            // The resolved file path is loaded into a bitmap by BitmapUtil and then written out as
            // a File that initData sends on.
            Bitmap bitmap = BitmapUtil.getSmallBitmap(imagePath);
            File ImgFile = BitmapUtil.compressImage(bitmap);
            initData(ImgFile);
            cursor.close();


        }
    }

    /**
     * Uploads straight away when write-storage permission is held; otherwise asks with request
     * code 1 and uploads once it is granted.
     */
    private void initData(File file) {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only one file waits; a second pick before the permission answer replaces the first.
            waitFile = file;
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            upload(file);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Another request code, an empty result (an interrupted request) or a denial all end here
        // with a toast, and waitFile is kept.
        if (requestCode != 1 || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 没有获取到权限，做特殊处理
            Toast.makeText(this, "用户取消使用", Toast.LENGTH_SHORT).show();
        } else if (waitFile != null) {
            upload(waitFile);
            // Cleared so that a later grant does not upload the same file again.
            waitFile = null;
        }
    }

    private void upload(File file) {

        // A separate Retrofit instance is built for each upload against Config.WebHost, with Gson
        // parsing the response.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.WebHost)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitService upload = retrofit.create(RetrofitService.class);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        upload.uploadEvaluation(part)
                .enqueue(new Callback<Data<ImgUrlBean>>() {
                    @Override
                    public void onResponse(Call<Data<ImgUrlBean>> call, Response<Data<ImgUrlBean>> response) {
                        // A missing body returns without touching pic or has, so the review is
                        // still sent without this picture.
                        if (response.body() == null) {
                            return;
                        }
                        Data<ImgUrlBean> body = response.body();
                        if (body.getErrno() == 0) {
                            ImgUrlBean data = body.getData();
                            // Overwrites any earlier URL, so the review carries the most recent
                            // successful upload.
                            pic[0]=data.url;
                            has=true;
                        }
                    }

                    @Override
                    public void onFailure(Call<Data<ImgUrlBean>> call, Throwable t) {
                        // On failure only a toast appears, and has and pic keep their earlier
                        // values.
                        showToast(t.toString());
                    }
                });

    }
}
