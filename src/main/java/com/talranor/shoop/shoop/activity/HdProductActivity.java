/*
 * Shows a two-column grid of products for the id passed in the launching intent, loading them from
 * the server one page at a time. Pull-to-refresh resets page to 1 and load-more increments it, and
 * both wait 2000 ms on a Timer before calling getProduct. A successful response appends its items
 * to getItemsAll, which is emptied first when page is 1, as long as that list is still shorter
 * than the server's total. It then rebuilds the adapter over the whole list. Tapping an item opens
 * ShoopActivity with that item's merchant id and menu item id.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.HdProductAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.HdProductBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HdProductActivity extends BaseActivity {

    /**
     * getItems holds the page just returned. getItemsAll is the accumulated list that the adapter
     * shows and that the click handler indexes into.
     */
    private List<HdProductBean.ItemsBean> getItems = new ArrayList<>();
    private List<HdProductBean.ItemsBean> getItemsAll = new ArrayList<>();
    private RefreshLayout ptrRemind;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private RecyclerView recview_recy;
    private GridLayoutManager mLayoutManager;
    private HdProductAdapter hdProductAdapter;
    private int HdId;
    @Override
    protected int getLayoutId() {
        // Returns 0; the layout is set in onCreate with setContentView instead.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_product);
        setTitle("活动产品");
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
        // The manager is attached to the RecyclerView only when a response arrives.
        mLayoutManager = new GridLayoutManager(this,2, OrientationHelper.VERTICAL, false);
        recview_recy.addItemDecoration(new SpaceItemDecoration(12));
        // Defaults to 0 when the intent has no "id" extra, and that 0 is then requested as-is.
        HdId=getIntent().getIntExtra("id",0);
        scroolview();
        getProduct(HdId);
    }

    private void scroolview() {
        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh is called as soon as the request is enqueued, not when its
                // response arrives.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        page=1;
                        getProduct(HdId);
                        ptrRemind.finishRefresh();

                    }
                },2000);
            }
        });
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // After page 1 has loaded, a load-more sets page to 2, and its items are
                        // appended to getItemsAll.
                        page++;
                        getProduct(HdId);
                        ptrRemind.finishLoadMore();

                    }
                },2000);
            }
        });
    }

    private void getProduct(int IntentId) {
        Log.d("RFRFRFRRF", IntentId + "");
        Enqueue.getHdProduct(page,IntentId).enqueue(new Callback<Data<HdProductBean>>() {
            @Override
            public void onResponse(Call<Data<HdProductBean>> call, Response<Data<HdProductBean>> response) {
                if (response==null){
                    return;
                }
                Data<HdProductBean> body = response.body();
                // Only errno 0 is handled. Any other code leaves the grid unchanged and shows no
                // message.
                if (body.getErrno()==0){
                    getItems.clear();
                    getItems=body.getData().getItems();
                    // Emptying the list on page 1 makes a refresh replace the items rather than
                    // duplicate them.
                    if (page==1){
                        getItemsAll.clear();
                    }
                    // Suppose each page holds 10 items and the total is 25. Pages 1 to 3 append
                    // (size 0→10→20→30). Page 4 then finds 30 ≥ 25 and shows the no-more-data
                    // toast instead.
                    if (getItemsAll.size()<body.getData().getTotal()) {
                        getItemsAll.addAll(getItems);

                    // The adapter is rebuilt over the whole accumulated list on every successful
                    // page, and swapped in so the grid keeps its scroll position.
                    hdProductAdapter = new HdProductAdapter(getItemsAll,HdProductActivity.this);

                    recview_recy.setLayoutManager(mLayoutManager);
                        recview_recy.swapAdapter(hdProductAdapter, false);
                    // The listener is registered again on each new adapter, and positions index
                    // getItemsAll, the list that adapter was built over.
                    hdProductAdapter.setOnItemClickListener(new HdProductAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent intent=new Intent(HdProductActivity.this, ShoopActivity.class);
                            intent.putExtra("id",getItemsAll.get(position).getMerchantId());
                            intent.putExtra("menuItemId",getItemsAll.get(position).getMenuItemId());
                            startActivity(intent);
                        }
                    });
                }else {
                        // The page counter keeps its incremented value here.
                        showToast("暂无更多数据");
                    }
                }


            }

            @Override
            public void onFailure(Call<Data<HdProductBean>> call, Throwable t) {
                // On a network failure the throwable's text is shown, and page is not rolled back.
                showToast(t.toString());
            }
        });
    }
}
