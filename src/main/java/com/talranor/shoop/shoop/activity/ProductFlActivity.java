/*
 * Shows the goods of a product category in a two-column grid. With extra type 0 it also shows a
 * horizontal strip of sibling categories: it loads them for the id extra, selects the first and
 * loads its goods, and tapping a strip entry loads that category instead. With any other type the
 * strip is hidden and the id is used directly as the category. categoryId holds the shown
 * category, so pull-to-refresh and load-more reload it after a two-second delay. Tapping a product
 * opens ShoopActivity with that product's merchant id.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.BrotherAdapter;
import com.talranor.shoop.shoop.adapter.ProductAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.ProductSeconBean;
import com.talranor.shoop.shoop.model.ProductXxFlBean;
import com.talranor.shoop.shoop.model.ShopFlBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 产品分类详情
 * */
public class ProductFlActivity extends BaseActivity {
    /**
     * rview is the single-row category strip and clerview is the product grid.
     */
    private RecyclerView rview, clerview;
    private BrotherAdapter brotherAdapter;
    /**
     * Replaced by the response's list in getData; the strip's click positions index into it.
     */
    private List<ProductXxFlBean.BrotherCategoryBean> categoryListBeans = new ArrayList<>();
    private int ProId;
    private ProductAdapter productAdapter;
    private List<ProductSeconBean.GoodsListBean> productBeanList = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private RefreshLayout ptrRemind;
    /**
     * Reset to 1 on a category switch or refresh, and incremented on load-more.
     */
    private int page=1;
    private View viewqqw;
    private NestedScrollView myscrollview;

    /**
     * The category whose goods are shown; refresh and load-more both reload it.
     */
    private int categoryId;

    @Override
    protected int getLayoutId() {
        // Returns 0, and onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_fl);
        setTitleVisibale(1);
        setTitle("产品分类");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        intintView();
    }

    private void intintView() {
        ptrRemind = (SmartRefreshLayout) findViewById(R.id.ptrRemind);
        viewqqw = findViewById(R.id.viewqqw);
        myscrollview = findViewById(R.id.myscrollview);
        rview = findViewById(R.id.rview);
        clerview = findViewById(R.id.clerview);
        ProId = getIntent().getIntExtra("id", 0);
        // One span with horizontal orientation lays the categories out in a single scrolling row.
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        rview.setLayoutManager(mLayoutManager);
        // Starts empty and is filled when getData's response arrives.
        brotherAdapter = new BrotherAdapter(this, new ArrayList<ShopFlBean.ItemsBean>());
        rview.setAdapter(brotherAdapter);
        brotherAdapter.setOnItemClickListener(new BrotherAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                page=1;
                //切换选中的分类
                brotherAdapter.setSelectPosition(position);
                brotherAdapter.notifyDataSetChanged();
                // The position indexes categoryListBeans, the same list the adapter was given, so
                // the tapped entry and its id match.
                categoryId=categoryListBeans.get(position).getId();
                getChildProduct(categoryId);
            }
        });
        productAdapter = new ProductAdapter(productBeanList, this);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        clerview.setLayoutManager(gridLayoutManager2);
        clerview.addItemDecoration(new SpaceItemDecoration(12));
        clerview.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(ProductFlActivity.this,ShoopActivity.class);
                // Sends the product's merchant id, not a goods id, under the "id" key.
                intent.putExtra("id",productBeanList.get(position).getMerchantId());
                startActivity(intent);
            }
        });
        // A missing type extra counts as 0, so the sibling strip is shown by default.
        if (getIntent().getIntExtra("type", 0) == 0) {//显示同级分类列表
            viewqqw.setVisibility(View.VISIBLE);
            myscrollview.setVisibility(View.VISIBLE);
            getData(ProId);
        }else{
            viewqqw.setVisibility(View.GONE);
            myscrollview.setVisibility(View.GONE);
            // The id extra is taken as the category itself, without a sibling lookup.
            categoryId=ProId;
            getChildProduct(categoryId);
        }
        scroolview();

    }

    private void getData(int id) {
        Enqueue.getGoodsCategory(id).enqueue(new Callback<Data<ProductXxFlBean>>() {
            @Override
            public void onResponse(Call<Data<ProductXxFlBean>> call, Response<Data<ProductXxFlBean>> response) {
                if (response == null) {
                    return;
                }
                Data<ProductXxFlBean> body = response.body();
                // A null data field shows the server's errmsg, and nothing is loaded.
                if (body.getData()!=null){
                    ProductXxFlBean data = body.getData();
                    categoryListBeans = data.getBrotherCategory();
                    // The list is copied into a new list of the item type the adapter takes.
                    brotherAdapter.updateData(new ArrayList<ShopFlBean.ItemsBean>(categoryListBeans));
                    // An empty sibling list sends no goods request, so the grid stays as it was.
                    if (categoryListBeans.size()>0){
                        categoryId=categoryListBeans.get(0).getId();
                        getChildProduct(categoryId);
                    }
                }else{
                    showToast(body.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<ProductXxFlBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }
    private void getChildProduct(int id) {
        Enqueue.getGoodsListPro(id).enqueue(new Callback<Data<ProductSeconBean>>() {
            @Override
            public void onResponse(Call<Data<ProductSeconBean>> call, Response<Data<ProductSeconBean>> response) {
                if (response == null) {
                    return;
                }

                Data<ProductSeconBean> body = response.body();
                ProductSeconBean data = body.getData();
                // Each success replaces the whole shown list with the response's goods, so a
                // refresh or a load-more shows only the latest result.
                if (body.getErrno()==0) {
                    productBeanList.clear();
                    productBeanList = data.getGoodsList();
                    productAdapter.updateData(productBeanList);
                    productAdapter.notifyDataSetChanged();
                }else {
                    showToast(body.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<ProductSeconBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and consumes the event; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }else {
            return super.onKeyDown(keyCode,event);
        }

    }

    private void scroolview() {
        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a 2000 ms delay on a Timer thread, page is reset and the current category
                // reloaded, then the refresh indicator is ended.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        page=1;
                        getChildProduct(categoryId);
                        ptrRemind.finishRefresh();
                    }
                }, 2000);

            }
        });
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The same delay applies here: page is incremented, the same category request is
                // repeated, and the load-more indicator is ended.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        page++;
                        getChildProduct(categoryId);
                        ptrRemind.finishLoadMore();
                    }
                }, 2000);

            }
        });
    }
}
