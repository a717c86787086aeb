/*
 * Shows the "精选活动" list page by page. Each successful response is merged into getItemsall and a
 * fresh HdAdapter is built over it. While fewer items are shown than the server's total, only
 * items with status 2 are kept. Pull-to-refresh resets page to 1 and load-more increments it, each
 * after a 2-second delay. Tapping an item with status 2 opens HdProductActivity with that item's
 * id.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.HdAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.HdBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HdActivity extends BaseActivity {
    private RefreshLayout ptrRemind;//刷新控件
    private RecyclerView recview_recy;//列表
    private GridLayoutManager mLayoutManager;
    private HdAdapter hdAdapter;//适配器
    /**
     * Latest page only; each successful response replaces this reference with the server's list.
     */
    private List<HdBean.ItemsBean> getItems = new ArrayList<>();
    /**
     * The filtered list handed to every new adapter; click positions index into it.
     */
    private List<HdBean.ItemsBean> getItemsall = new ArrayList<>();
    //已加载的全部数据，用于和总数比较
    private List<HdBean.ItemsBean> getItemscs = new ArrayList<>();
    /**
     * Current 1-based page, read by getHdProduct when it builds the request.
     */
    private int page=1;
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd);
        setTitleVisibale(1);
        setTitle("精选活动");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }

    private void intintView() {
        ptrRemind= (SmartRefreshLayout) findViewById(R.id.ptrRemind);
        recview_recy= (RecyclerView) findViewById(R.id.recview_recy);
        // The listeners are attached before the first fetch is enqueued.
        scroolview();
        getHdProduct();
    }
    private void scroolview() {
        ptrRemind.setEnableRefresh(true);
        //下拉刷新
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Runs on the Timer's thread after 2000 ms. finishRefresh follows the enqueue at
                // once, not the server reply.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        page=1;
                        getHdProduct();
                        ptrRemind.finishRefresh();
                    }
                };
                timer.schedule(task, 2000);
            }
        });
        //上拉加载更多
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        // Advances the page before fetching. When everything is already loaded,
                        // getHdProduct only shows a toast, and page is not stepped back.
                        page=page+1;
                        getHdProduct();
                        ptrRemind.finishLoadMore();
                    }
                };
                timer.schedule(task, 2000);
            }
        });
    }

    //获取活动列表
    private void getHdProduct() {
        Enqueue.getHdList(page).enqueue(new Callback<Data<HdBean>>() {
            @Override
            public void onResponse(Call<Data<HdBean>> call, Response<Data<HdBean>> response) {
                if (response == null) {
                    return;
                }
                Data<HdBean> data = response.body();
                if (data.getErrno() == 0) {
                    getItems.clear();
                    getItems=data.getData().getItems();
                    // Only a first-page response resets both the shown and the counted lists.
                    if(page==1){
                        getItemsall.clear();
                        getItemscs.clear();
                    }
                    //已经加载所有数据
                    if (getItemscs.size() >= data.getData().getTotal()){
                        showToast("暂无更多数据");
                    }else{
                        getItemsall.addAll(getItems);
                        getItemscs.addAll(getItems);
                        //未加载完全部数据时，只保留状态为2的活动
                        if(getItemsall.size()<data.getData().getTotal()) {
                            // Walks backwards so that each removal leaves the indices still to be
                            // visited unchanged.
                            for (int i = getItemsall.size() - 1; i >= 0; i--) {
                                if (getItemsall.get(i).getStatus()!=2){
                                    getItemsall.remove(i);
                                }
                            }
                        }
                        // A new adapter and click listener are built on every response that adds
                        // data; the adapter is swapped in and the layout manager kept, so the list
                        // keeps its scroll position.
                        hdAdapter=new HdAdapter(getItemsall, HdActivity.this);
                        if (mLayoutManager == null) {
                            mLayoutManager = new GridLayoutManager(HdActivity.this, 1, GridLayoutManager.VERTICAL, false);
                        }
                        recview_recy.setLayoutManager(mLayoutManager);
                        recview_recy.swapAdapter(hdAdapter, false);
                        hdAdapter.setOnItemClickListener(new HdAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Items other than status 2 can still be shown (see the filter
                                // above), so a tap on one of them does nothing.
                                if(getItemsall.get(position).getStatus()==2){
                                    Intent intent=new Intent(HdActivity.this,HdProductActivity.class);
                                    intent.putExtra("id",getItemsall.get(position).getId());//传给页面接受
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
            @Override
            public void onFailure(Call<Data<HdBean>> call, Throwable t) {
                // The toast shows the raw exception text; the list keeps whatever was loaded
                // before.
                showToast(t.toString());
            }
        });
    }
}
