/*
 * Builds a shop home screen. It inflates one layout and wires six RecyclerViews (a category grid
 * plus seckill, recommended, new, hot and paged all-products lists) to adapters backed by the
 * fragment's list fields. It then enqueues separate Retrofit requests whose callbacks replace
 * those lists, toggle section visibility and notify the adapters. Banner, coupon and product-count
 * requests run alongside; the coupon request picks an endpoint by login state and can offer a
 * claim-all dialog. Load-more advances a page counter and appends to an accumulated list that the
 * all-products click handler indexes; every request is enqueued only after all views are bound.
 */
package com.talranor.shoop.shoop.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.activity.HdActivity;
import com.talranor.shoop.shoop.activity.HuiTianFuWebActivity;
import com.talranor.shoop.shoop.activity.SeachActivity;
import com.talranor.shoop.shoop.activity.SecondActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;
import com.talranor.shoop.shoop.adapter.HotAdapter;
import com.talranor.shoop.shoop.adapter.MsProAdapter;
import com.talranor.shoop.shoop.adapter.NewsProAdapter;
import com.talranor.shoop.shoop.adapter.ProListAdapter;
import com.talranor.shoop.shoop.adapter.RvAdpter;
import com.talranor.shoop.shoop.adapter.TjProAdapter;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.dialog.showDilog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.inter.MarqueeTextViewClickListener;
import com.talranor.shoop.shoop.model.BannerBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.ProductSeconBean;
import com.talranor.shoop.shoop.model.SyDhBean;
import com.talranor.shoop.shoop.model.YhqBean;
import com.talranor.shoop.shoop.model.YhqLogionBean;
import com.talranor.shoop.shoop.view.MarqueeTextView;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for three views registered in intintView: the announcement close
 * icon, the city label and the search bar.
 */
public class SyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Weak handle on the inflated root. While it still resolves, intintView reuses that same view
     * instead of inflating again; once it has been cleared, a fresh layout is inflated.
     */
    protected WeakReference<View> mRootView;
    /**
     * Strong reference to the root that onCreateView returns; every child lookup in intintView
     * goes through it.
     */
    private View view;
    private RelativeLayout real_real_tjpro, real_real_rxpro, real_real;
    private RelativeLayout real_realmspro;
    private RecyclerView rv_mspro;
    private RecyclerView rv_tjpro;
    private RvAdpter rvAdpter;
    private RecyclerView recview;
    private RecyclerView mRecyclerView;
    private RecyclerView rv_hotpro;
    private RecyclerView recyclerrecycler;
    private RelativeLayout real_seach;
    private TextView txt_msg;
    /**
     * Category navigation items for the 4-column grid. getDhData replaces this list wholesale, and
     * the grid's click handler reads it to build the SecondActivity extras.
     */
    private List<SyDhBean.ItemsBean> gridlist = new ArrayList<>();
    private Banner banner;
    private ImageView imgcolse;
    private Banner img_hd;
    /**
     * Scratch list of image URLs shared by both banner callbacks. Each callback fills it from
     * index 0, hands it to startBanner and then clears it, so it is empty again before the next
     * response fills it.
     */
    private List listpic = new ArrayList();
    private List<IndexDataBean.BannerBean> getBannerList = new ArrayList<>();
    /**
     * Page numbers are 1-based: the first product request sends 1, not 0.
     */
    private int page = 1;
    /*秒杀商品*/
    private List<IndexDataBean.SeckillGoodsListBean> getSeckillGoodsList = new ArrayList<>();
    /*推荐*/
    private List<IndexDataBean.RecommendGoodsListBean> getRecommendGoodsList = new ArrayList<>();
    /*热销*/
    private List<IndexDataBean.HotGoodsListBean> getHotGoodsList = new ArrayList<>();
    /*新品*/
    private List<IndexDataBean.NewGoodsListBean> getNewGoodsList = new ArrayList<>();
    /*全部商品*/
    private List<ProductSeconBean.GoodsListBean> productBeanList = new ArrayList<>();
    /**
     * Every product page fetched so far for the current view, in fetch order. productBeanList
     * holds only the latest page.
     */
    private List<ProductSeconBean.GoodsListBean> productBeanListall = new ArrayList<>();
    private List<IndexDataBean.ArticlesBean> getArticles = new ArrayList<>();
    /*优惠券*/
    private List<YhqBean.ItemsBean> getItems = new ArrayList<>();
    /*获取登录后的券*/
    private List<YhqLogionBean.ItemsBean> getItemslogion = new ArrayList<>();
    /*热销*/
    private HotAdapter hotAdapter;
    /*新品*/
    private NewsProAdapter newsProAdapter;
    /*推荐*/
    private TjProAdapter tjProAdapter;
    //秒杀
    private MsProAdapter msProAdapter;
    /*商品列表*/
    private ProListAdapter proListAdapter;
    /**
     * Shared slot for the layout managers built in intintView. A fresh instance is assigned before
     * each RecyclerView because one LayoutManager can be attached to only one RecyclerView at a
     * time.
     */
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * SmartRefreshLayout around the page, configured in scroolview. Its load-more gesture is the
     * only thing that advances the all-products paging.
     */
    private RefreshLayout ptrRemind;
    private TextView txt_city;
    private static final String KEY = "current_theme";
    private List<HotCity> hotCities;
    private int theme = 0;
    private int anim = 0;
    private RelativeLayout real_ggt;
    private MarqueeTextView marqueeTv;
    /**
     * Written by getBnnerSYhd. The main banner's click handler reads its own response's list.
     */
    private List<BannerBean.ItemsBean> bannerlist = new ArrayList<>();


    public static int Count=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        intintView(inflater);
        return view;
    }

    private void intintView(LayoutInflater inflater) {
        // Reuse path: the root from an earlier onCreateView can still be reached. It is detached
        // from its old parent first, because Android refuses to add a view that already has a
        // parent when the fragment attaches it again.
        if (mRootView != null && mRootView.get() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        } else {
            // Inflated with no parent, so the fragment framework attaches the returned view
            // itself; the weak reference lets the next onCreateView find it.
            view = inflater.inflate(R.layout.fragment_sy, null);
            mRootView = new WeakReference<View>(view);
        }


        // Lookups run on both the reuse and the inflate path, so every field points at a view
        // inside the root that is about to be returned.
        real_real_tjpro = view.findViewById(R.id.real_real_tjpro);
        real_real_rxpro = view.findViewById(R.id.real_real_rxpro);
        real_real = view.findViewById(R.id.real_real);
        real_realmspro = view.findViewById(R.id.real_realmspro);

        rv_mspro = view.findViewById(R.id.rv_mspro);
        // Nested scrolling is turned off on the embedded lists, so the enclosing refresh layout
        // scrolls the whole page instead of each list scrolling on its own.
        rv_mspro.setNestedScrollingEnabled(false);
        rv_tjpro= view.findViewById(R.id.rv_tjpro);
        rv_tjpro.setNestedScrollingEnabled(false);
        real_ggt= view.findViewById(R.id.real_ggt);
        marqueeTv = (MarqueeTextView) view.findViewById(R.id.marqueeTv);
        recview = view.findViewById(R.id.rvrvrv);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        recyclerrecycler = view.findViewById(R.id.recyclerrecycler);
        recyclerrecycler.setNestedScrollingEnabled(false);
        ptrRemind = (SmartRefreshLayout) view.findViewById(R.id.ptrRemind);
        real_seach = view.findViewById(R.id.real_seach);
        real_seach.setOnClickListener(this);
        txt_msg = view.findViewById(R.id.txt_msg);
        banner = view.findViewById(R.id.banner);

        txt_city = view.findViewById(R.id.txt_city);
        txt_city.setOnClickListener(this);

        imgcolse = view.findViewById(R.id.imgcolse);
        imgcolse.setOnClickListener(this);

        img_hd = view.findViewById(R.id.img_hd);

        rv_hotpro=view.findViewById(R.id.rv_hotpro);
        rv_hotpro.setNestedScrollingEnabled(false);

        // Two-column vertical staggered grid for new products. The adapter starts over
        // getNewGoodsList; getData later reassigns that field and pushes the new list through
        // updateData.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        newsProAdapter = new NewsProAdapter(getNewGoodsList, mActivity);
        recyclerrecycler.setLayoutManager(mLayoutManager);
        recyclerrecycler.setAdapter(newsProAdapter);
        // The guard adds a decoration only once, because a reused root keeps the decorations from
        // its first pass; without it, each re-creation would stack another 12-unit spacing.
        if (recyclerrecycler.getItemDecorationCount() == 0) recyclerrecycler.addItemDecoration(new SpaceItemDecoration(12));
        newsProAdapter.setOnItemClickListener(new NewsProAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A new-product click opens ShoopActivity with the merchant id and menu item id,
                // read from the field list by adapter position. The field and the adapter
                // therefore have to hold the same list in the same order.
                Intent intent = new Intent(mActivity, ShoopActivity.class);
                intent.putExtra("id", getNewGoodsList.get(position).getMerchantId());
                intent.putExtra("menuItemId", getNewGoodsList.get(position).getMenuItemId());
                mActivity.startActivity(intent);
            }
        });

        //热销
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        hotAdapter = new HotAdapter(getHotGoodsList, mActivity);
        rv_hotpro.setLayoutManager(mLayoutManager);
        if (rv_hotpro.getItemDecorationCount() == 0) rv_hotpro.addItemDecoration(new SpaceItemDecoration(12));
        rv_hotpro.setAdapter(hotAdapter);
        // Same wiring as the new-products grid, but for hot items; the click extras come from
        // getHotGoodsList.
        hotAdapter.setOnItemClickListener(new HotAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mActivity, ShoopActivity.class);
                intent.putExtra("id", getHotGoodsList.get(position).getMerchantId());
                intent.putExtra("menuItemId", getHotGoodsList.get(position).getMenuItemId());
                mActivity.startActivity(intent);
            }
        });

        //全部商品
        // A reused root pages from page 1 again: its new adapter starts empty.
        page = 1;
        productBeanListall.clear();
        // A new empty list goes to the new adapter instead of clearing the old one, which may be a
        // list taken from an earlier response.
        productBeanList = new ArrayList<>();
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        proListAdapter = new ProListAdapter(productBeanList, mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mRecyclerView.getItemDecorationCount() == 0) mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
        mRecyclerView.setAdapter(proListAdapter);
        proListAdapter.setOnItemClickListener(new ProListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Unlike the other grids, this handler resolves the position against
                // productBeanListall, the accumulated pages. For example, after pages 1 and 2 of
                // 10 items each, position 12 resolves to the third item of page 2.
                Intent intent = new Intent(mActivity, ShoopActivity.class);
                intent.putExtra("id", productBeanListall.get(position).getMerchantId());
                intent.putExtra("menuItemId", productBeanListall.get(position).getMenuItemId());
                mActivity.startActivity(intent);
            }
        });

        //秒杀
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        msProAdapter = new MsProAdapter(getSeckillGoodsList, mActivity);
        rv_mspro.setLayoutManager(mLayoutManager);
        if (rv_mspro.getItemDecorationCount() == 0) rv_mspro.addItemDecoration(new SpaceItemDecoration(12));
        rv_mspro.setAdapter(msProAdapter);
        // Seckill items open the same shop screen, with extras taken from getSeckillGoodsList by
        // position.
        msProAdapter.setOnItemClickListener(new MsProAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mActivity, ShoopActivity.class);
                intent.putExtra("id", getSeckillGoodsList.get(position).getMerchantId());
                intent.putExtra("menuItemId", getSeckillGoodsList.get(position).getMenuItemId());
                mActivity.startActivity(intent);
            }
        });
        //推荐
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        tjProAdapter = new TjProAdapter(getRecommendGoodsList, mActivity);
        rv_tjpro.setLayoutManager(mLayoutManager);
        if (rv_tjpro.getItemDecorationCount() == 0) rv_tjpro.addItemDecoration(new SpaceItemDecoration(12));
        rv_tjpro.setAdapter(tjProAdapter);
        // Recommended items open the shop screen, with extras taken from getRecommendGoodsList by
        // position.
        tjProAdapter.setOnItemClickListener(new TjProAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mActivity, ShoopActivity.class);
                intent.putExtra("id", getRecommendGoodsList.get(position).getMerchantId());
                intent.putExtra("menuItemId", getRecommendGoodsList.get(position).getMenuItemId());
                mActivity.startActivity(intent);
            }
        });
        rvAdpter = new RvAdpter(mActivity, gridlist);
        // Category grid with four columns. A click opens SecondActivity, titled by the navigation
        // name and carrying the category id; it is started through the fragment's own
        // startActivity rather than mActivity.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false);
        recview.setLayoutManager(manager);
        if (recview.getItemDecorationCount() == 0) recview.addItemDecoration(new SpaceItemDecoration(12));
        recview.setAdapter(rvAdpter);
        rvAdpter.setOnItemClickListener(new RvAdpter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mActivity, SecondActivity.class);
                intent.putExtra("title", gridlist.get(position).getNavigationName());
                intent.putExtra("id", gridlist.get(position).getCategoryId());
                startActivity(intent);
            }
        });
        //设置位置
        if (!Config.adressCity.equals("")) {
            txt_city.setText(Config.adressCity);
            BaseActivity.mPreferencesManager.setaddressCity(Config.adressCity);
        } else {
            if (BaseActivity.mPreferencesManager.getaddressCity().equals("")) {
                txt_city.setText("昆山市");
            } else {
                txt_city.setText(BaseActivity.mPreferencesManager.getaddressCity());
            }
        }

        // Listeners are attached before the first requests. The requests are then enqueued one
        // after another without waiting, so their callbacks may arrive in any order.
        scroolview();
        getData();
        getDhData();
        getChildProduct();
        // The coupon offer depends on login state. Logged-in users get the account-aware list and
        // showPopLogion; others get the general list and showPopHd. In both dialogs the OK button
        // claims everything through getAllYhq.
        if (mActivity.getIfLogin()) {
            getLIst();
        } else {
            getYhqLIst();
        }
        //轮播
        getBnner(1);
        //活动
        getBnnerSYhd(4);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /*判断用户是否领了优惠券
     * 如果已经没有登录获取不到*/
    private void getYhqLIst() {
        // Requests the general coupon list, drops each coupon whose total equals its received
        // count, and shows the claim dialog only if any remain.
        Enqueue.getYhq().enqueue(new Callback<Data<YhqBean>>() {
            @Override
            public void onResponse(Call<Data<YhqBean>> call, Response<Data<YhqBean>> response) {
                // A null Response ends silently, and a non-zero errno shows no dialog and reports
                // nothing.
                if (response == null) {
                    return;
                }
                Data<YhqBean> data = response.body();
                if (data.getErrno() == 0) {
                    getItems = data.getData().getItems();
                    // Walks backwards so that removing index i never shifts an entry not yet
                    // checked. For example, total/received pairs of [100/100, 50/20] leave only
                    // the second coupon.
                    for (int i = getItems.size() - 1; i >= 0; i--) {
                        if (getItems.get(i).getTotal() == getItems.get(i).getReceivedNum()) {
                            getItems.remove(i);
                        }
                    }
                    if (getItems.size() > 0) {
                        mActivity.showPopHd(getItems, new showDilog.OKButtonOnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, View view) {
                                getAllYhq();
                            }
                        }, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<YhqBean>> call, Throwable e) {
                // Network or parsing failures show the exception text as a toast; the other
                // callbacks in this fragment fail the same way.
                mActivity.showToast(e.toString());
            }
        });
    }

    private void getLIst() {
        // Same filtering as getYhqLIst, but against the logged-in coupon endpoint and its own bean
        // type, and it feeds showPopLogion.
        Enqueue.getYhqLogion().enqueue(new Callback<Data<YhqLogionBean>>() {
            @Override
            public void onResponse(Call<Data<YhqLogionBean>> call, Response<Data<YhqLogionBean>> response) {
                if (response == null) {
                    return;
                }
                Data<YhqLogionBean> data = response.body();

                if (data.getErrno() == 0) {
                    getItemslogion = data.getData().getItems();

                    for (int i = getItemslogion.size() - 1; i >= 0; i--) {
                        if (getItemslogion.get(i).getTotal() == getItemslogion.get(i).getReceivedNum()) {
                            getItemslogion.remove(i);
                        }
                    }
                    if (getItemslogion.size() > 0) {
                        mActivity.showPopLogion(getItemslogion, new showDilog.OKButtonOnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, View view) {
                                getAllYhq();
                            }
                        }, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<YhqLogionBean>> call, Throwable e) {
                mActivity.showToast(e.toString());
            }
        });
    }

    //领取全部优惠券
    private void getAllYhq() {
        // Shows a progress dialog before the claim-all request. Errno 0 toasts success, errno 501
        // sends the user to login through goLogin, and any other errno only closes the dialog.
        mActivity.showLoadProgressDilog(mActivity);
        Enqueue.CouponReceiveAll().enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<IndexDataBean> data = response.body();
                if (data.getErrno() == 0) {
                    mActivity.showToast("领取成功");
                } else if (data.getErrno() == 501) {
                    mActivity.goLogin(mActivity);
                }
                mActivity.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable e) {
                mActivity.showToast(e.toString());
                // The progress dialog is closed on failure as well, so a failed claim does not
                // leave it on screen.
                mActivity.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgcolse:
                // Hides the whole announcement strip; no code in this fragment makes it visible
                // again.
                real_ggt.setVisibility(View.GONE);
                break;
            case R.id.txt_city:
                // Opens the city picker with animation style anim and the hotCities list. The
                // picked city's name, province and code go into the Config statics, which
                // intintView reads and saves the next time it runs.
                CityPicker.from(this)
                        .enableAnimation(true)
                        .setAnimationStyle(anim)
                        .setLocatedCity(null)
                        .setHotCities(hotCities)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {
                                txt_city.setText(data.getName());
                                Config.getProvince = data.getProvince();
                                Config.adressCity = data.getName();
                                Config.getCityCode = data.getCode();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onLocate() {
                                //开始定位，这里模拟一下定位
                                CityPicker.from(SyFragment.this).locateComplete(new LocatedCity(Config.adressCity,
                                        Config.getProvince, Config.getCityCode), 132);
                            }
                        })
                        .show();
                break;
            case R.id.real_seach:
                // The search bar opens SeachActivity through the host activity.
                Intent intent = new Intent();
                intent.setClass(mActivity, SeachActivity.class);
                mActivity.startActivity(intent);
        }
    }

    private void getData() {
        // Loads the home index in one request and fans it out to four product sections plus the
        // announcement marquee. The progress dialog shown here is closed in both callbacks.
        mActivity.showLoadProgressDilog(mActivity);
        Enqueue.getData().enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<IndexDataBean> data = response.body();
                final IndexDataBean data1 = data.getData();
                if (data.getErrno() == 0) {
                    // Each section changes only when its list is present. A null list leaves both
                    // the section and its adapter as they were, an empty list hides the section,
                    // and a non-empty list shows it.
                    if (data1.getSeckillGoodsList() != null) {
                        // The field is reassigned before updateData, so the click handler, which
                        // reads the field, indexes the same list just passed to the adapter.
                        getSeckillGoodsList = data1.getSeckillGoodsList();
                        if (getSeckillGoodsList.size() > 0) {
                            real_realmspro.setVisibility(View.VISIBLE);
                        } else {
                            real_realmspro.setVisibility(View.GONE);
                        }
                        msProAdapter.updateData(getSeckillGoodsList);
                        msProAdapter.notifyDataSetChanged();
                    }
                    if (data1.getRecommendGoodsList() != null) {
                        getRecommendGoodsList = data1.getRecommendGoodsList();
                        if (getRecommendGoodsList.size() > 0) {
                            real_real_tjpro.setVisibility(View.VISIBLE);
                        } else {
                            real_real_tjpro.setVisibility(View.GONE);
                        }
                        tjProAdapter.updateData(getRecommendGoodsList);
                        tjProAdapter.notifyDataSetChanged();
                    }
                    if (data1.getNewGoodsList() != null) {
                        getNewGoodsList = data1.getNewGoodsList();
                        if (getNewGoodsList.size() > 0) {
                            real_real.setVisibility(View.VISIBLE);
                        } else {
                            real_real.setVisibility(View.GONE);
                        }
                        newsProAdapter.updateData(getNewGoodsList);
                        newsProAdapter.notifyDataSetChanged();
                    }
                    if (data1.getHotGoodsList() != null) {
                        getHotGoodsList = data1.getHotGoodsList();
                        if (getHotGoodsList.size() > 0) {
                            real_real_rxpro.setVisibility(View.VISIBLE);
                        } else {
                            real_real_rxpro.setVisibility(View.GONE);
                        }
                        hotAdapter.updateData(getHotGoodsList);
                        hotAdapter.notifyDataSetChanged();
                    }
                    // Article titles are copied into an array for the marquee in list order; for
                    // example, three articles give a three-entry array. A null or empty article
                    // list hides the announcement strip instead.
                    if (data1.getArticles() != null) {
                        getArticles = data1.getArticles();
                        if (getArticles.size() > 0) {
                            String[] tvArr = new String[getArticles.size()];
                            for (int i = 0; i < getArticles.size(); i++) {
                                tvArr[i] = getArticles.get(i).getTitle();
                            }
                            marqueeTv.setTextArraysAndClickListener(tvArr, new MarqueeTextViewClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        } else {
                            real_ggt.setVisibility(View.GONE);
                        }

                    }else{
                        real_ggt.setVisibility(View.GONE);

                    }
                } else {
                    // A non-zero errno shows the server message and leaves every section
                    // unchanged.
                    mActivity.showToast(data.getErrmsg());
                }
                mActivity.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable e) {
                mActivity.showToast(e.toString());
                mActivity.dismissProgressDialog();
            }
        });

        // Enqueued right after the index request without waiting for it, so the two requests run
        // concurrently.
        getProdutCount();
    }

    //轮播图
    public void getBnner(final int type) {
        // Main carousel. Its click handler reads this response's own final list rather than the
        // field, so slide positions match the URLs given to this banner even if the activity
        // banner later overwrites the field.
        Enqueue.getBanner(type).enqueue(new Callback<Data<BannerBean>>() {
            @Override
            public void onResponse(Call<Data<BannerBean>> call, Response<Data<BannerBean>> response) {
                if (response == null) {
                    return;
                }
                Data<BannerBean> data = response.body();
                if (data.getErrno() == 0) {
                    final List<BannerBean.ItemsBean> bannerlist = data.getData().getItems();
                    if (bannerlist.size() > 0) {
                        for (int i = 0; i < bannerlist.size(); i++) {
                            // add(i, ...) inserts at index i, which works only because listpic
                            // starts empty here; it is cleared right after startBanner.
                            listpic.add(i, bannerlist.get(i).getUrl());
                        }
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // A non-empty link wins and opens the web view, titled with the
                                // banner's name. Otherwise only type 4 banners respond, opening
                                // the merchant's shop with menuItemId -1; any other type does
                                // nothing.
                                if (!bannerlist.get(position).getLink().equals("")) {
                                    Intent intent = new Intent(mActivity, HuiTianFuWebActivity.class);
                                    intent.putExtra("title", bannerlist.get(position).getName());
                                    intent.putExtra("url", bannerlist.get(position).getLink());
                                    mActivity.startActivity(intent);
                                } else {
                                    if (bannerlist.get(position).getType() == 4 &&
                                            bannerlist.get(position).getMerchantId() + "" != null) {
                                        Intent intent = new Intent(mActivity, ShoopActivity.class);
                                        intent.putExtra("id", bannerlist.get(position).getMerchantId());
                                        intent.putExtra("menuItemId", -1);
                                        mActivity.startActivity(intent);
                                    }
                                }
                            }
                        });
                        /*图片轮播*/
                        mActivity.startBanner(banner, listpic);
                        listpic.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<BannerBean>> call, Throwable e) {
                mActivity.showToast(e.toString());
            }
        });
    }

    //轮播图
    public void getBnnerSYhd(final int type) {
        // Activity carousel. URL handling matches getBnner, but the items are kept in the
        // bannerlist field and every slide opens HdActivity, whatever its position.
        Enqueue.getBanner(type).enqueue(new Callback<Data<BannerBean>>() {
            @Override
            public void onResponse(Call<Data<BannerBean>> call, Response<Data<BannerBean>> response) {
                if (response == null) {
                    return;
                }
                Data<BannerBean> data = response.body();
                if (data.getErrno() == 0) {
                    bannerlist = data.getData().getItems();
                    if (bannerlist.size() > 0) {
                        for (int i = 0; i < bannerlist.size(); i++) {
                            listpic.add(i, bannerlist.get(i).getUrl());
                        }
                        img_hd.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Intent intent = new Intent(mActivity, HdActivity.class);
                                startActivity(intent);
                            }
                        });
                        /*图片轮播*/
                        mActivity.startBanner(img_hd, listpic);
                        listpic.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<BannerBean>> call, Throwable e) {
                mActivity.showToast(e.toString());
            }
        });
    }

    public void getProdutCount() {
        Enqueue.getProductCount().enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response == null) {
                    return;
                }
                Data<IndexDataBean> data = response.body();
                // Only checks that the response carries data, then sets a fixed search hint; no
                // value from the count response is displayed.
                if (data.getData() != null) {
                    IndexDataBean data1 = data.getData();
                    txt_msg.setText("请输入您要查找的商品");
                }
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable e) {
                mActivity.showToast(e.toString());
            }
        });
    }

    private void getDhData() {
        // Fetches navigation page 1 with a page size of 100, so up to 100 categories arrive in one
        // call and no further pages are requested.
        Enqueue.getDhTitle(1, 100).enqueue(new Callback<Data<SyDhBean>>() {
            @Override
            public void onResponse(Call<Data<SyDhBean>> call, Response<Data<SyDhBean>> response) {
                if (response == null) {
                    return;
                }
                Data data = response.body();
                if ("" + data.getErrno() != null) {
                    if (data.getErrno() == 0) {
                        // The raw Data type needs this cast. The list replaces gridlist so that
                        // the grid's click handler indexes the same list that was passed to the
                        // adapter.
                        gridlist = ((SyDhBean) data.getData()).getItems();
                        rvAdpter.updateData(gridlist);
                        rvAdpter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<SyDhBean>> call, Throwable e) {
                mActivity.showToast(e.toString());
            }
        });
    }

    /*全部*/
    private void getChildProduct() {
        // Fetches 10 products for the current page. page starts at 1 on each view and only the
        // load-more handler increases it.
        Enqueue.getProList(page, 10).enqueue(new Callback<Data<ProductSeconBean>>() {
            @Override
            public void onResponse(Call<Data<ProductSeconBean>> call, Response<Data<ProductSeconBean>> response) {
                if (response == null) {
                    return;
                }
                Data data = response.body();
                ProductSeconBean data1 = (ProductSeconBean) data.getData();
                // On success the page's goods become productBeanList, are appended to
                // productBeanListall and go to the adapter together with the server's total count.
                // For example, page 3 appends items 21–30 when every page is full.
                if (data.getErrno() == 0) {
                    productBeanList = data1.getGoodsList();
                    productBeanListall.addAll(productBeanList);
                    proListAdapter.updateData(productBeanList,data1.getCount());
                    proListAdapter.notifyDataSetChanged();
                } else {
                    // The error toast joins the server message and the errno into one string.
                    mActivity.showToast(data.getErrmsg() + data.getErrno());
                }
            }

            @Override
            public void onFailure(Call<Data<ProductSeconBean>> call, Throwable e) {
                mActivity.showToast(e.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Marquee resources are released before super, while the view hierarchy still exists.
        marqueeTv.releaseResources();
        super.onDestroyView();
    }

    private void scroolview() {
        // Pull-to-refresh only closes its header after 2000 ms. No request is sent again, so the
        // page content stays as it was first loaded.
        ptrRemind.setEnableRefresh(true);
        /*下拉刷新*/
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each gesture creates a new Timer, and its task runs once after the delay.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        ptrRemind.finishRefresh();
                    }
                };
                timer.schedule(task, 2000);
            }
        });
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more waits 2000 ms, then advances page and requests it. finishLoadMore is
                // called right after the request is enqueued, before that page has arrived.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        page = page + 1;
                        getChildProduct();
                        ptrRemind.finishLoadMore();
                    }
                };
                timer.schedule(task, 2000);
            }
        });
    }



}
