/*
 * Lists the items returned by Enqueue.getYhqList(1) in one vertical column under a pull-to-refresh
 * layout, mirroring YSxFragment except for that status value. Each onCreateView inflates or reuses
 * the root, looks up its two widgets, fires the request and then installs the pull listeners. The
 * Retrofit callback swaps in a new adapter only when the body exists and errno is 0. Refreshing
 * reruns the request two seconds after the pull.
 */
package com.talranor.shoop.shoop.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.YhqZtAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.YhqListBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YsyFragment extends BaseFragment {
    public YsyFragment() {
        // Required empty public constructor
    }
    private View view;
    /**
     * Weak handle on the root view; while it still resolves, onCreateView hands back that same
     * view instead of inflating a new one.
     */
    protected WeakReference<View> mRootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intintView(inflater);
        return view;
    }

    private RefreshLayout ptrRemind;
    private RecyclerView recyview;

    private void intintView(LayoutInflater inflater) {
        if (mRootView == null || mRootView.get() == null) {
            view = inflater.inflate(R.layout.yhq,null);
            mRootView = new WeakReference<>(view);
        } else {
            // The cached root may still be attached to the old container, and adding a view that
            // already has a parent throws, so it is removed here before being returned.
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null){
                parent.removeView(mRootView.get());
            }
        }
        ptrRemind = (SmartRefreshLayout) view.findViewById(R.id.ptrRemind);//获取刷新
        recyview = view.findViewById(R.id.recyview);
        // The request is issued before the listeners exist, which is harmless because enqueue
        // returns immediately and results arrive later.
        getYhqList();
        scroolview();
    }

    private void scroolview() {
        //上拉加载

        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {

                // After 2000 ms the timer task refetches and finishes the header straight away, so
                // the header closes before the new data lands.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getYhqList();

                        ptrRemind.finishRefresh();
                    }
                },2000);
            }
        });
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {

                // Only closes the footer after 2000 ms; no further page is fetched.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ptrRemind.finishLoadMore();
                    }
                },2000);
            }
        });
    }

    private List<YhqListBean.ItemsBean> getItems= new ArrayList<>();
    private YhqZtAdapter yhqZtAdapter ;

    private void getYhqList() {
        // Passes status 1 where YSxFragment passes 2; everything else in the flow is identical.
        Call<Data<YhqListBean>> call1 = Enqueue.getYhqList(1);
        call1.enqueue(new Callback<Data<YhqListBean>>() {
            @Override
            public void onResponse(@NonNull Call<Data<YhqListBean>> call, @NonNull Response<Data<YhqListBean>> response) {
                if (response ==null){
                    return;
                }
                Data<YhqListBean>  data = response.body();
                if (data != null && data.getErrno() == 0){
                    // Overwrites the field with the response's list, so a refresh never duplicates
                    // earlier rows.
                    getItems = data.getData().getItems();
                    GridLayoutManager manager2 = new GridLayoutManager(mActivity,1,GridLayoutManager.VERTICAL,false);
                    yhqZtAdapter = new YhqZtAdapter(getItems, mActivity,2,null);
                    recyview.setLayoutManager(manager2);
                    // Adds the spacing only once, because this block runs again on every
                    // successful refresh.
                    if (recyview.getItemDecorationCount() == 0) recyview.addItemDecoration(new SpaceItemDecoration(25));
                    recyview.setAdapter(yhqZtAdapter);
                }
            }
            @Override
            public void onFailure(@NonNull Call<Data<YhqListBean>> call, @NonNull Throwable t) {
                // Shows the throwable's text as a toast and leaves the existing adapter untouched.
                mActivity.showToast(t.toString());
            }
        });
    }

}
