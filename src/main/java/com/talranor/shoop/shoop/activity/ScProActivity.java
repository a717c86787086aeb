/*
 * Shows the user's product favourites as a paged single-column list with pull-to-refresh and
 * load-more. Number holds the page being requested. getProLis fetches ten items of type 0 for that
 * page, clears Listall only when Number is 1, appends the page otherwise, and hands Listall to the
 * adapter. A tap opens ShoopActivity for the item; a long press asks for confirmation, and Cancel
 * removes the item on the server, dropping it from Listall only when errno is 0. Both item
 * listeners index into Listall, so it must stay in step with what the adapter shows.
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
import com.talranor.shoop.shoop.adapter.ScProAdapter;
import com.talranor.shoop.shoop.dialog.showDilog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.ScProBean;
import com.talranor.shoop.shoop.model.YzmCodeBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收藏
 */

public class ScProActivity extends BaseActivity {

    private RecyclerView recview_recy;
    private ScProAdapter scProAdapter;
    private SmartRefreshLayout ptrRemind;
    /**
     * Holds only the latest page; the adapter is first built on this list and later fed Listall.
     */
    private List<ScProBean.CollectListBean> getCollectList=new ArrayList<>();
    /**
     * All pages loaded so far, in order; positions reported by the adapter listeners index this
     * list.
     */
    private List<ScProBean.CollectListBean> Listall=new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    /**
     * Current page, counted from 1; reset to 1 on refresh and raised by one on each load-more.
     */
    private  int Number=1;
    @Override
    protected int getLayoutId() {
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_pro);
        setTitleVisibale(1);
        setTitle("我的收藏");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScProActivity.this.finish();
            }
        });
        intintView();

    }
    private  void intintView(){
        ptrRemind=findViewById(R.id.ptrRemind);
        recview_recy=findViewById(R.id.recview_recy);
        recview_recy.setNestedScrollingEnabled(false);
        scProAdapter=new ScProAdapter(getCollectList, this);
        // A span count of 1 makes the grid a plain vertical list.
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recview_recy.setLayoutManager(mLayoutManager);
        recview_recy.addItemDecoration(new SpaceItemDecoration(12));
        recview_recy.setAdapter(scProAdapter);

        scProAdapter.setOnItemClickListener(new ScProAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent  intent=new Intent(ScProActivity.this,ShoopActivity.class);
                // Passes the merchant id and menu item id of the tapped favourite.
                intent.putExtra("id",Listall.get(position).getMerchantId());
                intent.putExtra("menuItemId",Listall.get(position).getMenuItemId());
                startActivity(intent);
            }
        });
        scProAdapter.setOnItemLongClickListener(new ScProAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                // On confirm, the item at this position in Listall is removed with type "0".
                showPopHd("您确定要删除？",
                        "取消", "确定",
                        new showDilog.OKButtonOnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, View v) {
                                // The numeric value id is turned into a string by appending an
                                // empty string.
                                Cancel("0",Listall.get(position).getValueId()+"",position);
                            }
                        }, null);
            }
        });
        // First load: type 0, page 1, ten items.
        getProLis(0,Number,10);
       scroolview();
    }

    /**
     * 获取商品收藏列表
     * @param type
     * @param page
     * @param size
     */
    private void  getProLis(int type,int page,int size){

        Enqueue.CollectList(type,page, size).enqueue(new Callback<Data<ScProBean>>() {
            @Override
            public void onResponse(Call<Data<ScProBean>> call, Response<Data<ScProBean>> response) {
                if (response==null){
                    return;
                }
                Data<ScProBean> body = response.body();
                if (body.getErrno()==0){
                    getCollectList.clear();
                    if (Number==1){
                        Listall.clear();
                    }
                    // Past the last page, for example Number 3 with totalPages 2, nothing is
                    // appended and a toast says there is no more data; Listall keeps its earlier
                    // pages.
                    if (Number>body.getData().getTotalPages()){
                        showToast("暂无更多数据");
                    }else {
                        // The field now points at the server's list, and its items are appended to
                        // Listall.
                        getCollectList=body.getData().getCollectList();
                        Listall.addAll(getCollectList);
                        scProAdapter.updateData(Listall);
                        scProAdapter.notifyDataSetChanged();
                    }
                }else if (body.getErrno()==501){
                    showPopHd("登录超时，请重新登录？",
                            "取消", "确定", new showDilog.OKButtonOnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, View v) {
                                    goLogin(ScProActivity.this);
                                }
                            },
                            null);
                }
            }

            @Override
            public void onFailure(Call<Data<ScProBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });

    }


    /**
     * 删除收藏商品
     * @param type
     * @param valueId
     * @param position
     */
    private  void  Cancel(String type,String valueId, final int position){
        YzmCodeBean yzmCodeBean=new YzmCodeBean();
        yzmCodeBean.setType(type);
        yzmCodeBean.setValueId(valueId);
        Enqueue.CollectAddOrDelete(yzmCodeBean).enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                if (response==null)
                {
                    return;
                }
                Data<IndexDataBean> body = response.body();
                if (body.getErrno()==0){
                    // Removes only after the server confirms.
                    Listall.remove(position);
                    scProAdapter.updateData(Listall);
                    scProAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
             showToast(t.toString());
            }
        });
    }
    private void scroolview(){

        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉时触发
                // Waits 2000 ms on a Timer thread, then reloads page 1; finishRefresh is called
                // right after the request is queued, not when it returns.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Number=1;
                        getProLis(0,Number,10);
                        ptrRemind.finishRefresh();
                    }
                },2000);
            }
        });
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Load-more moves to the next page even when the last one is already
                        // shown, so each further pull repeats the no-more-data toast.
                        Number++;
                        getProLis(0,Number,10);
                        ptrRemind.finishLoadMore();
                    }
                },2000);
            }
        });

    }

}
