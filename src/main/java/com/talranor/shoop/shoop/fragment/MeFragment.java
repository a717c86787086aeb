/*
 * Builds the account screen: a header with avatar and user name, order-status shortcuts with count
 * badges, and rows that open other screens. onCreateView inflates the layout once and keeps it
 * behind a weak reference, so later calls reuse the same views, rebind every listener and reload
 * the badges. A single onClick switch routes every tappable row, and most routes first check the
 * host activity's login state and fall back to its login flow. Badge counts come from an
 * asynchronous Retrofit call that runs on each view setup and again after a pull-to-refresh, while
 * onResume only refreshes the user name label.
 */
package com.talranor.shoop.shoop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.ArdessActivity;
import com.talranor.shoop.shoop.activity.CallActivity;
import com.talranor.shoop.shoop.activity.FlootrActivity;
import com.talranor.shoop.shoop.activity.MyOrderActivity;
import com.talranor.shoop.shoop.activity.PtXyMsgActivity;
import com.talranor.shoop.shoop.activity.ScProActivity;
import com.talranor.shoop.shoop.activity.SzActivity;
import com.talranor.shoop.shoop.activity.YhqActivity;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.OrderNum;
import com.talranor.shoop.shoop.view.GlideRoundTransform;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    private ImageView roundImage_network;
    private TextView username,txt_txt,txt_dd;
    private RelativeLayout real_dfk,real_dfh,real_dsh,real_dpj,real_sc,real_shoh,real_zj,real_pt,real_adress,real_fk,real_gy,real_kf;
    private View view;
    /**
     * Holds the inflated root only weakly; while it is still reachable, intintView reuses it
     * instead of inflating again, and once it is collected the next onCreateView inflates a fresh
     * one.
     */
    protected WeakReference<View> mRootView;
    private  RecyclerView recycle;
    private TextView txt_pay,txt_send,txt_shnum,txt_pjnum,txt_hhhnum;
    private ImageView img_pcjg;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intintView(inflater);
        return view;
    }

    /**
     * Runs on every onCreateView. The views are looked up and listeners set even when the cached
     * root is reused, so this method is the one place that wires the screen, and it ends by
     * queuing a badge request.
     */
    private void intintView(LayoutInflater inflater){
        if (mRootView == null || mRootView.get() == null) {
            view = inflater.inflate(R.layout.fragment_me, null);
            mRootView = new WeakReference<View>(view);
        } else {
            // A view can have only one parent, so a reused root still attached to an old container
            // must be detached before it is returned, or adding it to the new container would
            // throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }

        roundImage_network=(ImageView) view.findViewById(R.id.roundImage_network);
        roundImage_network.setOnClickListener(this);
        username=(TextView) view.findViewById(R.id.username);
        username.setOnClickListener(this);
        txt_txt=(TextView) view.findViewById(R.id.txt_txt);
        txt_dd=(TextView) view.findViewById(R.id.txt_dd);
        txt_dd.setOnClickListener(this);
        real_dfk=(RelativeLayout) view.findViewById(R.id.real_dfk);
        real_dfk.setOnClickListener(this);
        real_dfh=(RelativeLayout) view.findViewById(R.id.real_dfh);
        real_dfh.setOnClickListener(this);
        real_dsh=(RelativeLayout) view.findViewById(R.id.real_dsh);
        real_dsh.setOnClickListener(this);
        real_dpj=(RelativeLayout) view.findViewById(R.id.real_dpj);
        real_dpj.setOnClickListener(this);
        real_sc=(RelativeLayout) view.findViewById(R.id.real_sc);
        real_sc.setOnClickListener(this);
        real_shoh=(RelativeLayout) view.findViewById(R.id.real_shoh);
        real_shoh.setOnClickListener(this);
        real_zj=(RelativeLayout) view.findViewById(R.id.real_zj);
        real_zj.setOnClickListener(this);
        real_pt=(RelativeLayout) view.findViewById(R.id.real_pt);
        real_pt.setOnClickListener(this);
        real_adress=(RelativeLayout) view.findViewById(R.id.real_adress);
        real_adress.setOnClickListener(this);
        real_fk=(RelativeLayout) view.findViewById(R.id.real_fk);
        real_fk.setOnClickListener(this);
        real_gy=(RelativeLayout) view.findViewById(R.id.real_gy);
        real_gy.setOnClickListener(this);
        real_kf=(RelativeLayout) view.findViewById(R.id.real_kf);
        real_kf.setOnClickListener(this);
        img_pcjg=(ImageView) view.findViewById(R.id.img_pcjg);
        img_pcjg.setOnClickListener(this);
        recycle=(RecyclerView) view.findViewById(R.id.recycle);
        txt_pay=(TextView)view.findViewById(R.id.txt_pay);
        txt_send=(TextView)view.findViewById(R.id.txt_send);
        txt_shnum=(TextView)view.findViewById(R.id.txt_shnum);
        txt_pjnum=(TextView)view.findViewById(R.id.txt_pjnum);
        txt_hhhnum=(TextView)view.findViewById(R.id.txt_hhhnum);
        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);


        // Logged in with a stored name of "0" shows an empty name; logged out shows the literal
        // label that onClick later compares against to decide whether a tap on the name opens
        // login.
        if (mActivity.getIfLogin()){
            if (!mActivity.mPreferencesManager.getUserName().equals("0")){
                username.setText(mActivity.getUserName());
            }else{
                username.setText("");
            }
        }else{
            username.setText("登录");
        }


        // The string is 13 characters: span [0,6) covers the first bracketed title, index 6 (the
        // joining character) stays plain, and [7,13) covers the second bracketed title through the
        // end, so each half opens its own page.
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder("《隐私政策》与《用户协议》");
        spannableStringBuilder.setSpan(new firstClick(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new secondClick(), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //不加 没有点击事件的
        txt_txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt_txt.setText(spannableStringBuilder);

        // Fires the count request asynchronously; the badges keep their layout defaults until the
        // response arrives.
        getNUm();

        // CenterCrop runs before the rounding transform, so the avatar is first cropped to fill
        // the view and then rounded.
        Glide.with(mActivity).load(mActivity.mPreferencesManager.getUserIcon()).transform(new CenterCrop(mActivity), new GlideRoundTransform(mActivity)).into(roundImage_network);
    }

    @Override
    public void onClick(View v) {
        // Every case except real_gy and username needs a login; without one, the tap goes to the
        // host activity's login flow and no screen opens.
        switch (v.getId()){
            case R.id.img_pcjg:
                if (mActivity.getIfLogin()){
                    Intent intent=new Intent(mActivity, SzActivity.class);
                    startActivity(intent);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_fk:
                if (mActivity.getIfLogin()){
                    Intent intent2=new Intent();
                    intent2.setClass(mActivity,CallActivity.class);
                    startActivity(intent2);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_gy:
                // The about page opens even when logged out; title and url extras tell the shared
                // page activity which page name to load.
                Intent intent3=new Intent(mActivity, PtXyMsgActivity.class);
                intent3.putExtra("title","关于我们");
                intent3.putExtra("url","gywm.html");
                startActivity(intent3);
                break;
            case R.id.real_kf:
                if (mActivity.getIfLogin()){
                    Intent intent6=new Intent();
                    intent6.setClass(mActivity,YhqActivity.class);
                    intent6.putExtra("postion",0);
                    startActivity(intent6);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_adress:
                if (mActivity.getIfLogin()){
                    Intent intent=new Intent();
                    intent.setClass(mActivity,ArdessActivity.class);
                    intent.putExtra("Is",1);
                    startActivity(intent);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_pt:
                if (mActivity.getIfLogin()){
                    Intent intent4=new Intent(mActivity, PtXyMsgActivity.class);
                    intent4.putExtra("title","联系客服");
                    intent4.putExtra("url","lxkf.html");
                    startActivity(intent4);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_zj:
                if (mActivity.getIfLogin()){
                    Intent intent5=new Intent();
                    intent5.setClass(mActivity,FlootrActivity.class);
                    startActivity(intent5);
                   }else{
                    mActivity.goLogin(mActivity);
                   }
                break;
            case R.id.real_shoh:
                // Order shortcuts pass an index to the order list: 0 for the all-orders text, 1 to
                // 4 for the four status rows, 5 for this row.
                if (mActivity.getIfLogin()){
                    goOrder(5);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_sc:
                if (mActivity.getIfLogin()){
                    Intent intent7=new Intent();
                    intent7.setClass(mActivity,ScProActivity.class);
                    startActivity(intent7);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.txt_dd:
                if (mActivity.getIfLogin()){
                    goOrder(0);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_dfk:
                if (mActivity.getIfLogin()){
                    goOrder(1);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_dfh:
                if (mActivity.getIfLogin()){
                    goOrder(2);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_dsh:
                if (mActivity.getIfLogin()){
                    goOrder(3);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.real_dpj:
                if (mActivity.getIfLogin()){
                    goOrder(4);
                }else{
                    mActivity.goLogin(mActivity);
                }
                break;
            case R.id.username:
                // Opens login only while the label still shows the logged-out text; once a name is
                // shown, tapping it does nothing.
                if (username.getText().toString().equals("登录")){
                    mActivity.goLogin(mActivity);
                }
                break;

        }
    }
    /**
     * Puts num in the extras under the key "num", which is how the order screen receives the index
     * chosen in onClick.
     */
    private void goOrder(int num){
        Intent intent2=new Intent();
        intent2.setClass(mActivity,MyOrderActivity.class);
        intent2.putExtra("num",num);
        startActivity(intent2);
    }

    /**
     * Click handler for the first span; its url extra names the page the shared page activity
     * loads.
     */
    private class firstClick extends ClickableSpan{

        @Override
        public void onClick(View view) {
            Intent intent=new Intent(mActivity, PtXyMsgActivity.class);
            intent.putExtra("title","顺获隐私权政策");
            intent.putExtra("url","useryszc.html");
            mActivity.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
        }
    }

    private class secondClick extends ClickableSpan{

        @Override
        public void onClick(View view) {
            Intent intent=new Intent(mActivity, PtXyMsgActivity.class);
            intent.putExtra("title","顺获服务协议");
            intent.putExtra("url","userfwxy.html");
            mActivity.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
        }
    }
    /**
     * Retrofit delivers these callbacks on the Android main thread, so the badge views can be
     * updated directly. Each of the four counts is handled the same way: zero hides its badge,
     * anything else shows the number as text, for example an unpaid count of 3 shows "3" on
     * txt_pay.
     */
    private void getNUm(){
        Call<Data<OrderNum>>call= Enqueue.UserIndex();
        call.enqueue(new Callback<Data<OrderNum>>() {
            @Override
            public void onResponse(Call<Data<OrderNum>> call, Response<Data<OrderNum>> response) {
                // A null body, which Retrofit gives for non-2xx responses, and a non-zero errno
                // both leave the badges as they were.
                if (response==null)return;
                Data<OrderNum>data=response.body();
                if (data==null)return;
                if (data.getErrno()==0){
                    if (data.getData().getOrder().getUnpaid()==0){
                        txt_pay.setVisibility(View.GONE);
                    }else{
                        txt_pay.setVisibility(View.VISIBLE);
                        txt_pay.setText(data.getData().getOrder().getUnpaid()+"");
                    }
                    if (data.getData().getOrder().getUncomment()==0){
                        txt_pjnum.setVisibility(View.GONE);
                        txt_pjnum.setVisibility(View.GONE);
                    }else{
                        txt_pjnum.setVisibility(View.VISIBLE);
                        txt_pjnum.setText(data.getData().getOrder().getUncomment()+"");
                    }
                    if (data.getData().getOrder().getUnrecv()==0){
                        txt_shnum.setVisibility(View.GONE);
                    }else{
                        txt_shnum.setVisibility(View.VISIBLE);
                        txt_shnum.setText(data.getData().getOrder().getUnrecv()+"");
                    }
                    if (data.getData().getOrder().getUnship()==0){
                        txt_send.setVisibility(View.GONE);
                    }else{
                        txt_send.setVisibility(View.VISIBLE);
                        txt_send.setText(data.getData().getOrder().getUnship()+"");
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<OrderNum>> call, Throwable t) {
                // Network or parsing failures are reported only as a toast with the exception's
                // text; the badges keep their previous state.
                mActivity.showToast(t.toString());
            }
        });
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // The Handler binds to the calling thread's looper, the main thread here, so the delayed
        // run can touch the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNUm();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity.getIfLogin()){
            if (!mActivity.mPreferencesManager.getUserName().equals("0")){
                username.setText(mActivity.getUserName());
            }else{
                username.setText("");
            }
        }else{
            username.setText("登录");
        }
    }
}
