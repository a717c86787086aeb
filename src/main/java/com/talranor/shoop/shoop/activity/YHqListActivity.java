/*
 * A coupon picker started for a result. It fetches the coupons for the merchantId extra, drops
 * those with belongsType 2, and lists the rest. Tapping a coupon saves its id, type and discount
 * to preferences and returns result code 1 with merchantId, CouponType and Discount. The "不选择"
 * action and the back button clear the choice by returning -1 values.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.SelectYhqAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.SelectYhqBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YHqListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * The server list replaces this list. The adapter and the click handler both index into this
     * same list, so their positions match.
     */
    private List<SelectYhqBean.ItemsBean> getItems = new ArrayList<>();
    private SelectYhqAdapter yhqZtAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq_list);
        setTitleVisibale(1);
        setTitle("优惠券可用列表");
        // The "不选择" action and the back button write the same values. Both leave the screen with
        // no coupon chosen.
        ShareVisable("不选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // couponId is stored as the string "-1", but platformCouponId is stored as the int
                // -1.
                mPreferencesManager.setcouponId("-1");
                mPreferencesManager.setplatformCouponId(-1);
                Intent intent = new Intent();
                intent.setClass(YHqListActivity.this, OrderActivity.class);
                intent.putExtra("merchantId", mPreferencesManager.getMerchantId());
                intent.putExtra("CouponType", -1);
                intent.putExtra("Discount", -1);
                // Result code 1 is used instead of RESULT_OK, so the caller must check for 1. Here
                // Discount is the int -1, while a picked coupon sends a String.
                setResult(1, intent);
                finish();
            }
        });
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPreferencesManager.setcouponId("-1");
                mPreferencesManager.setplatformCouponId(-1);
                Intent intent = new Intent();
                intent.setClass(YHqListActivity.this, OrderActivity.class);
                intent.putExtra("merchantId", mPreferencesManager.getMerchantId());
                intent.putExtra("CouponType", -1);
                intent.putExtra("Discount", -1);
                setResult(1, intent);
                finish();
            }
        });
        intintView();
    }

    private void intintView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getYhq();
    }

    public void getYhq() {
        // If the merchantId extra is missing, 0 is sent.
        Enqueue.CouponSelectList("0", "0", getIntent().getIntExtra("merchantId", 0))
                .enqueue(new Callback<Data<SelectYhqBean>>() {
                    @Override
                    public void onResponse(Call<Data<SelectYhqBean>> call, Response<Data<SelectYhqBean>> response) {
                        if (response == null) return;
                        Data<SelectYhqBean> data = response.body();
                        if (data.getErrno() == 0) {
                            getItems = data.getData().getItems();
                            // The loop runs backwards so that a removal does not shift items not
                            // yet checked. For example, with belongsType values [2, 2, 1], a
                            // forward loop would remove index 0 and then skip the second item, but
                            // this loop removes both.
                            for (int i = getItems.size() - 1; i >= 0; i--) {
                                if (getItems.get(i).getBelongsType() == 2) {
                                    getItems.remove(i);
                                }
                            }
                            // A vertical GridLayoutManager with a span of 1 lays the coupons out
                            // as a single column.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(YHqListActivity.this, 1, GridLayoutManager.VERTICAL, false);
                            yhqZtAdapter = new SelectYhqAdapter(getItems,YHqListActivity.this);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            // The decoration is added on each successful response. getYhq runs
                            // once from intintView, so it is added one time.
                            recyclerView.addItemDecoration(new SpaceItemDecoration(25));
                            recyclerView.setAdapter(yhqZtAdapter);
                            yhqZtAdapter.setOnItemClickListener(new SelectYhqAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    mPreferencesManager.setcouponId(getItems.get(position).getId() + "");
                                    mPreferencesManager.setplatformCouponId(getItems.get(position).getId());
                                    mPreferencesManager.setCouponInfo(getItems.get(position).getCouponType()+"");
                                    // For couponType 3, the stored discount is multiplied by 10; a
                                    // discount of 0.85 would be stored as "8.5". Other types store
                                    // the value as it is.
                                    if (getItems.get(position).getCouponType() == 3) {
                                        mPreferencesManager.setDisCount((getItems.get(position).getDiscount() * 10.0) + "");
                                    }else {
                                        mPreferencesManager.setDisCount(getItems.get(position).getDiscount() + "");
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(YHqListActivity.this, OrderActivity.class);
                                    intent.putExtra("merchantId", mPreferencesManager.getMerchantId());
                                    // merchantId comes from preferences, not from the launching
                                    // intent. The Discount extra below is the raw value as a
                                    // String and is not scaled by 10, even for type 3.
                                    intent.putExtra("CouponType", getItems.get(position).getCouponType());
                                    //打折
                                    intent.putExtra("Discount", getItems.get(position).getDiscount() + "");
                                    setResult(1, intent);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Data<SelectYhqBean>> call, Throwable t) {
                        showToast(t.toString());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; this screen sets its layout in onCreate.
        return 0;
    }
}
