/*
 * Lists the type 0 coupons in a pull-to-refresh RecyclerView, without filtering. The root view is
 * inflated once and reused through a weak reference while it survives. Each creation and each
 * refresh fetches the list, and every successful reply builds a fresh single-column adapter in
 * mode 2 with no handler, so rows cannot ask this fragment to reload.
 */
package com.talranor.shoop.shoop.fragment;

import android.os.Bundle;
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

public class WsyFragmet extends BaseFragment {


    /**
     * The cached root, reused while the weak reference still holds it.
     */
    protected WeakReference<View> mRootView;
    private View view;

    private List<YhqListBean.ItemsBean> getItems = new ArrayList<>();
    private RecyclerView recyview;
    /**
     * Declared as SmartRefreshLayout, so the lookup needs no cast.
     */
    private SmartRefreshLayout ptrRemind;
    private YhqZtAdapter yhqZtAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        intintView(inflater);

        return view;

    }

    private void intintView(LayoutInflater inflater) {
        // A reused root is detached from its previous parent before it is returned, because a View
        // can have only one parent.
        if (mRootView != null && mRootView.get() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        } else {
            view = inflater.inflate(R.layout.yhq, null);
            mRootView = new WeakReference<View>(view);
        }
        ptrRemind = view.findViewById(R.id.ptrRemind);
        recyview = view.findViewById(R.id.recyview);
        // Every creation fetches the list again.
        getYhqList();
        scroolview();
    }
    private void scroolview() {
        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload runs after 2000 ms on a Timer thread, and the header closes right
                // after the request is queued.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getYhqList();
                        ptrRemind.finishRefresh();
                    }
                }, 2000);

            }
        });
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only closes the footer after 2000 ms; nothing more is fetched.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ptrRemind.finishLoadMore();
                    }
                }, 2000);

            }
        });
    }
    private void getYhqList(){
        // Type 0 coupons are shown as returned, with no fully claimed ones removed, unlike the
        // type 4 list.
        Enqueue.getYhqList(0).enqueue(new Callback<Data<YhqListBean>>() {
            @Override
            public void onResponse(Call<Data<YhqListBean>> call, Response<Data<YhqListBean>> response) {
                if(response==null){
                    return;
                }
                Data<YhqListBean> data=response.body();
                // A non-zero errno keeps the previous list.
                if(data.getErrno()==0){
                    getItems=data.getData().getItems();
                    GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false);
                     // Mode 2 with a null handler, so the adapter has no channel back to this
                     // fragment.
                     yhqZtAdapter = new YhqZtAdapter(getItems, mActivity, 2,null);
                    recyview.setLayoutManager(mLayoutManager);
                    // The RecyclerView outlives reloads, so the spacing is added only on the first
                    // one.
                    if (recyview.getItemDecorationCount() == 0) recyview.addItemDecoration(new SpaceItemDecoration(25));
                    recyview.setAdapter(yhqZtAdapter);

                }
            }

            @Override
            public void onFailure(Call<Data<YhqListBean>> call, Throwable t) {
                // A network failure shows the throwable's text as a toast.
                mActivity.showToast(t.toString());

            }
        });
    }
}
