/*
 * Shows one merchant's storefront with its header details, coupon strip, category list, the goods
 * of the selected category and a cart bar with a cart popup. Loading is a chain of asynchronous
 * Retrofit calls: getShoopMsg sets merchantId and LimitAmount and starts getYhqLIst and getFlData.
 * getFlData with type 0 picks a category and calls getChildProduct, which replaces productBeanList
 * and then calls getCarList to refresh the cart totals and the checkout label. The adapters post
 * Messages to handler, which routes them to the add, quantity-update and delete flows; each flow
 * ends by reloading the cart. The callbacks share productBeanList, getBrandCartgoods, merchantId,
 * categoryId and LimitAmount.
 */
package com.talranor.shoop.shoop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.BrotherAdapter;
import com.talranor.shoop.shoop.adapter.MtShoopCarAdapter;
import com.talranor.shoop.shoop.adapter.ShoopAdapter;
import com.talranor.shoop.shoop.adapter.ShopYhqAdapter;
import com.talranor.shoop.shoop.dialog.showDilog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.AddCartBean;
import com.talranor.shoop.shoop.model.CartDataBean;
import com.talranor.shoop.shoop.model.CheckProBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.MtCarBean;
import com.talranor.shoop.shoop.model.ProNumBean;
import com.talranor.shoop.shoop.model.ProductSeconBean;
import com.talranor.shoop.shoop.model.ProductXqBean;
import com.talranor.shoop.shoop.model.ShoopBean;
import com.talranor.shoop.shoop.model.ShopFlBean;
import com.talranor.shoop.shoop.model.UpdataProBean;
import com.talranor.shoop.shoop.model.YhqBean;
import com.talranor.shoop.shoop.model.YhqListBean;
import com.talranor.shoop.shoop.model.YhqLqBean;
import com.talranor.shoop.shoop.view.GlideRoundTransform;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles clicks on the customer-service, cart-bar and checkout views registered in intintView.
 */
public class ShoopActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclev;
    private RelativeLayout real_kf, reallayout, real_comin;
    private TextView txt_txt;
    private TextView txt_yyamount;
    private TextView txt_amount;
    private TextView txt_lqm;
    private TextView txt_psf;
    private TextView txt_carnum;
    private ImageView shoop_img;
    private TextView shoop_name, txt_jl;
    private ImageView btn_title_left;
    private RelativeLayout real_seach;

    private ImageView img1, img2, img3, img4, img5;

    private ShopYhqAdapter shopYhqAdapter;

    /**
     * Categories of the left list. getFlData replaces this reference, and brotherAdapter receives
     * each new list through updateData.
     */
    private List<ShopFlBean.ItemsBean> categoryListBeans = new ArrayList<>();

    /**
     * Goods of the selected category. Handler cases 3 and 4, CartAdd and the item-click listener
     * all read it by adapter position, so a position is valid only until the next getChildProduct
     * replaces the list.
     */
    private List<ProductSeconBean.GoodsListBean> productBeanList = new ArrayList<>();


    private GridLayoutManager mLayoutManager;
    private BrotherAdapter brotherAdapter;

    /**
     * Shop id from the launching intent. onRestart reuses it to reload the whole screen.
     */
    private int ShoopId;
    /**
     * LimitAmount is the merchant's minimum order amount as text; getCarList parses it with
     * BigDecimal. phoneNumber is dialled from the service dialog and is passed on to the goods
     * detail screen.
     */
    private String LimitAmount, phoneNumber;
    private int sdTime;
    private RelativeLayout lin_shop;
    private TextView txt_lm;
    private TextView adress;


    private RefreshLayout ptrRemind;

    private RecyclerView recview_product;
    private ShoopAdapter shoopAdapter;
    /**
     * Product specs of the last fetched goods detail. Only the id of the first entry is used, as
     * the productId for cart requests.
     */
    private List<ProductXqBean.ProductListBean> list = new ArrayList<>();


    //关联二级菜单
    private RecyclerView recview_recy;
    /**
     * Reset to 1 on a category change and when the cart is emptied.
     */
    private int page = 1;


    /**
     * Goods count from the last cart refresh. Checkout requires it to be above zero.
     */
    private int CarNumber = 0;
    /**
     * merchantId stays 0 until the shop details arrive. Checkout is blocked only while
     * businessStatus is 0.
     */
    private int merchantId = 0, businessStatus = 0;
    private MtCarBean.CartTotalBean cartTotalBean;
    private LinearLayout linerlayout;
    private String CheckedGoodsAmount;
    /**
     * Cart lines from the last getCarList. At checkout the first line supplies the cart id and
     * merchant id, and handler case 1 looks lines up by popup position.
     */
    private List<MtCarBean.CartListBean> getBrandCartgoods = new ArrayList<>();
    private MtShoopCarAdapter mtShoopCarAdapter;

    private List<YhqBean.ItemsBean> getItems = new ArrayList<>();

    private List<YhqListBean.ItemsBean> listyhq = new ArrayList<>();
    private List<ProductSeconBean.GoodsListBean> getGoods = new ArrayList<>();
    /**
     * Holds the required-item category name while the required-goods check is running; otherwise
     * it is empty.
     */
    private String bxp = "";
    /**
     * Set by the required-goods check: true when the cart holds the required goods or the required
     * category is empty.
     */
    private boolean IsNext = false;
    private Dialog dialogt;

    /**
     * Receives the button Messages from ShoopAdapter and MtShoopCarAdapter. The data Bundle
     * carries "id", "num", "postion" and "allnum".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // Add to cart: fetches the goods detail with type "1", which leads to CartAdd.
                    getProductMsg(msg.getData().getInt("id"), msg.getData().getString("num"), "1", msg.getData().getInt("postion"), msg.getData().getInt("allnum"));
                    break;
                case 1:
                    // Quantity change in the cart popup. The position indexes getBrandCartgoods,
                    // so an empty list is skipped to avoid an IndexOutOfBoundsException.
                    if (getBrandCartgoods.size() > 0) {
                        getUpdate(getBrandCartgoods.get(msg.getData().getInt("postion")).getProductId() + "", getBrandCartgoods.get(msg.getData().getInt("postion")).getGoodsId() + "", msg.getData().getString("num"), getBrandCartgoods.get(msg.getData().getInt("postion")).getId() + "", msg.getData().getInt("postion"));
                    }
                    break;
                case 2:
                    // Removes from the cart the lines whose goodsId equals the given id.
                    setProId(msg.getData().getInt("id"), msg.getData().getInt("postion"), "0");

                    break;
                case 3:
                    // Quantity change on a goods row: type "0" leads to getUpdate with that row's
                    // cartId.
                    getProductMsg(msg.getData().getInt("id"), msg.getData().getString("num"), "0", msg.getData().getInt("postion"), msg.getData().getInt("allnum"));
                    break;
                case 4:
                    // Same removal as case 2, but the goods id is taken from the goods row at the
                    // posted position.
                    setProId(productBeanList.get(msg.getData().getInt("postion")).getId(), msg.getData().getInt("postion"), "");
                    break;
            }
        }
    };

    /**
     * The content view is set directly in onCreate.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoop);
        setTitleVisibale(0);
        intintView();
    }

    /**
     * Binds the views, sets their listeners and adapters, then starts the load chain through
     * getShoopMsg.
     */
    private void intintView() {

        txt_lm = findViewById(R.id.txt_lm);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        lin_shop = findViewById(R.id.lin_shop);
        recyclev = findViewById(R.id.recyclev);
        txt_lqm = findViewById(R.id.txt_lqm);
        txt_lqm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Logged-in users go through getYhqList, which claims every coupon that still has
                // stock. Everyone else is sent to login.
                if (getIfLogin()) {
                    getYhqList();

                } else {
                    goLogin(ShoopActivity.this);
                }

            }
        });
        txt_yyamount = findViewById(R.id.txt_yyamount);

        linerlayout = findViewById(R.id.liner);
        ptrRemind = findViewById(R.id.ptrRemind);

        shoop_img = findViewById(R.id.shoop_img);
        shoop_name = findViewById(R.id.shoop_name);
        txt_jl = findViewById(R.id.txt_jl);
        adress = findViewById(R.id.adress);

        txt_adress = findViewById(R.id.txt_adress);

        recview_recy = findViewById(R.id.recview_recy);

        recview_product = findViewById(R.id.recview_product);
        real_kf = findViewById(R.id.real_kf);

        real_kf.setOnClickListener(this);

        reallayout = findViewById(R.id.reallayout);
        reallayout.setOnClickListener(this);
        real_comin = findViewById(R.id.real_comin);

        real_comin.setOnClickListener(this);

        txt_txt = findViewById(R.id.txt_txt);

        txt_psf = findViewById(R.id.txt_psf);
        txt_amount = findViewById(R.id.txt_amount);

        txt_carnum = findViewById(R.id.txt_carnum);

        btn_title_left = findViewById(R.id.btn_left);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShoopActivity.this.finish();
            }
        });
        real_seach = findViewById(R.id.real_seach);
        real_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShoopActivity.this, SeachActivity.class);
                startActivity(intent);

            }
        });
        // Defaults to 0 when the launching intent has no "id" extra.
        ShoopId = getIntent().getIntExtra("id", 0);


        // The adapter starts with the empty field list. Later lists reach it through updateData.
        brotherAdapter = new BrotherAdapter(this, categoryListBeans);
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recview_recy.setLayoutManager(mLayoutManager);
        recview_recy.setAdapter(brotherAdapter);
        brotherAdapter.setOnItemClickListener(new BrotherAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                // A category click records the new categoryId and reloads that category's goods
                // for the current merchantId.
                page = 1;
                categoryId = categoryListBeans.get(postion).getId();
                brotherAdapter.setSelectPosition(postion);
                brotherAdapter.notifyDataSetChanged();

                getChildProduct(merchantId, categoryId);
            }
        });

        // The adapter receives the handler so row buttons can post cart Messages.
        shoopAdapter = new ShoopAdapter(productBeanList, this, handler);
        // This local layout manager shadows the mLayoutManager field.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recview_product.setLayoutManager(mLayoutManager);
        recview_product.addItemDecoration(new SpaceItemDecoration(0));
        recview_product.setAdapter(shoopAdapter);

        // Spacing for the coupon strip. Its layout manager and adapter are set later in
        // getYhqLIst.
        recyclev.addItemDecoration(new SpaceItemDecoration(12));
        shoopAdapter.setOnItemClickListener(new ShoopAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion) {


                Intent intent = new Intent();
                intent.setClass(ShoopActivity.this, ProductXqActivity.class);
                intent.putExtra("proId", productBeanList.get(postion).getId());
                intent.putExtra("merchantId", productBeanList.get(postion).getMerchantId());
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("LimitAmount", LimitAmount);
                intent.putExtra("sdTime", sdTime);
                // With a promotion name, "dicount" carries the discounted price and "dzprice" the
                // retail price. Without one they carry the retail and counter prices. For example,
                // discount 8, retail 10 and counter 12 give 8/10 with a promotion and 10/12
                // without.
                if (productBeanList.get(postion).getPromotionName() != null) {

                    intent.putExtra("dicount", productBeanList.get(postion).getDiscountPrice() + "");
                    intent.putExtra("dzprice", productBeanList.get(postion).getRetailPrice() + "");
                } else {
                    intent.putExtra("dicount", productBeanList.get(postion).getRetailPrice() + "");
                    intent.putExtra("dzprice", productBeanList.get(postion).getCounterPrice() + "");
                }

                startActivity(intent);
            }
        });
        getShoopMsg(ShoopId);

    }


    /**
     * Loads the coupon list (first argument 4) for this merchant, drops coupons whose received
     * count equals their total, and sends a claim for each remaining one. If the server returns an
     * empty list, no toast is shown.
     */
    private void getYhqList() {
        Enqueue.getYhqList(4, merchantId).enqueue(new retrofit2.Callback<Data<YhqListBean>>() {
            @Override
            public void onResponse(Call<Data<YhqListBean>> call, Response<Data<YhqListBean>> response) {

                if (response == null) {
                    return;
                }
                Data<YhqListBean> bean = response.body();

                if (bean.getErrno() == 0) {

                    listyhq = bean.getData().getItems();
                    if (listyhq.size() > 0) {

                        // Iterating backwards lets remove(i) run without shifting entries not yet
                        // visited. With 3 items, removing index 2 leaves indices 0 and 1 unchanged
                        // for the next checks.
                        for (int i = listyhq.size() - 1; i >= 0; i--) {
                            if (listyhq.get(i).getTotal() == listyhq.get(i).getReceivedNum()) {
                                listyhq.remove(i);
                            }
                        }
                        if (listyhq.size() > 0) {
                            for (int i = 0; i < listyhq.size(); i++) {
                                getYhq(listyhq.get(i).getCouponId());
                            }
                        } else {
                            showToast("亲,领券时间为" + "" + "记得准时来哦");
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<Data<YhqListBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getShoopMsg(ShoopId);
    }

    /**
     * Fills the shop coupon strip. lin_shop is hidden when no coupon has stock left; when some
     * remain, it also calls getYhqList, which claims them.
     */
    private void getYhqLIst(int merchantId) {

        Enqueue.getYhqshop(merchantId).enqueue(new retrofit2.Callback<Data<YhqBean>>() {
            @Override
            public void onResponse(Call<Data<YhqBean>> call, Response<Data<YhqBean>> response) {

                if (response == null) {
                    return;
                }
                Data<YhqBean> bean = response.body();
                if (bean.getErrno() == 0) {
                    getItems = bean.getData().getItems();
                    if (getItems.size() > 0) {

                        for (int i = getItems.size() - 1; i >= 0; i--) {
                            if (getItems.get(i).getTotal() == getItems.get(i).getReceivedNum()) {
                                getItems.remove(i);
                            }
                        }
                        if (getItems.size() > 0) {
                            lin_shop.setVisibility(View.VISIBLE);
                            // One-row horizontal grid for the coupon strip.
                            GridLayoutManager mLayoutManager = new GridLayoutManager(ShoopActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
                            shopYhqAdapter = new ShopYhqAdapter(getItems, ShoopActivity.this);
                            recyclev.setLayoutManager(mLayoutManager);
                            recyclev.setAdapter(shopYhqAdapter);
                            getYhqList();
                        } else {
                            lin_shop.setVisibility(View.GONE);
                        }
                    } else {
                        lin_shop.setVisibility(View.GONE);
                    }
                }
                // Dismisses the progress dialog opened by getShoopMsg.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<YhqBean>> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.real_kf:

                // Confirming the dialog starts a call to the shop's phoneNumber.
                showPopHd("暂不支持在线咨询，是否开启语音咨询？", "取消", "立即咨询", new showDilog.OKButtonOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, View v) {
                        callPhone(phoneNumber);

                    }
                }, null);
                break;
            case R.id.reallayout:
                // The cart popup opens only when the last refresh returned cart lines.
                if (getBrandCartgoods.size() > 0) {

                    showPopMsg(this);
                }
                break;
            case R.id.real_comin:
                if (CarNumber > 0) {
                    // A status of 0 shows the closed notice. Any other value continues to
                    // checkout.
                    if (businessStatus == 0) {

                        showPopHd("非常抱歉本店今日已打烊，记得明天早点来哦~~", "确定", "取消", null, null);
                    } else {
                        // This refresh is asynchronous. The label check on the next line reads the
                        // text set by the previous refresh.
                        getCarList();
                        // Checkout proceeds only when getCarList has set the label to the exact
                        // text "去结算", which happens when the cart total reaches LimitAmount.
                        if (txt_txt.getText().toString().equals("去结算")) {


                            if (categoryListBeans.size() > 0) {
                                for (int i = 0; i < categoryListBeans.size(); i++) {
                                    // The loop stops at the required-item category.
                                    if ("必选品".equals(categoryListBeans.get(i).getName())) {
                                        // bxp is set before the request is sent, so the
                                        // direct-checkout branch below is skipped while the
                                        // required-goods check runs.
                                        bxp = categoryListBeans.get(i).getName();
                                        Enqueue.getProListPro(merchantId, categoryListBeans.get(i).getId()).enqueue(new retrofit2.Callback<Data<ProductSeconBean>>() {
                                            @Override
                                            public void onResponse(Call<Data<ProductSeconBean>> call, Response<Data<ProductSeconBean>> response) {
                                                if (response == null) {
                                                    return;
                                                }
                                                Data<ProductSeconBean> bean = response.body();
                                                ProductSeconBean productBean = bean.getData();
                                                if (bean.getErrno() == 0) {
                                                    getGoods.clear();
                                                    getGoods = productBean.getGoodsList();
                                                    if (getGoods.size() > 0) {
                                                        //如果结果集包括
                                                        for (int i = 0; i < getBrandCartgoods.size(); i++) {
                                                            // A cart entry named as the required category's
                                                            // first product ends the search.
                                                            if (getBrandCartgoods.get(i).getGoodsName().equals(getGoods.get(0).getName())) {
                                                                IsNext = true;
                                                                break;
                                                            } else {
                                                                IsNext = false;
                                                            }
                                                        }
                                                    } else {
                                                        // An empty required category does not block
                                                        // checkout.
                                                        IsNext = true;
                                                    }
                                                    if (IsNext) {
                                                        // The first cart line's id and merchant id are
                                                        // stored in preferences before OrderActivity opens.
                                                        // This needs getBrandCartgoods to be non-empty.
                                                        mPreferencesManager.setcartId(getBrandCartgoods.get(0).getId() + "");
                                                        mPreferencesManager.setMerchantId(getBrandCartgoods.get(0).getMerchantId() + "");
                                                        Intent intent = new Intent();
                                                        intent.setClass(ShoopActivity.this, OrderActivity.class);
                                                        intent.putExtra("merchantId", getBrandCartgoods.get(0).getMerchantId());
                                                        startActivity(intent);
                                                    } else {
                                                        showToast("请选择必选品");
                                                    }

                                                } else {
                                                    showToast(bean.getErrmsg());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Data<ProductSeconBean>> call, Throwable t) {
                                                showToast(t.toString());
                                            }
                                        });
                                        // The break keeps bxp set to the required name. Every
                                        // category that does not match resets bxp, so bxp ends
                                        // empty when no category matches.
                                        break;
                                    } else {
                                        bxp = "";
                                    }

                                }
                            } else {
                                bxp = "";
                            }


                            // Without a required category, checkout opens OrderActivity at once,
                            // with the same stored values as above.
                            if (!bxp.equals("必选品")) {
                                mPreferencesManager.setcartId(getBrandCartgoods.get(0).getId() + "");
                                mPreferencesManager.setMerchantId(getBrandCartgoods.get(0).getMerchantId() + "");
                                Intent intent = new Intent();
                                intent.setClass(ShoopActivity.this, OrderActivity.class);
                                intent.putExtra("merchantId", getBrandCartgoods.get(0).getMerchantId());
                                startActivity(intent);


                            }
                        }


                    }

                } else {
                    showToast("请选择要购买的商品...");
                }
                break;
        }
    }


    /**
     * Shows a progress dialog, loads the shop details and fills the header. It then sets
     * merchantId and enqueues the coupon and category loads. LimitAmount is assigned later in this
     * same callback, so it is set before any of those responses can run.
     */
    private void getShoopMsg(int id) {

        showLoadProgressDilog(this);

        Enqueue.getShoopMsg(id).enqueue(new retrofit2.Callback<ShoopBean>() {
            @Override
            public void onResponse(Call<ShoopBean> call, Response<ShoopBean> response) {
                if (response == null) {
                    return;
                }
                ShoopBean bean = response.body();

                if (bean.getErrno() == 0) {
                    if (bean.getData() != null) {
                        if (bean.getData().getMerchantName() != null) {
                            shoop_name.setText(bean.getData().getMerchantName());
                        }

                        if (bean.getData().getLogo() != null) {
                            Glide.with(ShoopActivity.this)
                                    .load(bean.getData().getLogo())
                                    .transform(new CenterCrop(ShoopActivity.this), new GlideRoundTransform(ShoopActivity.this))
                                    .into(shoop_img);
                        }

                        if ((bean.getData().getLevel() + "") != null) {


                            // Levels 1 to 5 show img1 and the text "1.0" to "5.0". Any other level
                            // leaves both unchanged.
                            if (bean.getData().getLevel() == 1) {
                                img1.setVisibility(View.VISIBLE);
                                txt_lm.setText("1.0");
                            } else if (bean.getData().getLevel() == 2) {
                                img1.setVisibility(View.VISIBLE);
                                txt_lm.setText("2.0");
                            } else if (bean.getData().getLevel() == 3) {
                                img1.setVisibility(View.VISIBLE);
                                txt_lm.setText("3.0");
                            } else if (bean.getData().getLevel() == 4) {
                                img1.setVisibility(View.VISIBLE);
                                txt_lm.setText("4.0");
                            } else if (bean.getData().getLevel() == 5) {
                                img1.setVisibility(View.VISIBLE);
                                txt_lm.setText("5.0");
                            }


                        }
                        if (bean.getData().getBusinessAdress() != null) {

                            // The full province, city, area and street text goes into txt_adress
                            // and is used for the distance lookup. The visible adress label shows
                            // only the street part.
                            txt_adress.setText(bean.getData().getBusinessProvince() + bean.getData().getBusinessCity() +
                                    bean.getData().getBusinessArea() + bean.getData().getBusinessAdress());
                            adress.setText("地址：" + bean.getData().getBusinessAdress());
                            if (!txt_adress.getText().toString().equals("")) {

                                txt_jl.setText("当前距您: " + getGeoPointBystr(ShoopActivity.this, txt_adress.getText().toString()));
                            }
                        }
                        if (bean.getData().getMobile() != null) {
                            phoneNumber = bean.getData().getMobile();
                        }
                        // merchantId must be set before getYhqLIst and getFlData, because the
                        // later calls in the chain read the field.
                        merchantId = bean.getData().getId();
                        getYhqLIst(merchantId);
                        getFlData(merchantId, 0);

                        if ((bean.getData().getBusinessStatus() + "") != null) {

                            businessStatus = bean.getData().getBusinessStatus();
                            // Status 1 shows the open label. Any other value shows the closed
                            // label, and the value is kept for the checkout check.
                            if (bean.getData().getBusinessStatus() == 1) {

                                txt_yyamount.setText("营业中");

                            } else {
                                txt_yyamount.setText("已打烊");
                            }
                        } else {
                            businessStatus = 0;
                        }
                        if ((bean.getData().getLimitAmount() + "") != null) {

                            LimitAmount = bean.getData().getLimitAmount() + "";
                            // Shows the minimum order amount, for example "￥20起送" when the limit
                            // is 20.
                            txt_txt.setText("￥" + bean.getData().getLimitAmount() + "起送");
                        }


                    }


                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ShoopBean> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }


    /**
     * Id of the selected category. deletPro reloads this category after a cart removal.
     */
    private int categoryId;

    /**
     * Loads the categories. Type 0 picks the starting category and loads its goods. Type 1, used
     * by getCarList, only refreshes the list, so the cart refresh does not start another goods
     * load.
     */
    private void getFlData(int merchantId, int type) {
        Enqueue.getShopFl(merchantId).enqueue(new retrofit2.Callback<Data<ShopFlBean>>() {
            @Override
            public void onResponse(Call<Data<ShopFlBean>> call, Response<Data<ShopFlBean>> response) {
                if (response == null) {
                    return;
                }
                Data<ShopFlBean> bean = response.body();

                if (bean.getErrno() == 0) {
                    ShopFlBean categoryBean = bean.getData();
                    if (categoryBean.getItems() != null) {
                        categoryListBeans = categoryBean.getItems();
                        if (categoryListBeans.size() > 0) {
                            brotherAdapter.updateData(categoryListBeans);
                            if (type == 0) {

                                // A "menuItemId" extra of 0 or -1 selects the first category.
                                // Otherwise the category with that id is selected. If no id
                                // matches, categoryId keeps its previous value and the selection
                                // is unchanged.
                                if ((getIntent().getIntExtra("menuItemId", 0) == -1) || (getIntent().getIntExtra("menuItemId", 0) == 0)) {
                                    categoryId = categoryListBeans.get(0).getId();
                                    brotherAdapter.setSelectPosition(0);

                                } else {


                                    for (int i = 0; i < categoryListBeans.size(); i++) {
                                        if (categoryListBeans.get(i).getId() == getIntent().getIntExtra("menuItemId", 0)) {
                                            categoryId = categoryListBeans.get(i).getId();
                                            brotherAdapter.setSelectPosition(i);
                                        }
                                    }


                                }

                                // Uses the merchantId field, which holds the same value as the
                                // parameter here.
                                getChildProduct(ShoopActivity.this.merchantId, categoryId);


                            }


                        }
                    }
                } else {
                    showToast(bean.getErrmsg());
                }

            }

            @Override
            public void onFailure(Call<Data<ShopFlBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });

    }


    /**
     * Loads the goods of one category, replaces productBeanList, pushes it to the adapter and then
     * refreshes the cart.
     */
    private void getChildProduct(int merchantId, int menuItemId) {
        Log.d("YYYYYYNNNHHH", merchantId + "    " + menuItemId);
        Enqueue.getProListPro(merchantId, menuItemId).enqueue(new retrofit2.Callback<Data<ProductSeconBean>>() {
            @Override
            public void onResponse(Call<Data<ProductSeconBean>> call, Response<Data<ProductSeconBean>> response) {
                if (response == null) {
                    return;
                }
                Data<ProductSeconBean> bean = response.body();
                ProductSeconBean productBean = bean.getData();
                if (bean.getErrno() == 0) {
                    // clear() empties the old list object before the field is pointed at the
                    // server's list.
                    productBeanList.clear();
                    productBeanList = productBean.getGoodsList();
                    shoopAdapter.updateData(productBeanList);
                    getCarList();

                } else {
                    showToast(bean.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<ProductSeconBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });

    }


    /**
     * Holds the full address text that getShoopMsg builds for the distance lookup.
     */
    private TextView txt_adress;

    /**
     * Adds goods to the cart. On success the row at postion gets allnum as its quantity and the
     * response data as its cartId, and then the cart is refreshed. Error 711 shows the sold-out
     * dialog, and 501 offers to log in. Other error codes show nothing.
     */
    private void CartAdd(String goodsId, String number, String productId, int postion, int allnum) {
        AddCartBean bean = new AddCartBean();
        bean.setGoodsId(goodsId);
        bean.setNumber(number);
        bean.setProductId(productId);
        Enqueue.CartAdd(bean).enqueue(new retrofit2.Callback<ProNumBean>() {
            @Override
            public void onResponse(Call<ProNumBean> call, Response<ProNumBean> response) {

                if (response == null) {
                    return;
                }
                ProNumBean bean = response.body();
                if (bean.getErrno() == 0) {
                    productBeanList.get(postion).setNum(allnum);
                    productBeanList.get(postion).setCartId(bean.getData());
                    shoopAdapter.updateData(productBeanList);
                    shoopAdapter.notifyDataSetChanged();
                    getCarList();


                } else {

                    if (bean.getErrno() == 711) {

                        showPopHd("该产品太火爆了已经卖完啦，记得明天早点来哦~~", "取消", "确定", null, null);

                    } else if (bean.getErrno() == 501) {

                        showPopHd("亲，为更好的服务您，请您先登录！", "取消", "确定", new showDilog.OKButtonOnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, View v) {
                                goLogin(ShoopActivity.this);
                            }
                        }, null);

                    }
                }
            }

            @Override
            public void onFailure(Call<ProNumBean> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    //商品详情
    private void getProductMsg(int id, String number, String type, int postion, int allnum) {

        showLoadProgressDilog(this);
        Enqueue.GoodsDetail(id).enqueue(new retrofit2.Callback<Data<ProductXqBean>>() {
            @Override
            public void onResponse(Call<Data<ProductXqBean>> call, Response<Data<ProductXqBean>> response) {
                if (response == null) {
                    return;
                }
                Data<ProductXqBean> bean = response.body();
                if (bean.getErrno() == 0) {
                    ProductXqBean data = bean.getData();
                    // When the detail has no product list, list keeps the specs from the previous
                    // call.
                    if (data.getProductList() != null) {
                        list = data.getProductList();

                    }
                    if (type.equals("1")) {

                        CartAdd(id + "", number, list.get(0).getId() + "", postion, allnum);
                    } else {

                        getUpdate(list.get(0).getId() + "", id + "", number, productBeanList.get(postion).getCartId() + "", postion);

                    }

                } else {
                    showToast(bean.getErrmsg());

                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<ProductXqBean>> call, Throwable t) {
                showToast(t.toString());

                dismissProgressDialog();
            }
        });
    }

    /**
     * Reloads the cart for merchantId and updates the count, the amount and the checkout label. It
     * then refreshes the categories with type 1.
     */
    private void getCarList() {
        Enqueue.getCartList(merchantId).enqueue(new retrofit2.Callback<Data<MtCarBean>>() {
            @Override
            public void onResponse(Call<Data<MtCarBean>> call, Response<Data<MtCarBean>> response) {
                if (response == null) {
                    return;
                }
                Data<MtCarBean> bean = response.body();
                if (bean.getErrno() == 0) {
                    // An open cart popup's adapter keeps the previous list. The field points to the new
                    // list.
                    getBrandCartgoods = bean.getData().getCartList();
                    cartTotalBean = bean.getData().getCartTotal();
                    if ((cartTotalBean.getGoodsCount() + "") != null) {
                        // CarNumber mirrors the badge and gates checkout in onClick.
                        CarNumber = cartTotalBean.getGoodsCount();
                        txt_carnum.setText(cartTotalBean.getGoodsCount() + "");
                    }
                    Log.e("TTTTTTTTGGGGG", cartTotalBean.getGoodsAmount() + "");
                    txt_amount.setText("￥" + cartTotalBean.getGoodsAmount());
                    CheckedGoodsAmount = cartTotalBean.getGoodsAmount() + "";
                    // LimitAmount must be a numeric string here. Null would throw
                    // NullPointerException, and non-numeric text would throw
                    // NumberFormatException.
                    BigDecimal bLimitAmount = new BigDecimal(LimitAmount);
                    BigDecimal bCheckedGoodsAmount = new BigDecimal(CheckedGoodsAmount);

                    // Below the merchant's minimum the label shows the difference, as on the goods
                    // page. The checkout branch in onClick tests for exactly "去结算".
                    if (bLimitAmount.subtract(bCheckedGoodsAmount).compareTo(new BigDecimal("0")) > 0) {
                        // For example, a limit of 20 and an amount of 12.5 give a difference of
                        // 7.5, so the label reads "差7.5起送". An amount of 20 gives 0, which is not
                        // above zero, so the label reads "去结算".
                        txt_txt.setText("差" + (bLimitAmount.subtract(bCheckedGoodsAmount)) + "起送");
                    } else {
                        txt_txt.setText("去结算");
                    }


                    // Type 1 skips the goods reload, which avoids a loop through getChildProduct
                    // and back into this method.
                    getFlData(merchantId, 1);

                }
            }

            @Override
            public void onFailure(Call<Data<MtCarBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }


    /**
     * Empties the cart list locally and in the popup adapter at once. The current category is
     * reloaded from its first page when the delete answers.
     */
    private void upData(MtShoopCarAdapter mtShoopCarAdapter) {
        getBrandCartgoods.clear();
        mtShoopCarAdapter.updateData(getBrandCartgoods);
        mtShoopCarAdapter.notifyDataSetChanged();
        page = 1;
    }

    /**
     * number must be a plain integer string, because it is parsed when the update succeeds.
     */
    public void getUpdate(String productId, String goodsId, String number, String cartId, int postion) {
        UpdataProBean updataBean = new UpdataProBean();
        updataBean.setGoodsId(goodsId);
        updataBean.setId(cartId);
        updataBean.setNumber(number);
        updataBean.setProductId(productId);
        Enqueue.CartUpdate(updataBean).enqueue(new retrofit2.Callback<Data<CartDataBean>>() {
            @Override
            public void onResponse(Call<Data<CartDataBean>> call, Response<Data<CartDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<CartDataBean> bean = response.body();
                if (bean.getErrno() == 0) {
                    // The goods row of this cart line is updated locally. The cart totals come
                    // from the getCarList call that follows.
                    for (ProductSeconBean.GoodsListBean goods : productBeanList) {
                        if ((goods.getId() + "").equals(goodsId)) {
                            goods.setNum(Integer.parseInt(number));
                        }
                    }
                    shoopAdapter.updateData(productBeanList);
                    shoopAdapter.notifyDataSetChanged();
                    getCarList();
                }
            }

            @Override
            public void onFailure(Call<Data<CartDataBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });

    }


    /**
     * Product ids for the next delete request, rebuilt by setStr and setProId.
     */
    private int[] productIds;

    /**
     * Sends the delete for the given product ids, then reloads the goods and the cart. The error
     * code is not checked.
     */
    private void deletPro(final int[] goodsIds, final int postion, final String type) {
        showLoadProgressDilog(this);
        CheckProBean checkProBean = new CheckProBean();
        checkProBean.setProductIds(goodsIds);
        Enqueue.CartDelete(checkProBean).enqueue(new retrofit2.Callback<Data<CartDataBean>>() {
            @Override
            public void onResponse(Call<Data<CartDataBean>> call, Response<Data<CartDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<CartDataBean> bean = response.body();

                // The current category and the cart are reloaded whatever the response body
                // contains.
                getChildProduct(merchantId, categoryId);
                getCarList();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<CartDataBean>> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    /**
     * Collects the productId of every cart line and deletes them all. It is used by the popup's
     * clear button.
     */
    private void setStr() {
        productIds = new int[getBrandCartgoods.size()];
        for (int i = 0; i < getBrandCartgoods.size(); i++) {

            productIds[i] = getBrandCartgoods.get(i).getProductId();
        }
        deletPro(productIds, 0, "0");
    }

    /**
     * The array is sized to the whole cart, but only lines whose goodsId equals proId are filled,
     * and the other slots stay 0. For a 3-line cart that matches at index 1, the request carries
     * [0, productId, 0]. postion ends as the last matching index.
     */
    private void setProId(int proId, int postion, String type) {

        productIds = new int[getBrandCartgoods.size()];


        if (getBrandCartgoods.size() > 0) {
            for (int i = 0; i < getBrandCartgoods.size(); i++) {
                if (proId == getBrandCartgoods.get(i).getGoodsId()) {
                    productIds[i] = getBrandCartgoods.get(i).getProductId();
                    postion = i;
                }
            }
        }
        deletPro(productIds, postion, type);
    }

    /**
     * Opens the cart popup as a full-width dialog listing getBrandCartgoods. Its adapter shares
     * the handler, so quantity buttons post Message 1, and the clear button deletes every line.
     */
    public void showPopMsg(Context context) {


        dialogt = new Dialog(context, R.style.transparentFrameWindowStyle);
        LayoutInflater from = getLayoutInflater();
        View view = from.inflate(R.layout.car, null);

        dialogt.setContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialogt.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);


        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // For example, a bar height of 100 gives a y offset of 3 × 100 + 180 = 480.
        wl.y = linerlayout.getHeight() * 3 + 180;  //这里控制弹窗中的动画位置,最重要
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;


        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        TextView txt_qkgwc = view.findViewById(R.id.txt_qkgwc);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);


        // The adapter is given the list object the field holds at this moment.
        mtShoopCarAdapter = new MtShoopCarAdapter(this, getBrandCartgoods, handler);
        recyclerView.addItemDecoration(new SpaceItemDecoration(25));
        recyclerView.setAdapter(mtShoopCarAdapter);
        mtShoopCarAdapter.notifyDataSetChanged();
        txt_qkgwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setStr sends the delete request, and deletPro reloads when it answers. upData
                // empties getBrandCartgoods and the popup at once.
                setStr();

                upData(mtShoopCarAdapter);

                dialogt.dismiss();
            }
        });


        // Applies the position and size to the dialog window before it is shown.
        dialogt.onWindowAttributesChanged(wl);

        // Touching outside the popup closes it without changing the cart.
        dialogt.setCanceledOnTouchOutside(true);
        dialogt.show();
    }


    /**
     * Sends a claim for one coupon. Only a network failure is reported, as a toast; the response
     * errno is read but does not change the screen.
     */
    private void getYhq(int couponId) {
        YhqLqBean yhqLqBean = new YhqLqBean();
        yhqLqBean.setCouponId(couponId);

        Enqueue.CouponReceive(yhqLqBean).enqueue(new retrofit2.Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<IndexDataBean> body = response.body();
                int errno = body.getErrno();
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });

    }

}
