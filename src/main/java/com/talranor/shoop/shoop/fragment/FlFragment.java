/*
 * Shows a two-pane category browser: a left list of categories, a two-column grid of the selected
 * category's sub-categories, and a banner with the selected category's picture. getCataList loads
 * the categories, selects the first and calls getChildData for it. Tapping a left row selects it
 * and also calls getChildData, whose reply replaces the grid, the title text and the banner.
 * Tapping a grid cell opens ShoopListActivity with that sub-category's catalogId and name, and the
 * search bar opens SeachActivity. The root view is cached behind a weak reference and reused, and
 * swipe-to-refresh reloads the categories after 2000 ms.
 */
package com.talranor.shoop.shoop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.SeachActivity;
import com.talranor.shoop.shoop.activity.ShoopListActivity;
import com.talranor.shoop.shoop.adapter.FenLeiAdapter;
import com.talranor.shoop.shoop.adapter.FenleiRightAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.ProductFlBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    protected WeakReference<View> mRootView;
    private View view;
    private RelativeLayout real_seach;
    private TextView txt_msg;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //分类的列表
    private List<ProductFlBean.CategoryListBean> listBeans = new ArrayList<>();
    private FenLeiAdapter fenLeiAdapter;
    private RecyclerView rvcyview, recyview;
    private GridLayoutManager mLayoutManager;
    /**
     * Sub-categories shown in the right grid; replaced by each category or child response and read
     * by the grid's click listener at tap time.
     */
    private List<ProductFlBean.CurrentSubCategoryBean> list = new ArrayList<>();
    private FenleiRightAdapter fenleiRightAdapter;
    private Banner banner;
    /**
     * Category from the last child response; only its picture URL is used, for the banner.
     */
    private ProductFlBean.CurrentCategoryBean currentCategory;

    private TextView txt_flmsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intintView(inflater);
        return view;
    }


    private void intintView(LayoutInflater inflater) {
        // A cached root is detached from its previous parent before being returned again, because
        // a view can have only one parent.
        if (mRootView == null || mRootView.get() == null) {
            view = inflater.inflate(R.layout.fragment_fl, null);
            mRootView = new WeakReference<View>(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }

        rvcyview = (RecyclerView) view.findViewById(R.id.rvcyview);
        recyview = (RecyclerView) view.findViewById(R.id.recyview);
        txt_flmsg = (TextView) view.findViewById(R.id.txt_flmsg);
        banner = (Banner) view.findViewById(R.id.banner);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        // The fragment itself is both the swipe-refresh listener and the click listener for the
        // search bar.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        real_seach = (RelativeLayout) view.findViewById(R.id.real_seach);
        real_seach.setOnClickListener(this);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);

        //左侧分类列表
        fenLeiAdapter = new FenLeiAdapter(mActivity, listBeans);
        mLayoutManager = new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false);
        rvcyview.setLayoutManager(mLayoutManager);
        rvcyview.setAdapter(fenLeiAdapter);

        fenLeiAdapter.setOnItemClickListener(new FenLeiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // The selection is updated and the whole list redrawn so the highlight moves; the
                // title is set right away and set again when the child response arrives.
                fenLeiAdapter.setSelectPosition(position);
                //3.刷新列表
                fenLeiAdapter.notifyDataSetChanged();

                //当前分类的
                txt_flmsg.setText(listBeans.get(position).getName() + "分类");

                getChildData(listBeans.get(position).getId(),listBeans.get(position).getName());
            }
        });
        //分类的下级
        fenleiRightAdapter = new FenleiRightAdapter(mActivity, list);
        // The field is reassigned, so it ends up holding the grid's manager, while the left list
        // keeps the single-column manager set above.
        mLayoutManager = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        recyview.setLayoutManager(mLayoutManager);
        recyview.setAdapter(fenleiRightAdapter);
        // Skipped on a reused root, which already has its spacing, so the gaps do not add up with
        // each onCreateView.
        if (recyview.getItemDecorationCount() == 0) recyview.addItemDecoration(new SpaceItemDecoration(12));

        fenleiRightAdapter.setOnItemClickListener(new FenleiRightAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //打开下级分类的商品列表
                Intent intent = new Intent();
                intent.setClass(mActivity, ShoopListActivity.class);
                // Reads list at tap time, so the extras come from whichever sub-category list was
                // shown last.
                intent.putExtra("catalogId", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                startActivity(intent);
            }
        });
        getCataList();

    }

    //分类列表
    private void getCataList() {
        // Requests with argument 1; an errno other than 0 or a null payload leaves both panes as
        // they were.
        Enqueue.getCataData(1).enqueue(new Callback<Data<ProductFlBean>>() {
            @Override
            public void onResponse(Call<Data<ProductFlBean>> call, Response<Data<ProductFlBean>> response) {
                if (response == null) return;
                //获取返回的信息
                Data<ProductFlBean> productBeanData = response.body();
                if (productBeanData.getErrno() == 0) {
                    if (productBeanData.getData() == null) return;
                    ProductFlBean productFlBean = productBeanData.getData();
                    // Both fields are repointed at the response's lists, so the click listeners
                    // read the new rows.
                    list = productFlBean.getCurrentSubCategory();
                    listBeans = productFlBean.getCategoryList();
                    // With at least one category, the first one is selected and its children are
                    // loaded at once. With none, the right grid shows only this response's
                    // sub-categories.
                    if (listBeans.size()>0){
                        fenLeiAdapter.setSelectPosition(0);
                        fenLeiAdapter.updateData(listBeans);
                        getChildData(listBeans.get(0).getId(),listBeans.get(0).getName());

                    }
                    // Shows this response's sub-categories; when getChildData was called above,
                    // its reply replaces them once it arrives.
                    fenleiRightAdapter.updateData(list);
                }
            }

            @Override
            public void onFailure(Call<Data<ProductFlBean>> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    //当前分类
    private void getChildData(int id, String name) {
        // Unlike getCataList, errno is not checked here; any reply with a non-null payload
        // replaces the grid, title and banner.
        Enqueue.CatalogCurrent(id).enqueue(new Callback<Data<ProductFlBean>>() {
            @Override
            public void onResponse(Call<Data<ProductFlBean>> call, Response<Data<ProductFlBean>> response) {
                if (response == null) return;
                //获取返回的信息
                Data<ProductFlBean> productBeanData = response.body();
                if (productBeanData.getData() != null) {
                    ProductFlBean productFlBean = productBeanData.getData();
                    list = productFlBean.getCurrentSubCategory();
                    // The title uses the name passed in by the caller, not a name from the reply.
                    txt_flmsg.setText(name + "分类");

                    currentCategory=new ProductFlBean.CurrentCategoryBean();
                    currentCategory = productFlBean.getCurrentCategory();
                    if (currentCategory != null) {
                        // The banner gets a one-item list holding the current category's picture
                        // URL, so it shows a single image.
                        List<String>strings=new ArrayList<>();
                        strings.add(currentCategory.getPicUrl());
                        mActivity.startBanner(banner, strings);
                    }

                    fenleiRightAdapter.updateData(list);
                }
            }

            @Override
            public void onFailure(Call<Data<ProductFlBean>> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner on; after 2000 ms the spinner is hidden before getCataList is sent, so
        // it does not wait for the reply.
        mSwipeRefreshLayout.setRefreshing(true);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                mSwipeRefreshLayout.setRefreshing(false);
                getCataList();

            }

        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // Only the search bar's id is handled, and it opens SeachActivity through the host
        // activity.
        switch (v.getId()) {
            case R.id.real_seach:
                Intent intent = new Intent();
                intent.setClass(mActivity, SeachActivity.class);
                mActivity.startActivity(intent);

                break;
        }

    }

}
