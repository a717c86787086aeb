/*
 * Lists the type 4 coupons that can still be claimed, in a pull-to-refresh RecyclerView. Each
 * creation either inflates the yhq layout or reuses the weakly held root, then fetches the list.
 * Every successful reply builds a new adapter in mode 1 that holds this fragment's handler, and a
 * message with what 0 on that handler fetches the list again. Coupons whose received count equals
 * their total are dropped before display.
 */
package com.talranor.shoop.shoop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class WlqFragment extends BaseFragment {


    /**
     * The cached root; while it is still reachable it is reused instead of inflating again.
     */
    protected WeakReference<View> mRootView;
    private View view;

    /**
     * Replaced on each successful fetch by the server's list after filtering.
     */
    private List<YhqListBean.ItemsBean> getItems = new ArrayList<>();
    private RecyclerView recyview;
    private RefreshLayout ptrRemind;
    private YhqZtAdapter yhqZtAdapter;
    /**
     * The adapter receives this handler. A message with what 0 reloads the whole list, and any
     * other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getYhqList();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        intintView(inflater);

        return view;

    }

    private void intintView(LayoutInflater inflater) {
        // A reused root is detached from its old parent, because a View can be added to only one
        // parent.
        if (mRootView != null && mRootView.get() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        } else {
            view = inflater.inflate(R.layout.yhq, null);
            mRootView = new WeakReference<View>(view);
        }
        ptrRemind=(SmartRefreshLayout) view.findViewById(R.id.ptrRemind);
        recyview=view.findViewById(R.id.recyview);
        // Each creation reloads the list before the refresh listeners are set.
        getYhqList();
        scroolview();
    }
    private void scroolview() {
        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload runs after 2000 ms on a Timer thread, and the refresh header closes
                // as soon as the request is queued.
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
                // Load-more only closes its footer after 2000 ms; it never requests another page.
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
        // This tab asks for type 4; WsyFragmet sends the same request with type 0.
        Enqueue.getYhqList(4).enqueue(new Callback<Data<YhqListBean>>() {
            @Override
            public void onResponse(Call<Data<YhqListBean>> call, Response<Data<YhqListBean>> response) {
                if(response==null){
                    return;
                }
                Data<YhqListBean> data=response.body();
                // A non-zero errno leaves the previous list on screen.
                if(data.getErrno()==0){
                    getItems=data.getData().getItems();
                    // drop coupons that are already fully claimed
                    for (int i=getItems.size()-1;i>=0;i--){
                        if(getItems.get(i).getTotal()==(getItems.get(i).getReceivedNum())){
                            getItems.remove(i);
                        }
                    }
                    // The layout manager and adapter are rebuilt on every reply instead of the old
                    // adapter being updated.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false);
                    yhqZtAdapter = new YhqZtAdapter(getItems, mActivity, 1,handler);
                    recyview.setLayoutManager(mLayoutManager);
                    // Every reload reuses the same RecyclerView, so the spacing is added only
                    // once.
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
