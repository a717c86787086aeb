/*
 * Shows the items returned by Enqueue.getYhqList(2) as a single-column list inside a
 * pull-to-refresh layout. onCreateView builds or reuses the root view, finds the refresh layout
 * and RecyclerView, starts the request and then attaches the refresh and load-more listeners. The
 * request is asynchronous, and only a response with errno 0 replaces the list and attaches a new
 * adapter. A pull waits two seconds on a Timer, then repeats the request.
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

public class YSxFragment extends BaseFragment {
    public YSxFragment() {
        // Required empty public constructor
    }

    private View view;
    /**
     * Keeps the inflated root weakly so a later onCreateView on this same fragment instance can
     * return it instead of inflating again; the view field keeps a strong reference beside it.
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
            // A reused root can still sit in the container from the previous view lifecycle, and
            // Android refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null){
                parent.removeView(mRootView.get());
            }
        }
        ptrRemind = (SmartRefreshLayout) view.findViewById(R.id.ptrRemind);//获取刷新
        recyview = view.findViewById(R.id.recyview);
        // Runs on every onCreateView, reuse included, so a recreated view always reloads; the call
        // returns at once and the list fills when the callback arrives.
        getYhqList();
        scroolview();
    }

    private void scroolview() {
        //上拉加载

        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {

                // A new Timer for each pull; after 2000 ms the task starts a fresh request and
                // closes the refresh header without waiting for that request's response.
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

                // Load more requests nothing; it only ends the footer animation after 2000 ms.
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
        // Status 2 is the only value separating this fragment from YsyFragment, which passes 1.
        Call<Data<YhqListBean>> call1 = Enqueue.getYhqList(2);
        call1.enqueue(new Callback<Data<YhqListBean>>() {
            @Override
            public void onResponse(@NonNull Call<Data<YhqListBean>> call, @NonNull Response<Data<YhqListBean>> response) {
                if (response ==null){
                    return;
                }
                Data<YhqListBean>  data = response.body();
                if (data != null && data.getErrno() == 0){
                    // Replaces the list reference rather than appending, so each success shows
                    // just the latest response's items.
                    getItems = data.getData().getItems();
                    GridLayoutManager manager2 = new GridLayoutManager(mActivity,1,GridLayoutManager.VERTICAL,false);
                    yhqZtAdapter = new YhqZtAdapter(getItems, mActivity,2,null);
                    recyview.setLayoutManager(manager2);
                    // Guarded so repeated successful loads do not stack another
                    // SpaceItemDecoration(25).
                    if (recyview.getItemDecorationCount() == 0) recyview.addItemDecoration(new SpaceItemDecoration(25));
                    recyview.setAdapter(yhqZtAdapter);
                }
            }
            @Override
            public void onFailure(@NonNull Call<Data<YhqListBean>> call, @NonNull Throwable t) {
                // A failure only surfaces as a toast of the exception text, and the current list
                // stays as it was.
                mActivity.showToast(t.toString());
            }
        });
    }
}
