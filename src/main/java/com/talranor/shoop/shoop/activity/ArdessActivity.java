/*
 * Shows the user's saved addresses from the server, in one of two modes chosen by the int extra
 * "Is". With Is 0 or absent, tapping a row returns that address id as the string extra "id"
 * through setResult and finishes, and going back returns "0". With any other value, tapping a row
 * opens AddAdressActivity to edit that address. The list is reloaded on start, after an edit
 * returns, and when the handler receives a message whose what is 0.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.AdressAdapter;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.AdressListBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArdessActivity extends BaseActivity {

private ImageView img_adress;
private RecyclerView recyview;
private TextView txt_addAdress;
/**
 * Each successful fetch replaces the whole list. Row taps index into it, so it has to match what
 * the adapter shows.
 */
private List<AdressListBean.DataBean> list = new ArrayList<>();
private AdressAdapter adressAdapter;
    private GridLayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ardess);
        setTitleVisibale(1);
        setTitle("地址管理");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In pick mode, back still sets a result, with id "0", so the caller gets a value
                // even when nothing was chosen.
                if (getIntent().getIntExtra("Is",0) == 0){
                    Intent intent = new Intent();
                    intent.setClass(ArdessActivity.this,OrderActivity.class);
                    intent.putExtra("id","0");
                    setResult(0,intent);
                    finish();
                }else {
                    finish();
                }
            }
        });
        intintView();
    }

    private void intintView() {
        img_adress = findViewById(R.id.img_adress);
        recyview = findViewById(R.id.recyview);
        txt_addAdress = findViewById(R.id.txt_addAdress);
        // The handler is passed to the adapter so the adapter can ask this screen to reload by
        // sending a message whose what is 0.
        adressAdapter = new AdressAdapter(list,this,handler);
        mLayoutManager = new GridLayoutManager(this, 1,GridLayoutManager.VERTICAL,false);
        recyview.setLayoutManager(mLayoutManager);
        //设置分割线
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(25);
        recyview.addItemDecoration(spaceItemDecoration);
        recyview.setAdapter(adressAdapter);

        txt_addAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ArdessActivity.this,AddAdressActivity.class);
                // Id 0 makes AddAdressActivity start a blank form. It is started without a result
                // request, so onActivityResult does not run when it returns.
                intent.putExtra("id",0);
                startActivity(intent);
            }
        });
        adressAdapter.setOnItemClickListener(new AdressAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posion) {
                if (getIntent().getIntExtra("Is",0) == 0){
                    Intent intent = new Intent();
                    intent.setClass(ArdessActivity.this,OrderActivity.class);
                    // The id goes back as a string here.
                    intent.putExtra("id",""+list.get(posion).getId());
                    setResult(0,intent);
                    finish();
                }else {
                    // The edit branch puts the id as an int because AddAdressActivity reads it
                    // with getIntExtra. Only this branch starts for a result, which is what
                    // triggers the reload in onActivityResult.
                    Intent intent = new Intent();
                    intent.setClass(ArdessActivity.this,AddAdressActivity.class);
                    intent.putExtra("id",list.get(posion).getId());
                    startActivityForResult(intent,0);
                }
            }
        });
        getAdressLis();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from editing an address: the list shows what was saved.
        getAdressLis();
    }
private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0){

            getAdressLis();
        }
    }
};

    private void getAdressLis() {
        Enqueue.AddressList().enqueue(new Callback<AdressListBean>() {
            @Override
            public void onResponse(Call<AdressListBean> call, Response<AdressListBean> response) {
                if (response == null) return;
                AdressListBean adressListBean = response.body();
                // errno 0 fills the list, 501 sends the user to login, and any other code changes
                // nothing.
                if (adressListBean.getErrno() == 0){
                    if (adressListBean.getData() != null){
                        list = adressListBean.getData();
                        // An empty list hides the RecyclerView and shows the img_adress
                        // placeholder; the adapter is not updated in that case.
                        if (list.size() > 0){
                            img_adress.setVisibility(View.GONE);
                            recyview.setVisibility(View.VISIBLE);
                            adressAdapter.updateData(list);
                            adressAdapter.notifyDataSetChanged();
                        }else {
                            img_adress.setVisibility(View.VISIBLE);
                            recyview.setVisibility(View.GONE);
                        }
                    }
                }else if (adressListBean.getErrno() == 501){
                    goLogin(ArdessActivity.this);
                }

            }

            @Override
            public void onFailure(Call<AdressListBean> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
