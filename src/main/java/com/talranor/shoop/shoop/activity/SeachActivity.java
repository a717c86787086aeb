/*
 * Searches goods by the typed keyword and shows them in a two-column grid, with a horizontal strip
 * of categories that comes back in the same reply. Every search goes through getSeachResult, which
 * replaces the shared fields goodsList and filterCategoryList and passes them to their adapters.
 * The click handlers then read those fields to decide whether a re-sort or the category panel is
 * allowed. The three tabs re-run the search with different sort keys, and the category panel
 * re-runs it with a category id. intintview must bind the views before any click or text change
 * can reach them.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.BrotherAdapter;
import com.talranor.shoop.shoop.adapter.SeachBrotherAdapter;
import com.talranor.shoop.shoop.adapter.SeachProductAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.SeachBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeachActivity extends BaseActivity implements View.OnClickListener {

    private EditText edi_seach;
    private TextView txt_seach;
    private RelativeLayout real_zh,real_jg,real_fl;//综合，价格，分类
    private RecyclerView rvview,clerview;
    private NestedScrollView scrollview;
    private LinearLayout liner;
    private GridLayoutManager manager,managerm;
    private TextView txt_zh,txt_jg,txt_fl;//综合，价格，分类
    private SeachProductAdapter seachProductAdapter;//搜索商品列表
    private SeachBrotherAdapter seachBrotherAdapter;//搜索分类列表
    /**
     * Each search reply replaces this reference rather than adding to the list, so handlers always
     * see the goods of the latest completed search.
     */
    private List<SeachBean.GoodsListBean> goodsList=new ArrayList<>();
    /**
     * Categories from the latest search reply; the category tab opens the panel only when this
     * list is non-empty.
     */
    private List<SeachBean.FilterCategoryListBean> filterCategoryList=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach);

        setTitleVisibale(1);
        setTitle("搜索");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run after setContentView, because every findViewById call in intintview depends on
        // the inflated layout.
        intintview();
    }

    /**
     * Flips on each tap of the price tab. True asks for retail_price ascending and false for
     * descending; it starts false, so the first tap sorts ascending.
     */
    private boolean IsDown;
    /**
     * Binds views, wires the grid, the category strip and their click handlers, and watches the
     * keyword field.
     */
    private void intintview() {
        edi_seach=(EditText)findViewById(R.id.edi_seach);
        txt_seach=(TextView) findViewById(R.id.txt_seach);
        txt_seach.setOnClickListener(this);
        real_zh=(RelativeLayout)findViewById(R.id.real_zh);
        real_zh.setOnClickListener(this);
        real_jg=(RelativeLayout)findViewById(R.id.real_jg);
        real_jg.setOnClickListener(this);
        real_fl=(RelativeLayout)findViewById(R.id.real_fl);
        real_fl.setOnClickListener(this);
        rvview=(RecyclerView)findViewById(R.id.rvview);
        clerview=(RecyclerView)findViewById(R.id.clerview);
        scrollview=(NestedScrollView)findViewById(R.id.scrollview);
        liner=(LinearLayout)findViewById(R.id.liner);


        txt_zh=(TextView)findViewById(R.id.txt_zh);
        txt_jg=(TextView)findViewById(R.id.txt_jg);
        txt_fl=(TextView)findViewById(R.id.txt_fl);

        seachProductAdapter=new SeachProductAdapter(goodsList,SeachActivity.this);
        // Two columns, scrolling vertically, for the product results.
        manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvview.setLayoutManager(manager);
        rvview.addItemDecoration(new SpaceItemDecoration(12));
        rvview.setAdapter(seachProductAdapter);

        seachProductAdapter.setOnItemClickListener(new SeachProductAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(SeachActivity.this,ShoopActivity.class);
                // The tapped product's merchant id and menu item id tell ShoopActivity which shop
                // and item to open.
                intent.putExtra("id",goodsList.get(position).getMerchantId());
                intent.putExtra("menuItemId",goodsList.get(position).getMenuItemId());
                startActivity(intent);
            }
        });


        // A one-row grid scrolling horizontally, so the categories sit in a single sideways strip.
        managerm = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        seachBrotherAdapter=new SeachBrotherAdapter(this,filterCategoryList);

        clerview.setLayoutManager(managerm);
        clerview.setAdapter(seachBrotherAdapter);
        seachBrotherAdapter.notifyDataSetChanged();
        // Picking a category marks it selected, hides the panel and searches again with the
        // current text in that category. That search asks for page 1, 20 items, sorted by add_time descending.
        seachBrotherAdapter.setOnItemClickListener(new BrotherAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                seachBrotherAdapter.setSelectPosition(position);
                seachBrotherAdapter.notifyDataSetChanged();
                scrollview.setVisibility(View.GONE);
                getSeachResult(edi_seach.getText().toString(),filterCategoryList.get(position).getId(),1,20,"add_time","desc");
            }
        });


        edi_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets the screen. It hides the results and the panel and
                // empties both lists, so the sort tabs refuse to re-sort until a new search
                // returns goods.
                if(s.toString().equals("")){
                    liner.setVisibility(View.GONE);
                    scrollview.setVisibility(View.GONE);
                    goodsList.clear();
                    filterCategoryList.clear();
                    seachProductAdapter.updateData(goodsList);
                    seachBrotherAdapter.updateData(filterCategoryList);

                }else {
                    // Any non-empty text shows the results area again, even before a search has
                    // been sent.
                    liner.setVisibility(View.VISIBLE);
                }

            }
        });
    }



    /**
     * 搜索数据接口
     * @param keyword searchValue
     * @param categoryId the picked category, or null for all
     * @param page
     * @param size
     * @param sort
     * @param order desc
     */
    public void getSeachResult(String keyword,Integer categoryId,int page,int size,String sort,String order){
        // The request is asynchronous, so the lists and adapters only change later, inside the
        // callback.
        Enqueue.GoodsList(keyword,categoryId,page,size,sort,order).enqueue(new Callback<Data<SeachBean>>() {
            @Override
            public void onResponse(Call<Data<SeachBean>> call, Response<Data<SeachBean>> response) {

                if (response==null){
                    return;
                }
                Data<SeachBean> data=response.body();
                // When the reply carries no data, nothing is changed and no toast is shown, so the
                // previous results stay on screen.
                if (data.getData()!=null){
                    SeachBean seachBean=data.getData();
                    // The fields now point at the reply's lists, which the sort and category
                    // handlers read later.
                    goodsList=seachBean.getGoodsList();
                    filterCategoryList=seachBean.getFilterCategoryList();
                    // An empty list empties the adapter and shows a toast. If both lists are
                    // empty, the toast shows twice.
                    seachProductAdapter.updateData(goodsList);
                    if (goodsList.size()==0){
                        showToast("未找到您想要的数据");
                    }

                    // An empty category reply leaves the adapter holding the previous categories,
                    // while the field is now empty.
                    if (filterCategoryList.size()>0){
                        seachBrotherAdapter.updateData(filterCategoryList);
                    }else {
                        showToast("未找到您想要的数据");
                    }

                }

            }

            @Override
            public void onFailure(Call<Data<SeachBean>> call, Throwable throwable) {
                // A failed request shows the throwable's text as the toast.
                showToast(throwable.toString());
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_seach:
                // A plain search needs non-empty text. It searches every category, sorted by name
                // descending.
                if (!edi_seach.getText().toString().equals("")){
                        getSeachResult(edi_seach.getText().toString(),null,1,20,"name","desc");
                }else {
                    showToast("请输入您想要搜索的内容");
                }


                // Each tab except the category tab hides the category panel, whatever the search
                // outcome.
                scrollview.setVisibility(View.GONE);
                break;
            case R.id.real_zh:
                txt_zh.setTextColor(getResources().getColor(R.color.seachselect));
                txt_jg.setTextColor(getResources().getColor(R.color.unselect));
                txt_fl.setTextColor(getResources().getColor(R.color.unselect));
                // A re-sort is allowed only after a search has returned goods. It uses the field's
                // current text, which may differ from the text of the last search.
                if (goodsList.size()>0){
                    getSeachResult(edi_seach.getText().toString(),null,1,20,"name","desc");
                }else {
                    showToast("您还未点击搜索相关产品");
                }

                scrollview.setVisibility(View.GONE);
                break;
            case R.id.real_jg:
                txt_zh.setTextColor(getResources().getColor(R.color.unselect));
                txt_jg.setTextColor(getResources().getColor(R.color.seachselect));
                txt_fl.setTextColor(getResources().getColor(R.color.unselect));
                // The flag flips even when there are no goods yet. For example, a refused tap
                // followed by a successful one makes that second tap sort descending.
                IsDown=!IsDown;
                if (goodsList.size()>0){
                    if (IsDown){
                        getSeachResult(edi_seach.getText().toString(),null,1,20,"retail_price","asc");
                    }else {
                        getSeachResult(edi_seach.getText().toString(),null,1,20,"retail_price","desc");
                    }
                }else {
                    showToast("您还未点击搜索相关产品");
                }


                scrollview.setVisibility(View.GONE);
                break;

            case R.id.real_fl:


                txt_zh.setTextColor(getResources().getColor(R.color.unselect));
                txt_jg.setTextColor(getResources().getColor(R.color.unselect));
                txt_fl.setTextColor(getResources().getColor(R.color.seachselect));

               // The panel opens only when the last search returned categories.
               if (filterCategoryList.size()>0){
                   scrollview.setVisibility(View.VISIBLE);
               }else {
                   showToast("未找到您想要的数据");
               }

                break;

        }

    }
}
