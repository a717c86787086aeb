/*
 * Shows the shops of the catalog id passed in the intent, under a banner carousel, with three sort
 * tabs: level, distance and sales. The fields num (sort mode) and page are shared by the tab click
 * handler, the pull-to-refresh and load-more listeners and the two fetch methods, so the mode
 * picked last is the one that gets refreshed or paged. Level and sales modes ask the server for
 * ten sorted shops per page. Distance mode asks for up to 999 shops, computes each shop's distance
 * and sorts the list locally. Each successful fetch merges into getItemsAll, which is handed to
 * the adapter and is also the list that item clicks index into.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.ShopLIstAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.BannerBean;
import com.talranor.shoop.shoop.model.ShopLIstBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 精选店铺
 * */
public class ShoopListActivity  extends BaseActivity implements View.OnClickListener{
    private Banner img;
    /**
     * Holds only the most recent page returned by the server; the field is reassigned on each
     * successful fetch.
     */
    private List<ShopLIstBean.ItemsBean> getItems = new ArrayList<>();
    /**
     * Shops accumulated across pages; it is the list pushed to the adapter and the one item clicks
     * index into, so it must stay in the adapter's order.
     */
    private List<ShopLIstBean.ItemsBean> getItemsAll = new ArrayList<>();
    private RecyclerView recyclerrecycler;
    private TextView txt_zhpx,txt_jlpx,txt_xlpx;
    private ShopLIstAdapter shopLIstAdapter;
    private RefreshLayout ptrRemind;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Page number sent to the server, starting at 1; tab clicks and pull-to-refresh reset it to 1,
     * and load-more increments it.
     */
    private int page =1;
    private int num = 1;// 1：综合排序 2：距离 3：销量
    /**
     * Scratch value reused for each shop inside the distance loop.
     */
    private int distanceKm;//商家距离
    private String name;
    private List<BannerBean.ItemsBean>bannerlist = new ArrayList<>();
    /**
     * Raw list of banner image URLs, rebuilt from bannerlist on each banner response.
     */
    private List listpic = new ArrayList();

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoop_list);
        intintView();
    }

    private void intintView() {
        setTitleVisibale(1);
        setTitle("精选店铺");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shop name extra, passed straight to the adapter.
        name = getIntent().getStringExtra("name");
        img = (Banner) findViewById(R.id.img);
        txt_zhpx = (TextView) findViewById(R.id.txt_zhpx);
        txt_jlpx = (TextView) findViewById(R.id.txt_jlpx);
        txt_xlpx = (TextView) findViewById(R.id.txt_xlpx);
        ptrRemind = (SmartRefreshLayout) findViewById(R.id.ptrRemind);
        txt_zhpx.setOnClickListener(this);
        txt_jlpx.setOnClickListener(this);
        txt_xlpx.setOnClickListener(this);
        recyclerrecycler = (RecyclerView) findViewById(R.id.recyclerrecycler);
        // A staggered grid with one column lays the shops out as a single vertical list.
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        shopLIstAdapter = new ShopLIstAdapter(getItems,this,name);
        recyclerrecycler.setLayoutManager(mLayoutManager);
        recyclerrecycler.setAdapter(shopLIstAdapter);
        recyclerrecycler.setNestedScrollingEnabled(false);
        recyclerrecycler.addItemDecoration(new SpaceItemDecoration(30));
        //item的点击事件
        shopLIstAdapter.setOnItemClickListener(new ShopLIstAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Clicks are ignored while nothing has loaded; otherwise position indexes
                // getItemsAll, the same list the adapter was last given.
                if (getItemsAll.size()>0){
                    Intent intent = new Intent(ShoopListActivity.this,ShoopActivity.class);
                    intent.putExtra("id",getItemsAll.get(position).getId());
                    // -1 is passed as menuItemId for every shop opened from this list.
                    intent.putExtra("menuItemId",-1);
                    startActivity(intent);
                }
            }
        });
        // Initial load in level order, matching num's starting value of 1 and page 1.
        select(1);
        //获取轮播图
        getBnnerSYhd(3);
        scroolview();
    }
    //获取轮播图数据
    public void getBnnerSYhd(int type) {
        // This request and the first shop request are both only enqueued, so neither waits for the
        // other.
        Enqueue.getBanner(type).enqueue(new Callback<Data<BannerBean>>() {
            @Override
            public void onResponse(Call<Data<BannerBean>> call, Response<Data<BannerBean>> response) {
                if (response==null||response.body()==null)return;
                Data<BannerBean> data = response.body();
                if (data.getErrno()==0){
                    // Replaces the field, so the click listener below reads this response's
                    // banners by position.
                    bannerlist = data.getData().getItems();
                    if (bannerlist.size()>0){

                        for (int i = 0; i < bannerlist.size(); i++) {
                            // Each image URL goes in at the same index as its banner, so a click
                            // position maps back to the right entry in bannerlist.
                            listpic.add(i,bannerlist.get(i).getUrl());
                        }
                        img.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // A non-empty link opens the web page with the banner name as
                                // title; otherwise only a type 4 banner navigates, to the shop
                                // given by its merchant id.
                                if (!bannerlist.get(position).getLink().equals("")){
                                    Intent intent = new Intent(ShoopListActivity.this, HuiTianFuWebActivity.class);
                                    intent.putExtra("title",bannerlist.get(position).getName());
                                    intent.putExtra("url", bannerlist.get(position).getLink());
                                    startActivity(intent);
                                }else {
                                    //商家详情页
                                    if (bannerlist.get(position).getType()==4&&""+bannerlist.get(position).getMerchantId()!=null){
                                        Intent intent = new Intent(ShoopListActivity.this,ShoopActivity.class);
                                        intent.putExtra("id",bannerlist.get(position).getMerchantId());
                                        intent.putExtra("menuItemId",-1);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        startBanner(img,listpic);
                        listpic.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<BannerBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    private void scroolview() {
        ptrRemind.setEnableRefresh(true);//是否启用下拉刷新功能
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                page = 1;
                // Both listeners wait two seconds on a Timer thread, then re-run the fetch for the
                // current num and close the animation; the animation closes once the request is
                // enqueued, not when it is answered.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (num==1){
                            getShopList("a.level","desc");
                        }else if (num==2){
                            getShopList();
                        }else {
                            getShopList("sales_volume_m","desc");
                        }
                        ptrRemind.finishRefresh();
                    }
                }, 2000);

            }
        });
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                page = page +1;
                // page was advanced first, so the delayed fetch requests the next page; in
                // distance mode that page is requested with size 999.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (num==1){
                            getShopList("a.level","desc");
                        }else if (num==2){
                            getShopList();
                        }else {
                            getShopList("sales_volume_m","desc");
                        }
                        ptrRemind.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 分页获取店铺列表
     */
    private void getShopList(String sort,String order) {
        // Catalog id comes from the intent, with 0 when absent; page size is fixed at 10 and sort
        // and order go to the server as given.
        final Call<Data<ShopLIstBean>> result = Enqueue.getShopLIst(getIntent().getIntExtra("catalogId",0),page,10,sort,order);
        result.enqueue(new Callback<Data<ShopLIstBean>>() {

            @Override
            public void onResponse(Call<Data<ShopLIstBean>> call, Response<Data<ShopLIstBean>> response) {
                if (response.body() == null) {
                    return;
                }
                Data<ShopLIstBean> body = response.body();
                if (body.getErrno() == 0) {
                    getItems.clear();
                    // getItems now refers to the server's page list rather than the list cleared
                    // above.
                    getItems = body.getData().getItems();
                    // Page 1 starts over, so a refresh or tab change replaces the list instead of
                    // appending to it.
                    if (page == 1) {
                        getItemsAll.clear();
                    }
                    // Appends only while fewer shops are held than the server's total: with a
                    // total of 23, pages 1 to 3 bring the list to 10, 20 and 23, and a later page
                    // adds nothing.
                    if (getItemsAll.size() < body.getData().getTotal()) {
                        getItemsAll.addAll(getItems);
                        shopLIstAdapter.updateData(getItemsAll);
                    }
                } else if (body.getErrno() == 402){
                    showToast(body.getErrmsg());
                    getItems.clear();
                    getItemsAll.clear();
                    getItemsAll.addAll(getItems);
                    shopLIstAdapter.updateData(getItemsAll);
                }
            }
            @Override
            public void onFailure(Call<Data<ShopLIstBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    /**
     * 获取全部店铺列表，计算距离后在本地排序
     */
    private void getShopList() {
        // Shows a loading dialog that each path of the callback below dismisses.
        showLoadProgressDilog(ShoopListActivity.this);
        // Requests up to 999 shops with no sort parameters, since the order is decided locally
        // once distances are known.
        final Call<Data<ShopLIstBean>> result = Enqueue.getShopLIst(getIntent().getIntExtra("catalogId",0),page,999);
        result.enqueue(new Callback<Data<ShopLIstBean>>() {

            @Override
            public void onResponse(Call<Data<ShopLIstBean>> call, Response<Data<ShopLIstBean>> response) {
                if (response.body() == null) {
                    dismissProgressDialog();
                    return;
                }
                Data<ShopLIstBean> body = response.body();
                if (body.getErrno() == 0) {
                    getItems = body.getData().getItems();
                    if (page == 1) {
                        getItemsAll.clear();
                    }
                    if (getItemsAll.size() < body.getData().getTotal()) {
                        getItemsAll.addAll(getItems);
                        for (int i = 0; i < getItemsAll.size(); i++) {
                            // Distance is recomputed for every held shop from the joined province,
                            // city, area and address strings; getGeoPoint's result is divided by
                            // 1000 with integer division, so 2500 becomes 2.
                            distanceKm = getGeoPoint(ShoopListActivity.this,getItemsAll.get(i).getBusinessProvince()+
                                    getItemsAll.get(i).getBusinessCity()+getItemsAll.get(i).getBusinessArea()+getItemsAll.get(i).getBusinessAdress())/1000;
                            getItemsAll.get(i).setKlm(distanceKm);
                        }
                        // num picks the comparator: distance puts the smallest klm first, level
                        // puts the highest level first, and the last branch puts lower sales
                        // first, all by subtracting int fields.
                        if (num==2){//距离排序
                            Comparator<ShopLIstBean.ItemsBean> comparator = new Comparator<ShopLIstBean.ItemsBean>(){
                                public int compare(ShopLIstBean.ItemsBean s1, ShopLIstBean.ItemsBean s2) {
                                    return s1.getKlm()-s2.getKlm();
                                }
                            };
                            Collections.sort(getItemsAll,comparator);
                        }else if (num==1){//综合排序
                            Comparator<ShopLIstBean.ItemsBean> comparator1 = new Comparator<ShopLIstBean.ItemsBean>(){
                                public int compare(ShopLIstBean.ItemsBean s1, ShopLIstBean.ItemsBean s2) {
                                    return s2.getLevel()-s1.getLevel();
                                }
                            };
                            Collections.sort(getItemsAll,comparator1);
                        }else {//销量多少排序
                            Comparator<ShopLIstBean.ItemsBean> comparator1 = new Comparator<ShopLIstBean.ItemsBean>(){
                                public int compare(ShopLIstBean.ItemsBean s1, ShopLIstBean.ItemsBean s2) {
                                    return s1.getSalesVolumeM()-s2.getSalesVolumeM();
                                }
                            };
                            Collections.sort(getItemsAll,comparator1);
                        }
                        shopLIstAdapter.updateData(getItemsAll);
                    }
                } else if (body.getErrno() == 402){
                    // Error 402 only shows the message here; the current list stays on screen.
                    showToast(body.getErrmsg());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<ShopLIstBean>> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab stores its mode in num and resets page before select reloads, so later refresh
        // and load-more calls keep that mode and start from page 1.
        switch (v.getId()){
            case R.id.txt_zhpx://综合排序
                num = 1;
                page = 1;
                select(1);
                break;
            case R.id.txt_jlpx://距离排序
                num = 2;
                page = 1;
                select(2);
                break;
            case R.id.txt_xlpx://销量排序
                num = 3;
                page = 1;
                select(3);
                break;
        }
    }

    private void select(int type) {
        // All tabs go back to black, then the chosen one gets the highlight color and the list is
        // cleared before its first page is fetched; a type other than 1 to 3 only resets the
        // colors.
        txt_zhpx.setTextColor(Color.BLACK);
        txt_jlpx.setTextColor(Color.BLACK);
        txt_xlpx.setTextColor(Color.BLACK);
        if (type == 1){
            getItemsAll.clear();
            txt_zhpx.setTextColor(0xffff4800);
            getShopList("a.level","desc");
        }else if (type == 2){
            getItemsAll.clear();
            txt_jlpx.setTextColor(0xffff4800);
            getShopList();
        }else  if (type == 3){
            getItemsAll.clear();
            txt_xlpx.setTextColor(0xffff4800);
            getShopList("sales_volume_m","desc");
        }
    }
}
