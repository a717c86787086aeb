/*
 * Shows a second-level category screen for the category id and title passed in the launching
 * Intent. intintView starts four independent asynchronous loads: sibling categories into a
 * four-column grid, recommended goods into a two-column grid, and two image banners. A category
 * tap opens its goods list, and a goods tap opens a shop screen. A tap on the first banner opens a
 * web page or a shop, and a tap on the second opens HdActivity. Both banner loaders use the
 * listpic field as a scratch list of image URLs: they fill it, pass it to startBanner, then clear
 * it. The refresh layout's listeners reset or advance page before loading the goods again.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.SeconAdpter;
import com.talranor.shoop.shoop.adapter.ShopTjAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.BannerBean;
import com.talranor.shoop.shoop.model.ProductXxFlBean;
import com.talranor.shoop.shoop.model.SecondTjBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//二级分类页
public class SecondActivity extends BaseActivity implements View.OnClickListener {

    /**
     * banner is filled from getBanner(2) and img_hd from getBanner(5).
     */
    private Banner banner,img_hd;
    private SeconAdpter seconAdpter;
    private ShopTjAdapter productAdapter;
    private GridLayoutManager mLayoutManager;
    private RecyclerView rview,rview_tjpro,rview_shoop;
    /**
     * Replaced by the reply list in getData; category clicks read it by position.
     */
    private List<ProductXxFlBean.BrotherCategoryBean> categoryListBeans=new ArrayList<>();
    /**
     * Replaced by the reply list in getChildProduct; goods clicks read it by position.
     */
    private List<SecondTjBean.ItemsBean> productBeanList=new ArrayList<>();
    private RelativeLayout real_seach,real_tjpro;
    private RefreshLayout ptrRemind;
    private TextView txt_more,more;
    /**
     * Set to 1 by the refresh listener and incremented by the load-more listener.
     */
    private int page=1;
    /**
     * Only getBnnerhd assigns this field; getBnnerSYhd works on a local list of the same name.
     */
    private List<BannerBean.ItemsBean> bannerlist=new ArrayList<>();
    /**
     * Raw list of image URLs that is filled, handed to startBanner and cleared by each banner
     * loader in turn.
     */
    private List listpic=new ArrayList();
    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        setTitleVisibale(1);
        // The title comes from the "title" extra, so the caller decides the heading.
        setTitle(getIntent().getStringExtra("title"));
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        intintView();

    }



    private void intintView() {

        real_tjpro=(RelativeLayout)findViewById(R.id.real_tjpro);
        img_hd=(Banner)findViewById(R.id.img_hd);
        ptrRemind=(SmartRefreshLayout)findViewById(R.id.ptrRemind);
        real_seach=(RelativeLayout)findViewById(R.id.real_seach);
        real_seach.setOnClickListener(this);
        banner=(Banner)findViewById(R.id.banner);
        rview=(RecyclerView)findViewById(R.id.rview);
        rview_tjpro=(RecyclerView)findViewById(R.id.rview_tjpro);
        // With nested scrolling off, the goods grid moves with its scrolling parent instead of
        // scrolling on its own.
        rview_tjpro.setNestedScrollingEnabled(false);
        rview_shoop=(RecyclerView)findViewById(R.id.rview_shoop);
        more=(TextView)findViewById(R.id.more);
        more.setOnClickListener(this);
        txt_more=(TextView)findViewById(R.id.txt_more);
        txt_more.setOnClickListener(this);

        seconAdpter=new SeconAdpter(this,categoryListBeans);
        // Four columns of sibling categories.
        mLayoutManager=new GridLayoutManager(SecondActivity.this, 4, GridLayoutManager.VERTICAL, false);
        rview.setLayoutManager(mLayoutManager);
        rview.addItemDecoration(new SpaceItemDecoration(15));
        rview.setAdapter(seconAdpter);

        seconAdpter.setOnItemClickListener(new SeconAdpter.OnItemClickListener() {
        @Override
        public void onClick(int position) {
            Intent intent=new Intent();
            intent.setClass(SecondActivity.this,ShoopListActivity.class);
            // ShoopListActivity receives the category id as "catalogId" and its display name as
            // "name".
            intent.putExtra("catalogId",categoryListBeans.get(position).getId());
            intent.putExtra("name",categoryListBeans.get(position).getName());
            startActivity(intent);
        }
    });

        productAdapter=new ShopTjAdapter(productBeanList,this);
        GridLayoutManager manager = new GridLayoutManager(SecondActivity.this, 2, GridLayoutManager.VERTICAL, false);
        rview_tjpro.setLayoutManager(manager);
        rview_tjpro.addItemDecoration(new SpaceItemDecoration(12));
        rview_tjpro.setAdapter(productAdapter);


        productAdapter.setOnItemClickListener(new ShopTjAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(SecondActivity.this,ShoopActivity.class);
                intent.putExtra("id",productBeanList.get(position).getMerchantId());
                intent.putExtra("menuItemId",productBeanList.get(position).getMenuItemId());
                startActivity(intent);
            }
        });

        // Listeners are set before the loads start, so load-more is ready by the time goods
        // arrive.
        scroolview();

        // A missing "id" extra falls back to 0; getChildProduct reads the same extra again with
        // the same default.
        getData(getIntent().getIntExtra("id",0));
        getChildProduct();
        getBnnerSYhd(2);
        getBnnerhd(5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.real_seach:
                Intent intent=new Intent();
                intent.setClass(SecondActivity.this,SeachActivity.class);
                startActivity(intent);
                break;
            case R.id.img_hd:
                startActivity(new Intent(this,HdActivity.class));
                break;
        }
    }

    public  void  getBnnerSYhd(int position){
        Enqueue.getBanner(position).enqueue(new Callback<Data<BannerBean>>() {
            @Override
            public void onResponse(Call<Data<BannerBean>> call, Response<Data<BannerBean>> response) {
                if (response==null){
                    return;
                }

                Data<BannerBean> data=response.body();
                // Only errno 0 fills the banner; any other errno leaves it empty and shows no
                // toast.
                if (data.getErrno()==0){
                    // The list is held in a final local so the click listener below can capture
                    // it.
                    final List<BannerBean.ItemsBean> bannerlist=data.getData().getItems();
                    if (bannerlist.size()>0){
                        for (int i=0;i<bannerlist.size();i++){
                            // listpic is empty at this point after the previous clear, so
                            // inserting at i appends in order. For example, three items land at
                            // indices 0, 1 and 2.
                            listpic.add(i,bannerlist.get(i).getUrl());
                        }
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // A non-empty link opens a web page, using the item's name as the
                                // title and its link as the URL. Otherwise a type 4 item opens its
                                // merchant's shop with menuItemId -1.
                                if (!bannerlist.get(position).getLink().equals("")){
                                    Intent intent=new Intent(SecondActivity.this, HuiTianFuWebActivity.class);
                                    intent.putExtra("title",bannerlist.get(position).getName());
                                    intent.putExtra("url",bannerlist.get(position).getLink());
                                    startActivity(intent);
                                }else
                                if (bannerlist.get(position).getType()==4&&(bannerlist.get(position).getMerchantId()+"")!=null){
                                    Intent intent=new Intent(SecondActivity.this, ShoopActivity.class);
                                    intent.putExtra("id",bannerlist.get(position).getMerchantId());
                                    intent.putExtra("menuItemId",-1);

                                    startActivity(intent);
                                }
                            }
                        });
                        startBanner(banner,listpic);
                        // Clearing lets the next loader fill listpic from index 0 again.
                        listpic.clear();
                    }
                }

            }

            @Override
            public void onFailure(Call<Data<BannerBean>> call, Throwable throwable) {
                showToast(throwable.toString());
            }
        });
    }

    public  void  getBnnerhd(int position){
        Enqueue.getBanner(position).enqueue(new Callback<Data<BannerBean>>() {
            @Override
            public void onResponse(Call<Data<BannerBean>> call, Response<Data<BannerBean>> response) {
                if (response==null){
                    return;
                }

                Data<BannerBean> data=response.body();
                if (data.getErrno()==0){
                    // The field takes the reply's items, replacing whatever it held.
                    bannerlist=data.getData().getItems();
                    if (bannerlist.size()>0){
                        for (int i=0;i<bannerlist.size();i++){
                            listpic.add(i,bannerlist.get(i).getUrl());
                        }
                        // Every item of this banner opens HdActivity, whatever position was
                        // tapped.
                        img_hd.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                        Intent intent=new Intent(SecondActivity.this, HdActivity.class);
                                         startActivity(intent);
                            }
                        });
                        startBanner(img_hd,listpic);
                        listpic.clear();
                    }
                }

            }

            @Override
            public void onFailure(Call<Data<BannerBean>> call, Throwable throwable) {
                showToast(throwable.toString());
            }
        });
    }


    private void getData(int id){
        Enqueue.getGoodsCategory(id).enqueue(new Callback<Data<ProductXxFlBean>>() {
            @Override
            public void onResponse(Call<Data<ProductXxFlBean>> call, Response<Data<ProductXxFlBean>> response) {
                if (response==null){
                    return;
                }
                Data<ProductXxFlBean> data= response.body();
                // Non-null data updates the grid; null data shows the server's errmsg instead.
                if (data.getData()!=null){
                    ProductXxFlBean productXxFlBean=data.getData();
                    categoryListBeans=productXxFlBean.getBrotherCategory();
                    // An empty category list leaves the adapter unchanged.
                    if (categoryListBeans.size()>0){
                        seconAdpter.updateData(categoryListBeans);
                        seconAdpter.notifyDataSetChanged();
                    }
                }else {
                    showToast(data.getErrmsg());
                }

            }

            @Override
            public void onFailure(Call<Data<ProductXxFlBean>> call, Throwable throwable) {
                showToast(throwable.toString());
            }
        });
    }

    private void getChildProduct(){

        // Sends the fixed first argument 2 and the category id from the Intent, defaulting to 0.
        Enqueue.ShopGoodsList(2,getIntent().getIntExtra("id",0)).enqueue(new Callback<Data<SecondTjBean>>() {
            @Override
            public void onResponse(Call<Data<SecondTjBean>> call, Response<Data<SecondTjBean>> response) {
                if (response==null){
                    return;
                }
                Data<SecondTjBean> data=response.body();
                // The payload is read before errno is checked, and is only used when errno is 0.
                SecondTjBean secondTjBean=data.getData();
               if (data.getErrno()==0){
                       productBeanList=secondTjBean.getItems();
                       // An empty list hides the whole recommended section, and a non-empty one
                       // shows it and fills the grid.
                       if (productBeanList.size()>0){
                           real_tjpro.setVisibility(View.VISIBLE);
                           productAdapter.updateData(productBeanList);
                           productAdapter.notifyDataSetChanged();
                       }else {
                           real_tjpro.setVisibility(View.GONE);
                       }


               }else {
                   showToast(data.getErrmsg());
               }


            }

            @Override
            public void onFailure(Call<Data<SecondTjBean>> call, Throwable throwable) {
                showToast(throwable.toString());
            }
        });
    }

    private void scroolview(){

        // Pull-to-refresh is turned off, so the refresh listener below only fires if refresh is
        // enabled elsewhere; load-more stays active.
        ptrRemind.setEnableRefresh(false);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a 2000 ms delay the task runs on the Timer's own thread. It resets page
                // and reloads the goods, then ends the refresh animation.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        page=1;
                        getChildProduct();
                        ptrRemind.finishRefresh();
                    }
                }, 2000);
            }
        });

        //设置 加载更多 监听
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // page advances, for example from 1 to 2. getChildProduct then sends its
                        // same fixed arguments, and the reply replaces productBeanList instead of
                        // adding to it.
                        page++;
                        getChildProduct();
                        ptrRemind.finishLoadMore();
                    }
                }, 2000);
            }
        });

    }




}
