/*
 * Shows one goods' detail page and lets the user pick a specification, add it to the cart, buy it
 * at once, collect it, and manage the merchant's cart. getProductMsg loads the details and fills
 * every section, then calls getSendProMsg for related goods, which also calls getNum to refresh
 * the cart totals. The cart rows live in getBrandCartgoods, which each getNum response replaces;
 * the add, update and delete requests all end by calling getNum again. The chosen specification
 * values live in listMsg, which stays null until the details arrive. The specification click
 * listener sets kcNumber, goodId and productId from listMsg, and add and buy both read them.
 */
package com.talranor.shoop.shoop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.MtShoopCarAdapter;
import com.talranor.shoop.shoop.adapter.PjAdapter;
import com.talranor.shoop.shoop.adapter.ProCsAdapter;
import com.talranor.shoop.shoop.adapter.ProductGgAdapter;
import com.talranor.shoop.shoop.adapter.QuestionAdapter;
import com.talranor.shoop.shoop.adapter.TjProductAdapter;
import com.talranor.shoop.shoop.dialog.showDilog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.AddCartBean;
import com.talranor.shoop.shoop.model.CartDataBean;
import com.talranor.shoop.shoop.model.CheckProBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.MtCarBean;
import com.talranor.shoop.shoop.model.ProNumBean;
import com.talranor.shoop.shoop.model.ProductBean;
import com.talranor.shoop.shoop.model.ProductXqBean;
import com.talranor.shoop.shoop.model.UpdataProBean;
import com.talranor.shoop.shoop.model.YzmCodeBean;
import com.talranor.shoop.shoop.utils.getHtmlData;
import com.talranor.shoop.shoop.utils.listToString;
import com.talranor.shoop.shoop.view.AmountView;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick switch handles every view that intintView registers with setOnClickListener(this).
 */
public class ProductXqActivity extends BaseActivity implements View.OnClickListener {
    private WebView webview;
    private TextView txt_name;
    private TextView txt_txt;
    private ImageView img_add;
    private AmountView mAmountView;
    private TextView txtnum;
    private ImageView img_jjj;
    private RelativeLayout real_kf;//客服
    private RelativeLayout reallayout;//购物车
    private TextView txt_carnumber;//数量
    private TextView txt_amount;//金额
    private RelativeLayout real_comin;//去结算
    private TextView txt_selectNum;
    private TextView txt_proyj;//原价
    /**
     * Read from the intent extra with 0 as the default, and replaced when a related goods is
     * tapped; getNum and the quantity buttons compare it with each cart row's goods id.
     */
    private int proId;
    private int merchantId;
    private RecyclerView recyclerView;
    private RecyclerView proCsView;
    private RecyclerView product_recyclev;
    private RecyclerView rvclerview;
    private TextView txt_proname;
    private TextView txt_proxj;
    private TextView txt_shopname;
    private RecyclerView rcler_pjnr;
    private Banner banner_lb;
    private TextView txt_ggname;
    private TextView txt_proms;
    private TextView txt_carnum;
    private NestedScrollView myscrollview;//滚动
    private TextView txt_time;
    private LinearLayout linerlayout;
    private RelativeLayout real_diolog;
    private ImageView img_close;
    private Dialog dialogt;
    private RelativeLayout real_car;
    private TextView real_sc;
    private RelativeLayout real_jgwc;
    private RelativeLayout real_ljgm;
    private RelativeLayout real_ggcs;
    private ImageView img_sc;
    private MtShoopCarAdapter mtShoopCarAdapter;
    private GridLayoutManager mLayoutManager;
    private TjProductAdapter tjProductAdapter;
    private ProductGgAdapter productGgAdapter;
    //常见问题
    private QuestionAdapter questionAdapter;
    private ProCsAdapter proCsAdapter;
    private PjAdapter pjAdapter;
    private ProductXqBean.BrandBean brandBean;
    private ProductXqBean.InfoBean infoBean;
    /**
     * Product variants from the details response; each one's specification list is matched against
     * listMsg, and the plus and minus buttons use entry 0.
     */
    private List<ProductXqBean.ProductListBean> list = new ArrayList<>();
    private List<ProductXqBean.IssueBean> listqueston = new ArrayList<>();
    private List<ProductXqBean.CommentBean.DataBean> getData = new ArrayList<>();
    private List<ProductBean.GoodsListBean> goodsListBeanList = new ArrayList<>();

    /**
     * Replaced by the response's specification list; listMsg gets one slot for each entry.
     */
    private List<ProductXqBean.SpecificationListBean> specificationListBeans = new ArrayList<>();

    /**
     * The panel's quantity, kept as a string. It starts at "1" and is changed by the AmountView.
     */
    private String number = "1";
    /**
     * Stock of the variant whose specifications match every chosen value; it is 0 when there is no
     * match, and 0 stops both add and buy.
     */
    private int kcNumber;
    private int xnum = 10000;
    private String xmsg = "";
    /**
     * goodId and productId stay null until some variant fully matches, and they keep the last
     * match after later changes.
     */
    private String goodId;
    private String productId;
    /**
     * Checked goods count from the last cart response; checkout through real_comin needs it above
     * 0.
     */
    private int CarNumber = 0;
    //购物车商品
    private List<MtCarBean.CartListBean> getBrandCartgoods = new ArrayList<>();
    /**
     * Rebuilt by setProId, setPro and setStr just before each deletPro call.
     */
    private int[] productIds;
    //电话
    private String phoneNumber;
    /**
     * One slot for each specification, null until a value is chosen; it is reallocated on every
     * details load, so a reload clears earlier choices.
     */
    private String[] listMsg;
    /**
     * Collected flag, set from the details response and flipped after each successful collect
     * toggle.
     */
    private boolean isSc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_xq);
        setTitleVisibale(1);
        setTitle("产品详情");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All view wiring and the first details request happen in intintView.
        intintView();
    }

    /**
     * onCreate sets the layout itself with setContentView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    private void intintView() {
        // The number that the customer-service prompt dials.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        webview = findViewById(R.id.webview);
        txt_name = findViewById(R.id.txt_name);
        rcler_pjnr = findViewById(R.id.rcler_pjnr);
        linerlayout = findViewById(R.id.liner);
        txt_txt = findViewById(R.id.txt_txt);
        img_add = findViewById(R.id.img_add);
        img_add.setOnClickListener(this);
        txtnum = findViewById(R.id.txtnum);
        img_jjj = findViewById(R.id.img_jjj);
        img_jjj.setOnClickListener(this);
        real_kf = findViewById(R.id.real_kf);
        real_kf.setOnClickListener(this);
        reallayout = findViewById(R.id.reallayout);
        reallayout.setOnClickListener(this);
        txt_carnumber = findViewById(R.id.txt_carnumber);
        txt_amount = findViewById(R.id.txt_amount);
        real_comin = findViewById(R.id.real_comin);
        real_comin.setOnClickListener(this);
        //原价
        txt_proyj = findViewById(R.id.txt_proyj);
        // The original price is drawn struck through.
        txt_proyj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        proId = getIntent().getIntExtra("proId", 0);
        merchantId = getIntent().getIntExtra("merchantId", 0);
        recyclerView = findViewById(R.id.recyclev);
        proCsView = findViewById(R.id.clerview);
        product_recyclev = findViewById(R.id.product_recyclev);
        banner_lb = findViewById(R.id.banner_lb);
        txt_proname = findViewById(R.id.txt_proname);
        txt_proxj = findViewById(R.id.txt_proxj);
        txt_shopname = findViewById(R.id.txt_shopname);
        txt_ggname = findViewById(R.id.txt_ggname);
        txt_proms = findViewById(R.id.txt_proms);
        txt_carnum = findViewById(R.id.txt_carnum);
        myscrollview = findViewById(R.id.myscrollview);
        txt_time = findViewById(R.id.txt_time);
        real_sc = findViewById(R.id.real_sc);
        real_sc.setOnClickListener(this);
        real_car = findViewById(R.id.real_car);
        real_car.setOnClickListener(this);
        real_jgwc = findViewById(R.id.real_jgwc);
        real_jgwc.setOnClickListener(this);
        real_ljgm = findViewById(R.id.real_ljgm);
        real_ljgm.setOnClickListener(this);
        real_ggcs = findViewById(R.id.real_ggcs);
        real_ggcs.setOnClickListener(this);
        img_sc = findViewById(R.id.img_sc);
        real_diolog = findViewById(R.id.real_diolog);
        img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        rvclerview = findViewById(R.id.rvclerview);
        txt_selectNum = findViewById(R.id.txt_selectNum);
        mAmountView = findViewById(R.id.amount_view);
        mAmountView.setGoods_storage(50);
        // number follows every amount change as a string, so add and buy send whatever the view
        // last reported, starting from "1".
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                number = amount + "";
            }
        });
        //评价列表
        pjAdapter = new PjAdapter(getData, this);
        // The field is reassigned for each list; each RecyclerView keeps its own manager, and the
        // field ends up holding the specification list's manager.
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        // Nested scrolling is off so these lists scroll with the outer NestedScrollView.
        rcler_pjnr.setNestedScrollingEnabled(false);
        rcler_pjnr.setLayoutManager(mLayoutManager);
        rcler_pjnr.setAdapter(pjAdapter);
        rcler_pjnr.addItemDecoration(new SpaceItemDecoration(5));
        //常见问题
        questionAdapter = new QuestionAdapter(listqueston, this);
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(questionAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        //商品规格
        productGgAdapter = new ProductGgAdapter(specificationListBeans, this);
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvclerview.setNestedScrollingEnabled(false);
        rvclerview.setLayoutManager(mLayoutManager);
        rvclerview.setAdapter(productGgAdapter);
        productGgAdapter.setOnItemClickListener(new ProductGgAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, int choosed) {
                // The chosen value fills its specification's slot; the product whose
                // specifications match every slot gives the ids and the stock.
                listMsg[position] = specificationListBeans.get(position).getValueList().get(choosed).getValue();
                // The reset comes before the search, so a combination that matches no variant
                // leaves stock at 0. For example, with two specifications and listMsg ["red",
                // null], no variant list equals it element by element, and kcNumber stays 0.
                kcNumber = 0;
                for (ProductXqBean.ProductListBean product : list) {
                    if (product.getSpecifications().equals(Arrays.asList(listMsg))) {
                        goodId = product.getGoodsId() + "";
                        productId = product.getId() + "";
                        kcNumber = product.getNumber();
                    }
                }
            }
        });
        rvclerview.addItemDecoration(new SpaceItemDecoration(15));
        // The first details request uses proId from the intent.
        getProductMsg(proId);
    }

    /**
     * 更新购物车商品数量
     */
    public void getUpdate(String proid, String goodsId, String num, String cartid) {
        UpdataProBean updataProBean = new UpdataProBean();
        updataProBean.setGoodsId(goodsId);
        updataProBean.setId(cartid);
        updataProBean.setNumber(num);
        updataProBean.setProductId(proid);
        Enqueue.CartUpdate(updataProBean).enqueue(new Callback<Data<CartDataBean>>() {
            @Override
            public void onResponse(Call<Data<CartDataBean>> call, Response<Data<CartDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<CartDataBean> cartDataBeanData = response.body();
                if (cartDataBeanData.getErrno() == 0) {
                    getNum();
                }
            }

            @Override
            public void onFailure(Call<Data<CartDataBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    private void setProId(int proId, int position, String type) {
        // The array is as long as the cart, but only rows whose goods id matches get their product
        // id, and the other slots keep Java's default 0. position ends at the last matching index,
        // or keeps the passed value when nothing matches. Example: goods ids [7,9,7] with proId 7
        // give [p0,0,p2] and position 2.
        productIds = new int[getBrandCartgoods.size()];
        if (getBrandCartgoods.size() > 0) {
            for (int i = 0; i < getBrandCartgoods.size(); i++) {
                if (proId == getBrandCartgoods.get(i).getGoodsId()) {
                    productIds[i] = getBrandCartgoods.get(i).getProductId();
                    position = i;
                }
            }
        }
        //删除
        deletPro(productIds, position, type);
    }

    /**
     * 商品详情
     */
    private void getProductMsg(int gooId) {
        // On errno 0 it sets the collect state, replaces the specification, variant and question
        // lists when present, fills name, prices, banner and HTML detail, and loads the comments;
        // any other code shows errmsg.
        Enqueue.GoodsDetail(gooId).enqueue(new Callback<Data<ProductXqBean>>() {
            @Override
            public void onResponse(Call<Data<ProductXqBean>> call, Response<Data<ProductXqBean>> response) {
                if (response == null) {
                    return;
                }
                Data<ProductXqBean> productXqBeanData = response.body();
                if (productXqBeanData.getErrno() == 0) {
                    //收藏
                    if (productXqBeanData.getData().getUserHasCollect() == 1) {
                        isSc = true;
                        real_sc.setText("已收藏");
                        img_sc.setBackgroundResource(R.mipmap.icon_like_checked);
                    } else {
                        real_sc.setText("收藏");
                        isSc = false;
                        img_sc.setBackgroundResource(R.mipmap.icon_like);
                    }
                    ProductXqBean productBean = productXqBeanData.getData();
                    if (productBean.getSpecificationList() != null) {
                        specificationListBeans = productBean.getSpecificationList();
                        // An empty list still replaces the field but is not pushed to the adapter.
                        if (specificationListBeans.size() > 0) {
                            productGgAdapter.updateData(specificationListBeans);
                        }
                    }
                    if (productBean.getProductList() != null) {
                        // When the response has no variant list, the previous one stays.
                        list = productBean.getProductList();
                    }
                    if (productBean.getIssue() != null) {
                        listqueston = productBean.getIssue();
                    }
                    if (productBean.getInfo() != null) {
                        infoBean = productBean.getInfo();
                        if (productBean.getBrand() != null) {
                            brandBean = productBean.getBrand();
                        }
                        if (infoBean != null) {
                            txt_proname.setText(infoBean.getName());
                            txt_proms.setText(infoBean.getBrief());
                            // Both prices come from the intent extras "dicount" and "dzprice", not
                            // from the response.
                            txt_proxj.setText("￥" + getIntent().getStringExtra("dicount"));
                            txt_proyj.setText(getIntent().getStringExtra("dzprice"));
                            if (infoBean.getGallery().size() > 0) {
                                // The banner starts only when the gallery has images.
                                startBanner(banner_lb, infoBean.getGallery());
                            }
                            // The related-goods request uses the id from the response, and it also
                            // triggers the cart refresh.
                            getSendProMsg(infoBean.getId());
                        }
                        // The detail text is wrapped by getHtmlData and loaded with a null base
                        // URL as UTF-8 HTML.
                        webview.loadDataWithBaseURL(null, getHtmlData.getHtmlData(productXqBeanData.getData().getInfo().getDetail()), "text/html", "utf-8", null);
                    }
                    //评价内容
                    getData = productXqBeanData.getData().getComment().getData();
                    pjAdapter.updateData(getData);
                    txt_name.setText("评价(" + productXqBeanData.getData().getComment().getCount() + ")");
                    // Questions are pushed only when the list is non-empty, so an empty reply
                    // leaves the old rows showing.
                    if (listqueston.size() > 0) {
                        questionAdapter.updateData(listqueston);
                        questionAdapter.notifyDataSetChanged();
                    }
                    // This is reallocated after the specification list is set, so every slot
                    // starts as null; kcNumber, goodId and productId are not reset here.
                    listMsg = new String[specificationListBeans.size()];
                } else {
                    showToast(productXqBeanData.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<ProductXqBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    /**
     * 商品相关推荐
     */
    private void getSendProMsg(int id) {
        // When data is present, a two-column grid of related goods is built fresh; a tap on one
        // reloads this page for that goods.
        Enqueue.GoodsRelated(id).enqueue(new Callback<Data<ProductBean>>() {
            @Override
            public void onResponse(Call<Data<ProductBean>> call, Response<Data<ProductBean>> response) {
                if (response == null) {
                    return;
                }
                Data<ProductBean> productBeanData = response.body();
                if (productBeanData.getData() != null) {
                    ProductBean productBean = productBeanData.getData();
                    goodsListBeanList = productBean.getGoodsList();
                    if (goodsListBeanList.size() > 0) {
                        tjProductAdapter = new TjProductAdapter(goodsListBeanList, ProductXqActivity.this);
                        GridLayoutManager manager = new GridLayoutManager(ProductXqActivity.this, 2, GridLayoutManager.VERTICAL, false);
                        product_recyclev.setNestedScrollingEnabled(false);
                        product_recyclev.setLayoutManager(manager);
                        // A related goods reloads this page over the same list: its spacing is added once.
                        if (product_recyclev.getItemDecorationCount() == 0) {
                            product_recyclev.addItemDecoration(new SpaceItemDecoration(12));
                        }
                        product_recyclev.setAdapter(tjProductAdapter);
                        tjProductAdapter.setOnItemClickListener(new TjProductAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int postion) {
                                // The tapped goods' id, merchant and prices replace the first goods'.
                                // Its count starts hidden, as on a newly opened page.
                                proId = goodsListBeanList.get(postion).getId();
                                merchantId = goodsListBeanList.get(postion).getMerchantId();
                                // The extras are overwritten because getProductMsg reads both
                                // prices from the intent.
                                getIntent().putExtra("dicount", goodsListBeanList.get(postion).getRetailPrice() + "");
                                getIntent().putExtra("dzprice", goodsListBeanList.get(postion).getCounterPrice() + "");
                                img_jjj.setVisibility(View.GONE);
                                txtnum.setVisibility(View.GONE);
                                txtnum.setText("0");
                                getProductMsg(proId);
                                // After the reload is requested, the page returns to the top.
                                myscrollview.scrollTo(0, 0);
                            }
                        });
                    }
                } else {
                    showToast(productBeanData.getErrmsg() + "50");
                }
            }

            @Override
            public void onFailure(Call<Data<ProductBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
        // The cart request is sent right after the related request is queued, without waiting for
        // its answer.
        getNum();
    }


    /**
     * Fetches the cart for merchantId and replaces getBrandCartgoods. It then updates the checked
     * count and amount, the quantity counter for this goods, and the label showing how far the
     * amount is from the minimum order amount in the "LimitAmount" extra.
     */
    public void getNum() {
        Enqueue.getCartList(merchantId).enqueue(new Callback<Data<MtCarBean>>() {
            @Override
            public void onResponse(Call<Data<MtCarBean>> call, Response<Data<MtCarBean>> response) {
                if (response == null) {
                    return;
                }
                Data<MtCarBean> mtCarBeanData = response.body();
                if (mtCarBeanData.getErrno() == 0) {
                    getBrandCartgoods = mtCarBeanData.getData().getCartList();
                    MtCarBean.CartTotalBean cartTotalBean = mtCarBeanData.getData().getCartTotal();
                    if ("" + cartTotalBean.getCheckedGoodsCount() != null) {
                        CarNumber = cartTotalBean.getCheckedGoodsCount();
                        txt_carnumber.setText("" + cartTotalBean.getCheckedGoodsCount());
                    }
                    // Only cart rows whose goods id equals proId set the quantity text. The
                    // counters are hidden when no cart row holds this goods.
                    img_jjj.setVisibility(View.GONE);
                    txtnum.setVisibility(View.GONE);
                    txtnum.setText("0");
                    if (getBrandCartgoods.size() > 0) {
                        // When several rows share this goods id, the last one's number is shown.
                        for (int i = 0; i < getBrandCartgoods.size(); i++) {
                            if (proId == getBrandCartgoods.get(i).getGoodsId()) {
                                img_jjj.setVisibility(View.VISIBLE);
                                txtnum.setVisibility(View.VISIBLE);
                                txtnum.setText("" + getBrandCartgoods.get(i).getNumber());
                            }
                        }
                    }
                    if ("" + cartTotalBean.getCheckedGoodsAmount() != null) {
                        txt_amount.setText("￥" + cartTotalBean.getCheckedGoodsAmount());
                    }
                    getIntent();
                    txt_txt.setText("￥" + getIntent().getStringExtra("LimitAmount") + "起送");
                    // Both amounts are parsed as BigDecimal. Example: LimitAmount "20" and a
                    // checked amount of 12.5 leave 7.5, so the label shows the 7.5 shortfall. An
                    // amount of 20 or more gives a difference that is not above 0, and the label
                    // becomes the checkout text that real_comin checks for.
                    BigDecimal bigDecimal = new BigDecimal(getIntent().getStringExtra("LimitAmount"));
                    BigDecimal bigDecimal1 = new BigDecimal(cartTotalBean.getCheckedGoodsAmount());
                    int pValue = bigDecimal.subtract(bigDecimal1).compareTo(new BigDecimal("0"));
                    if (pValue > 0) {
                        txt_txt.setText("差" + (bigDecimal.subtract(bigDecimal1)) + "起送");
                    } else {
                        txt_txt.setText("去结算");
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<MtCarBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    /**
     * 收藏或取消收藏
     */
    private void InsertProduct(String id) {
        YzmCodeBean codeBean = new YzmCodeBean();
        codeBean.setType("0");
        codeBean.setValueId(id);
        Enqueue.CollectAddOrDelete(codeBean).enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<IndexDataBean> indexDataBeanData = response.body();
                if (indexDataBeanData.getErrno() == 0) {
                    // The flag is flipped instead of read back, so it relies on the value set from
                    // the details response.
                    isSc = !isSc;
                    if (isSc) {
                        img_sc.setBackgroundResource(R.mipmap.icon_like_checked);
                        real_sc.setText("已收藏");
                    } else {
                        img_sc.setBackgroundResource(R.mipmap.icon_like);
                        real_sc.setText("收藏");
                    }
                } else if (indexDataBeanData.getErrno() == 501) {
                   showPopHd("亲，为更好的服务您，请先登录！", "取消", "确定", new showDilog.OKButtonOnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, View view) {
                         goLogin(ProductXqActivity.this);
                       }
                   },null);
                }
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    /**
     * 加入购物车
     */
    private void CartAdd(String goodsId, String number, String productId) {
        AddCartBean addCartBean = new AddCartBean();
        addCartBean.setGoodsId(goodsId);
        addCartBean.setNumber(number);
        addCartBean.setProductId(productId);
        Enqueue.CartAdd(addCartBean).enqueue(new Callback<ProNumBean>() {
            @Override
            public void onResponse(Call<ProNumBean> call, Response<ProNumBean> response) {
                if (response == null) {
                    return;
                }
                ProNumBean cartAddBeanData = response.body();
                if (cartAddBeanData.getErrno() == 0) {
                    showToast("添加购物车成功");
                    getNum();
                } else if (cartAddBeanData.getErrno() == 501) {
                    showPopHd("亲，为更好的服务您，请先登录！", "取消", "确定", new showDilog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View view) {
                            goLogin(ProductXqActivity.this);
                        }
                    },null);
                }
            }

            @Override
            public void onFailure(Call<ProNumBean> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }
    /**
     * Shows a progress dialog and requests an immediate purchase. On success it stores the
     * returned data as the cart id, sets the groupon link id to "0", and opens OrderActivity with
     * merchantId. The dialog closes on any non-null response or on failure.
     */
    private void getFastBuy(String goodsId, String number, String productId) {
        showLoadProgressDilog(this);
        AddCartBean addCartBean = new AddCartBean();
        addCartBean.setGoodsId(goodsId);
        addCartBean.setNumber(number);
        addCartBean.setProductId(productId);
        Enqueue.CartFastAdd(addCartBean).enqueue(new Callback<ProNumBean>() {
            @Override
            public void onResponse(Call<ProNumBean> call, Response<ProNumBean> response) {
                if (response==null){
                    return;
                }
                ProNumBean cartAddBeanData = response.body();
                if (cartAddBeanData.getErrno()==0){
                    mPreferencesManager.setcartId(cartAddBeanData.getData() + "");
                    mPreferencesManager.setgrouponLinkId("0");
                    Intent intent = new Intent(ProductXqActivity.this, OrderActivity.class);
                    intent.putExtra("merchantId", merchantId);
                    startActivity(intent);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ProNumBean> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.real_car:
                // Opens MainActivity with "num" set to 2.
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.putExtra("num", 2);
                startActivity(intent);
                break;
            case R.id.real_sc:
                // Nothing to collect until the goods' details have loaded.
                if (infoBean != null) {
                    InsertProduct(infoBean.getId() + "");
                }
                break;
            case R.id.real_jgwc:
                // The specification panel opens on each tap, whether or not the request below is
                // sent.
                real_diolog.setVisibility(View.VISIBLE);
                // Every specification needs a chosen value, so none can be chosen before the
                // details load. A kcNumber of 0 blocks the request.
                if (listMsg != null && !Arrays.asList(listMsg).contains(null)) {
                    if (kcNumber == 0) {
                        showToast("库存不足");
                    } else {
                        CartAdd(goodId, number, productId);
                    }
                } else {
                    showToast("请选择完整规格");
                }
                break;
            case R.id.img_close:
                // Closing the panel writes the chosen values, joined by arrayToString, into the
                // specification label.
                real_diolog.setVisibility(View.GONE);
                txt_ggname.setText(listToString.arrayToString(listMsg));
                break;
            case R.id.reallayout:
                // The cart popup opens only when the cart has rows.
                if (getBrandCartgoods.size() > 0) {
                    showPopMsg(this);
                }
                break;
            case R.id.real_comin:
                // Checkout needs a checked count above 0 and the label at its checkout text, which
                // getNum sets only once the minimum amount is reached. The cart id and merchant
                // come from the first cart row.
                if (CarNumber > 0) {
                    if (txt_txt.getText().toString().equals("去结算")) {
                        mPreferencesManager.setcartId(getBrandCartgoods.get(0).getId() + "");
                        Intent intent1 = new Intent();
                        intent1.setClass(this, OrderActivity.class);
                        intent1.putExtra("merchantId", getBrandCartgoods.get(0).getMerchantId());
                        startActivity(intent1);
                    }
                } else {
                    showToast("请选择要购买的商品...");
                }
                break;
            case R.id.real_kf:
                // The confirm button dials phoneNumber.
                showPopHd("暂不支持在线咨询，是否开启语音咨询？", "取消", "立即咨询", new showDilog.OKButtonOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, View view) {
                        callPhone(phoneNumber);
                    }
                },null);
                break;
            case R.id.real_ljgm:
                // The same rules as add to cart apply here, but a full, in-stock choice goes to
                // getFastBuy.
                real_diolog.setVisibility(View.VISIBLE);
                if (listMsg != null && !Arrays.asList(listMsg).contains(null)) {
                    if (kcNumber == 0) {
                        showToast("库存不足");
                    } else {
                        getFastBuy(goodId, number, productId);
                    }
                } else {
                    showToast("请选择完整规格");
                }
                break;
            case R.id.img_add:
                // The new count is the shown count plus one, but only "1" is sent to the server,
                // so the cart adds a single unit. The ids come from the first entry of the product
                // list, so nothing happens while that list is empty.
                if (list.isEmpty()) {
                    break;
                }
                String added = Integer.parseInt(txtnum.getText().toString()) + 1 + "";
                txtnum.setText(added);
                if (getIfLogin()) {
                CartAdd("" + list.get(0).getGoodsId(), "1", "" + list.get(0).getId());
                }else{
                    goLogin(this);
                }
                break;
            case R.id.img_jjj:
                // Example: a shown 3 gives "2", which goes to getCarId to set the cart count. A
                // shown 1 gives "0", which hides the counters and sends setPro to delete this
                // goods' rows.
                String left = Integer.parseInt(txtnum.getText().toString()) - 1 + "";
                txtnum.setText(left);
                if (getIfLogin()) {
                    if (left.equals("0")) {
                        img_jjj.setVisibility(View.GONE);
                        txtnum.setVisibility(View.GONE);
                        setPro(list.get(0).getGoodsId(), "1");
                    } else {
                        getCarId("" + list.get(0).getId(), proId + "", left);
                    }
                }else{
                    goLogin(this);
                }
                break;
        }

    }

    /**
     * Each cart row whose goods id matches has its product id written into its slot, and then
     * deletPro is called with type "1", which leaves the popup list alone. So a goods with several
     * cart rows sends several delete requests.
     */
    private void setPro(int proId, String s) {
        productIds = new int[getBrandCartgoods.size()];
        if (getBrandCartgoods.size() > 0) {
            for (int i = 0; i < getBrandCartgoods.size(); i++) {
                if (proId == getBrandCartgoods.get(i).getGoodsId()) {
                    productIds[i] = getBrandCartgoods.get(i).getProductId();
                    deletPro(productIds, i, "1");
                }
            }
        }
    }

    /**
     * proid is a product id and proId a goods id; every cart row with that goods id gets its own
     * update request with its row id.
     */
    private void getCarId(String proid, String proId, String num) {
        for (int i = 0; i < getBrandCartgoods.size(); i++) {
            if (proId.equals(getBrandCartgoods.get(i).getGoodsId() + "")) {
                getUpdate(proid, proId, num, getBrandCartgoods.get(i).getId() + "");
            }
        }
    }


    /**
     * Builds a bottom cart dialog from the car layout. Its adapter gets getBrandCartgoods and
     * handler, so its count changes and deletes come back as handler messages. The clear button
     * deletes every row on the server, empties the local list at once, and closes the dialog.
     */
    public void showPopMsg(Context context) {
        View form = null;
        dialogt = new Dialog(context, R.style.transparentFrameWindowStyle);
        form = getLayoutInflater().inflate(R.layout.car, null);
        dialogt.setContentView(form, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogt.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is three times the liner's height plus 90; for example, a height of
        // 100 gives 390.
        wl.y = linerlayout.getHeight() * 3 + 90;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        RecyclerView recyclerView = (RecyclerView) form.findViewById(R.id.recycler);
        TextView txt_qkgwc = (TextView) form.findViewById(R.id.txt_qkgwc);
        GridLayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        mtShoopCarAdapter = new MtShoopCarAdapter(this, getBrandCartgoods, handler);
        recyclerView.addItemDecoration(new SpaceItemDecoration(25));
        recyclerView.setAdapter(mtShoopCarAdapter);
        mtShoopCarAdapter.notifyDataSetChanged();
        //清空购物车
        txt_qkgwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //清空购物车
                setStr();
                // The local list is emptied without waiting for the delete response.
                upData(mtShoopCarAdapter);
                dialogt.dismiss();
            }
        });
        // The position and full-width size in wl take effect only through this call.
        dialogt.onWindowAttributesChanged(wl);
        //触摸外面消失
        dialogt.setCanceledOnTouchOutside(true);
        dialogt.show();
    }

    /**
     * Collects every row's product id into one delete request, with position 0 and type "0".
     */
    private void setStr() {
        productIds = new int[getBrandCartgoods.size()];
        for (int i = 0; i < getBrandCartgoods.size(); i++) {
            productIds[i] = getBrandCartgoods.get(i).getProductId();
        }
        deletPro(productIds, 0, "0");
    }

    /**
     * 从购物车删除商品，type 为 "0" 时同步更新弹窗列表
     */
    private void deletPro(int[] list, int position, String type) {
        showLoadProgressDilog(this);
        CheckProBean checkProBean = new CheckProBean();
        checkProBean.setProductIds(list);
        Enqueue.CartDelete(checkProBean).enqueue(new Callback<Data<CartDataBean>>() {
            @Override
            public void onResponse(Call<Data<CartDataBean>> call, Response<Data<CartDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<CartDataBean> cartDataBeanData = response.body();
                if (cartDataBeanData.getErrno() == 0) {
                    if (type.equals("0")) {
                        if (getBrandCartgoods.size() > 0) {
                            getBrandCartgoods.remove(position);
                            // The adapter receives a new ArrayList copy, not the shared list.
                            mtShoopCarAdapter.updateData(new ArrayList<>(getBrandCartgoods));
                            if (getBrandCartgoods.size() == 0) {
                                dialogt.dismiss();
                            }
                        } else {
                            dialogt.dismiss();
                        }
                    }
                    getNum();
                }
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
     * Clears the shared list in place and pushes the empty list to the given adapter.
     */
    private void upData(MtShoopCarAdapter groupShoopCarAdapter) {
        getBrandCartgoods.clear();
        groupShoopCarAdapter.updateData(getBrandCartgoods);
        groupShoopCarAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the cart adapter's messages. Message 1 carries "postion" and "num" and sets that
     * row's count. Message 2 carries "id" and "postion" and deletes the rows of that goods,
     * removing a row from the popup list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getBrandCartgoods.size() > 0) {
                        // "postion" indexes getBrandCartgoods; the only guard is that the list is
                        // not empty.
                        getUpdate(getBrandCartgoods.get(msg.getData().getInt("postion")).getProductId() + "", getBrandCartgoods.get(msg.getData().getInt("postion")).getGoodsId() + "", msg.getData().getString("num"), getBrandCartgoods.get(msg.getData().getInt("postion")).getId() + "");
                    }
                    break;
                case 2:
                    setProId(msg.getData().getInt("id"), msg.getData().getInt("postion"), "0");
                    break;
            }
        }
    };
}
