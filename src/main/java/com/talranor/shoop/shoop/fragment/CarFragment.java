/*
 * Drives the shopping cart screen, which has a single-column cart list, an edit toggle, a
 * select-all checkbox and one action button that either places an order or deletes the selection.
 * The root view is inflated once and reused across onCreateView calls. The adapter posts row
 * changes (product, goods, number and id) to the handler, which forwards them to the cart-update
 * request. Select-all rebuilds productIds from cartListBeans and sends the check state. The action
 * button reads its own label to choose between opening OrderActivity and deleting the ids in
 * productIds. Replies to cart requests leave the screen unchanged, and failures show the throwable
 * as a toast.
 */
package com.talranor.shoop.shoop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.OrderActivity;
import com.talranor.shoop.shoop.adapter.CartAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.CartDataBean;
import com.talranor.shoop.shoop.model.CheckProBean;
import com.talranor.shoop.shoop.model.UpdataProBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    protected WeakReference<View> mRootView;
    private RecyclerView recyclerView;
    private CartAdapter cartAdapter;
    private List<CartDataBean.BrandCartgoodsBean> list = new ArrayList<>();
    /**
     * Source of the ids that setStr copies into productIds.
     */
    private List<CartDataBean.BrandCartgoodsBean.CartListBean> cartListBeans = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private TextView txt_login, txt_order, txt_bj;
    private CheckBox checkboxqx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intintView(inflater);
        return view;
    }

    private void intintView(LayoutInflater inflater) {
        // Reuse the cached root view, detaching it from its previous parent
        if (mRootView == null || mRootView.get() == null) {
            view = inflater.inflate(R.layout.fragment_car, null);
            mRootView = new WeakReference<View>(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }

        recyclerView = view.findViewById(R.id.recyview);
        txt_login = view.findViewById(R.id.txt_login);
        txt_login.setOnClickListener(this);
        txt_order = view.findViewById(R.id.txt_order);
        txt_order.setOnClickListener(this);
        txt_bj = view.findViewById(R.id.txt_bj);
        txt_bj.setOnClickListener(this);
        checkboxqx = view.findViewById(R.id.checkboxqx);
        // IsBj is passed by value, so the adapter gets the edit mode as it was when the view was
        // built, which is false on the first build.
        cartAdapter = new CartAdapter(list, mActivity,IsBj,handler);
        mLayoutManager = new GridLayoutManager(mActivity, 1, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Added only once, so a reused root view does not stack a second 25 spacing on each row.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpaceItemDecoration(25));

        recyclerView.setAdapter(cartAdapter);
        checkboxqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // IsAll starts false, so the first tap sends "1" and sets it true, the next tap
                // sends "0", and the two alternate from then on. The flag is this class's own copy
                // and is never read back from the checkbox.
                if (IsAll) {
                    setStr("0");
                    IsAll = false;
                } else {
                    setStr("1");
                    IsAll = true;
                }


            }
        });
    }

    /**
     * Each element's toString must parse as an int, or parseInt throws NumberFormatException
     * before any request is made. Example: ["12", "7"] becomes {12, 7}, and the request carries
     * only these product ids.
     */
    private void deletPro(List s) {
        CheckProBean checkProBean = new CheckProBean();
        int[] ids = new int[s.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = Integer.parseInt(s.get(i).toString());
        }
        checkProBean.setProductIds(ids);
        Enqueue.CartDelete(checkProBean).enqueue(new Callback<Data<CartDataBean>>() {
            @Override
            public void onResponse(Call<Data<CartDataBean>> call, Response<Data<CartDataBean>> response) {
                if (null == response) return;
                Data<CartDataBean> data = response.body();
                data.getErrno();
            }

            @Override
            public void onFailure(Call<Data<CartDataBean>> call, Throwable t) {
                mActivity.showToast(t.toString());
            }
        });
    }

    /**
     * Edit mode, flipped by the txt_bj button; IsAll below is the last select-all state sent.
     */
    private boolean IsBj = false;
    private boolean IsAll = false;


    /**
     * Only what == 0 is handled. Its Bundle holds proId, goodsId, num and id as strings, which are
     * passed to getUpdate in that order.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getUpdate(msg.getData().getString("proId"), msg.getData().getString("goodsId"), msg.getData().getString("num"), msg.getData().getString("id"));

                    break;
            }
        }
    };


    /**
     * Copies the four strings into an UpdataProBean, with proId becoming productId and num
     * becoming number, and sends it to the cart-update endpoint. A failed call shows the throwable
     * as a toast.
     */
    public void getUpdate(String proId, String goodsId, String num, String id) {
        UpdataProBean checkProBean = new UpdataProBean();
        checkProBean.setGoodsId(goodsId);
        checkProBean.setId(id);
        checkProBean.setNumber(num);
        checkProBean.setProductId(proId);
        Enqueue.CartUpdate(checkProBean).enqueue(new Callback<Data<CartDataBean>>() {
            @Override
            public void onResponse(Call<Data<CartDataBean>> call, Response<Data<CartDataBean>> response) {
                if (null == response) return;
                Data<CartDataBean> data = response.body();
                data.getErrno();
            }

            @Override
            public void onFailure(Call<Data<CartDataBean>> call, Throwable t) {
                mActivity.showToast(t.toString());
            }
        });
    }
    /**
     * Product ids as strings, filled only by setStr. Both branches of the action button require it
     * to be non-empty.
     */
    private List<String> productIds = new ArrayList<>();

    /**
     * Sends the select-all state, "1" or "0" from the checkbox handler, to the cart-checked
     * endpoint. A failed call shows the throwable as a toast.
     */
    private void CheckUpdata(String state, List list) {
        CheckProBean checkProBean = new CheckProBean();
        checkProBean.setIsChecked(state);


        Enqueue.CartChecked(checkProBean).enqueue(new Callback<Data<CartDataBean>>() {
            @Override
            public void onResponse(Call<Data<CartDataBean>> call, Response<Data<CartDataBean>> response) {
                if (null == response) return;
                Data<CartDataBean> data = response.body();
                data.getErrno();
            }

            @Override
            public void onFailure(Call<Data<CartDataBean>> call, Throwable t) {
                mActivity.showToast(t.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_login:
                mActivity.goLogin(mActivity);
                break;
            // Toggling edit mode swaps both labels. txt_order's label is what the order branch
            // tests below, so the strings set here and the one compared there must stay in step.
            case R.id.txt_bj:
                IsBj = !IsBj;
                if (IsBj) {
                    txt_bj.setText("完成");

                    txt_order.setText("删除");
                } else {
                    txt_bj.setText("编辑");
                    txt_order.setText("下单");
                }
                break;
            case R.id.txt_order:
                // Example: in edit mode the label reads 删除, so this comparison fails and the
                // selection is deleted instead of ordered.
                if (txt_order.getText().equals("下单")) {
                    if (productIds.size() > 0) {
                        mActivity.mPreferencesManager.setcartId("0");
                        Intent intent = new Intent();
                        intent.setClass(mActivity, OrderActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        mActivity.showToast("您还未选择商品");
                    }
                } else {
                    if (productIds.size() > 0) {
                        deletPro(productIds);
                    } else {
                        mActivity.showToast("您还未选择商品");
                    }
                }
                break;
        }

    }

    /**
     * Rebuilds productIds from scratch on each call. Adding at index i to the cleared list appends
     * in order, and + "" turns each product id into its string form. Example: product ids 5 and 9
     * give ["5", "9"], which are passed to CheckUpdata along with the state.
     */
    private void setStr(String s) {
        productIds.clear();
        for (int i = 0; i < cartListBeans.size(); i++) {
            productIds.add(i, cartListBeans.get(i).getProductId() + "");

        }
        CheckUpdata(s, productIds);
    }

}
