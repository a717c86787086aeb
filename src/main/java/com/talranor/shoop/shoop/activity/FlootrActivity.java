/*
 * Shows the user's footprint list (the "浏览足迹" screen) page by page, ten entries per request, in a
 * one-column grid. Each successful page is appended to listall, which the adapter shows and the
 * click handlers index into. A tap opens ShoopActivity for that entry's merchant and menu item. A
 * long press asks for confirmation, deletes the entry on the server, and on success removes it
 * locally. Pull-to-refresh resets the page counter Number to 1 and load-more increments it, each
 * after a 2-second delay. An errno of 501 is treated as a login timeout and offers to go to the
 * login screen.
 */
package com.talranor.shoop.shoop.activity;

import android.content.DialogInterface;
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
import com.talranor.shoop.shoop.adapter.FlooterAdapter;
import com.talranor.shoop.shoop.dialog.showDilog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.FootprintBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.YzmCodeBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlootrActivity extends BaseActivity {
    private RefreshLayout ptrRemind;
    private RecyclerView recview_recy;
    private GridLayoutManager mLayoutManager;
    private FlooterAdapter flooterAdapter;//适配器
    /**
     * Holds only the latest page; each successful response replaces this reference with the
     * server's list.
     */
    private List<FootprintBean.FootprintListBean> getFootprintList = new ArrayList<>();
    /**
     * Every entry loaded since the last first-page response, in display order; positions from the
     * adapter's click callbacks index into this list.
     */
    private List<FootprintBean.FootprintListBean> listall = new ArrayList<>();
    /**
     * Current 1-based page. It is read by the response handler when the reply arrives, not when
     * the request is sent.
     */
    private int Number=1;
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flootr);
        setTitleVisibale(1);
        setTitle("浏览足迹");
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
        recview_recy.setNestedScrollingEnabled(false);//禁止嵌套滑动，数据显示完整
        flooterAdapter=new FlooterAdapter(getFootprintList,this);
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recview_recy.setLayoutManager(mLayoutManager);
        recview_recy.addItemDecoration(new SpaceItemDecoration(12));//设置间距
        recview_recy.setAdapter(flooterAdapter);
        flooterAdapter.setOnItemClickListener(new FlooterAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Ignores positions past the end of listall, so a stale tap starts no screen.
                if(listall.size()>position){
                    Intent intent=new Intent(FlootrActivity.this,ShoopActivity.class);
                    intent.putExtra("id",listall.get(position).getMerchantId());
                    intent.putExtra("menuItemId",listall.get(position).getMenuItemId());
                    startActivity(intent);
                }
            }
        });
        flooterAdapter.setOnItemLongClickListener(new FlooterAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                showPopHd("您确定要删除？","取消","确定", new showDilog.OKButtonOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, View view) {
                        // The position captured at the long press is passed on, so the removal
                        // after a successful delete targets that same index in listall.
                        Cancel(listall.get(position).getId()+"",position);
                    }
                },null);
            }
        });
        // First page, ten entries.
        getFlooter(Number,10);
        scroolview();
    }
    //获取足迹列表
    private void getFlooter(int number, int size) {
        Enqueue.FootprintList(number,size).enqueue(new Callback<Data<FootprintBean>>() {
            @Override
            public void onResponse(Call<Data<FootprintBean>> call, Response<Data<FootprintBean>> response) {
                if(response==null){
                    return;
                }
                Data<FootprintBean> databean=response.body();
                if(databean.getErrno()==0){
                    // Only a first-page response drops the earlier entries; later pages are
                    // appended.
                    if(Number==1){
                        listall.clear();
                    }
                    getFootprintList.clear();
                    // Example: with totalPages 3, a load-more that sets Number to 4 only shows the
                    // toast. Number is not rolled back, so each further load-more asks for 5, 6
                    // and so on until a refresh resets it.
                    if(Number<=databean.getData().getTotalPages()){
                        getFootprintList=databean.getData().getFootprintList();
                        // An empty page leaves listall and the adapter untouched.
                        if(getFootprintList.size()>0){
                            listall.addAll(getFootprintList);
                            flooterAdapter.updateData(listall);
                            flooterAdapter.notifyDataSetChanged();
                        }
                    }else{
                        showToast("暂无更多数据");
                    }
                    /**
                     * 判断是否登录
                     * */
                }else if (databean.getErrno() == 501) {//501为登录超时
                    showPopHd("登录超时，请重新登录？", "取消", "确定", new showDilog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View view) {
                            goLogin(FlootrActivity.this);
                        }
                    }, null);
                }
            }

            @Override
            public void onFailure(Call<Data<FootprintBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }
    //删除足迹
    private void Cancel(String id, final int position) {
        YzmCodeBean yzmCodeBean=new YzmCodeBean();
        yzmCodeBean.setId(id);
        Enqueue.FootprintDelete(yzmCodeBean).enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if(response==null){
                    return;
                }
                Data<IndexDataBean> data = response.body();
                if (data.getErrno() == 0) {
                    // The adapter is refreshed from listall only when the server reports errno 0;
                    // on any other code the entry stays on screen.
                    listall.remove(position);
                    flooterAdapter.updateData(listall);
                    flooterAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }
    //滑动监听
    private void scroolview() {
        ptrRemind.setEnableRefresh(true);
        //下拉刷新
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The task runs on the Timer's own thread after 2000 ms. The request is only
                // enqueued there, so finishRefresh runs right away, before any reply arrives.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        Number = 1;
                        getFlooter(Number,10);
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
                        // Advances the page before fetching. A page past totalPages triggers the
                        // "no more data" toast in getFlooter.
                        Number = Number + 1;
                        getFlooter(Number,10);
                        ptrRemind.finishLoadMore();
                    }
                };
                timer.schedule(task, 2000);
            }
        });
    }
}
