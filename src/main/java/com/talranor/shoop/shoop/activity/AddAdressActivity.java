/*
 * Edits or creates one shipping address and saves it to the server. An "id" extra other than 0
 * loads that address into the form and keeps its id, province, city and area ids in fields;
 * otherwise the form starts empty with id 0. Tapping the region text opens a bottom dialog with
 * three linked lists, for provinces, cities and areas. Each pick fetches the next level through
 * RegionList and writes the chosen ids and names into shared fields. Submitting sends the text
 * inputs plus those ids, and on success opens the address list.
 */
package com.talranor.shoop.shoop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.SelectAdressAdapter;
import com.talranor.shoop.shoop.adapter.SelectCityAdapter;
import com.talranor.shoop.shoop.adapter.SelectQxAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.AddAdressBean;
import com.talranor.shoop.shoop.model.Adress;
import com.talranor.shoop.shoop.model.AdressBean;
import com.talranor.shoop.shoop.model.RegionBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAdressActivity extends BaseActivity {
    private EditText edt_adressname,edt_phone,edt_adress;
    private TextView txt_adress,txt_comit;
    private CheckBox check;
    /**
     * Mirrors the default checkbox. The check listener and a loaded address both set it, and it is
     * sent as the default flag on save.
     */
    private boolean isDfult;
    /**
     * Id is the address being edited, 0 for a new one. proId, cityId and areaId are the chosen
     * region ids, 0 meaning none chosen, and they are what the save request sends.
     */
    private int Id,proId,cityId,areaId;

    /**
     * Rows shown in the dialog's province, city and area lists. Each fetch points the field at the
     * response's list and hands that list to the matching adapter.
     */
    private List<RegionBean.DataBean.ItemsBean> getItems = new ArrayList<>();
    private List<RegionBean.DataBean.ItemsBean> getItemsCity = new ArrayList<>();
    private List<RegionBean.DataBean.ItemsBean> getItemsAdress = new ArrayList<>();
    private GridLayoutManager mLayoutManager,LayoutManager,Manager;
    private RecyclerView clerView,recyclerView,rcview;

    private SelectCityAdapter selectCityAdapter;
    private SelectAdressAdapter selectAdressAdapter;
    private SelectQxAdapter selectQxAdapter;
    /**
     * Names of the chosen province, city and area, where an empty string means not chosen. The
     * dialog's confirm button tests cityName and CzName for this before writing the region text.
     */
    private String perName = "",cityName = "",CzName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adress);
        setTitleVisibale(1);
        setTitle("编辑地址");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }

    private void intintView() {
        edt_adressname = findViewById(R.id.edt_adressname);
        edt_phone = findViewById(R.id.edt_phone);
        txt_adress = findViewById(R.id.txt_adress);
        edt_adress = findViewById(R.id.edt_adress);
        check = findViewById(R.id.check);
        txt_comit = findViewById(R.id.txt_comit);
        // The save reads the inputs' text at tap time, and takes the region ids as a loaded
        // address or the dialog last left them.
        txt_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAdress(edt_adressname.getText().toString(),
                        edt_phone.getText().toString(),
                        proId,
                        cityId,
                        areaId,
                        edt_adress.getText().toString(),isDfult);
            }
        });
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDfult = isChecked;
            }
        });
        // With no "id" extra getIntExtra yields 0, the same value the list's add button passes, so
        // both cases start a new address.
        if (getIntent().getIntExtra("id",0) != 0){
            getAdress(getIntent().getIntExtra("id",0));
        }
        txt_adress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 showPopMsg();
            }
        });
    }

    /**
     * Fetches one address and fills the form. An input is written only when its value is non-null,
     * so a missing name leaves that input as it was. The ids are stored too, so a save without
     * reopening the dialog sends the loaded province, city and area unchanged, and the save
     * carries this Id instead of 0.
     */
    public void getAdress(int id) {
        Enqueue.AddressDetail(id).enqueue(new Callback<Data<AdressBean>>() {
            @Override
            public void onResponse(Call<Data<AdressBean>> call, Response<Data<AdressBean>> response) {
                if (response == null) return;
                Data<AdressBean> data = response.body();
                if (data.getErrno() == 0) {

                    if (data.getData().getName() != null) {
                        edt_adressname.setText(data.getData().getName());
                    }
                    if (data.getData().getMobile() != null) {
                        edt_phone.setText(data.getData().getMobile());
                    }
                    if (data.getData().getProvinceName() != null) {
                        // The region text, joined with "、", is shown only when a province name
                        // exists; the city and area names are appended as returned.
                        txt_adress.setText(data.getData().getProvinceName() + "、"+data.getData().getCityName()+"、"+data.getData().getAreaName());
                    }
                    if (data.getData().getAddress() != null)
                        edt_adress.setText(data.getData().getAddress());
                    // setChecked also fires the check listener, which copies the state into
                    // isDfult; after the ids, isDfult is set again from isDefault().
                    if (data.getData().isIsDefault()) {
                        check.setChecked(true);
                    } else {
                        check.setChecked(false);
                    }
                    Id = data.getData().getId();
                    proId = data.getData().getProvinceId();
                    cityId = data.getData().getCityId();
                    areaId = data.getData().getAreaId();
                    isDfult = data.getData().isDefault();
                }
            }

            @Override
            public void onFailure(Call<Data<AdressBean>> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }
    /**
     * The request is built from the given values, with the loaded address id (0 for a new one). On success the
     * returned data is stored as the current address id. The address list then opens with Is=1, so
     * tapping an entry there edits it.
     */
    private void addAdress(String Name,String mobile,int province_id,int city_id,int area_id,String address,boolean isdefult) {
        AddAdressBean bean = new AddAdressBean();
        bean.setId(Id);
        bean.setName(Name);
        bean.setMobile(mobile);
        bean.setProvinceId(province_id);
        bean.setCityId(city_id);
        bean.setAreaId(area_id);
        bean.setAddress(address);
        bean.setDefault(isdefult);
        Enqueue.AddressSave(bean).enqueue(new Callback<Adress>() {
            @Override
            public void onResponse(Call<Adress> call, Response<Adress> response) {
                if (response == null) return;
                Adress adress = response.body();
                // Only errno 0 is acted on.
                if (adress.getErrno() == 0) {
                    Log.d("YYYYYYYYY",""+adress.getData());
                    // The returned address id is kept in preferences as a string, built by
                    // concatenating the returned data with an empty string.
                    mPreferencesManager.setaddressId(""+adress.getData());

                    // This activity is not finished here, so the list opens on top of the form.
                    Intent intent = new Intent(AddAdressActivity.this,ArdessActivity.class);
                    intent.putExtra("Is",1);
                    startActivity(intent);
                }
            }
            @Override
            public void onFailure(Call<Adress> call, Throwable t) {
                showToast(t.toString());
            }
        });
    }
    /**
     * Loads the regions under parent id 0, which showPopMsg passes, and preselects the first one
     * when no province is set yet, even if the user taps nothing. A province already set, as a
     * loaded address or an earlier pick has, is kept with the city and area under it.
     */
    private void getPNo(int id) {
        Enqueue.RegionList(id).enqueue(new Callback<RegionBean>() {
            @Override
            public void onResponse(Call<RegionBean> call, Response<RegionBean> response) {
                if (response == null) return;
                RegionBean regionBean = response.body();
                if (regionBean.getErrno() == 0) {
                    // The list object the adapter held is emptied, then the field points at the
                    // response list, which the adapter receives through updateData.
                    getItems.clear();
                    getItems = regionBean.getData().getItems();
                    selectAdressAdapter.updateData(getItems);
                    selectAdressAdapter.notifyDataSetChanged();
                    if (proId != 0) return;
                    perName = getItems.get(0).getName();
                    proId = getItems.get(0).getId();
                }

            }

            @Override
            public void onFailure(Call<RegionBean> call, Throwable t) {
                showToast(t.toString());
            }
        });

    }
    /**
     * Loads the cities of one province and preselects the first, if any. The area list is emptied
     * at the same time so areas from the previous province are not shown under the new city.
     */
    private void getCity(int id) {
        Enqueue.RegionList(id).enqueue(new Callback<RegionBean>() {
            @Override
            public void onResponse(Call<RegionBean> call, Response<RegionBean> response) {
                if (response == null) return;
                RegionBean regionBean = response.body();
                if (regionBean.getErrno() == 0) {
                    getItemsCity.clear();
                    getItemsCity = regionBean.getData().getItems();
                    selectCityAdapter.updateData(getItemsCity);
                    selectCityAdapter.notifyDataSetChanged();

                    getItemsAdress.clear();
                    selectQxAdapter.updateData(getItemsAdress);
                    selectQxAdapter.notifyDataSetChanged();

                    if (getItemsCity.isEmpty()) return;
                    cityName = getItemsCity.get(0).getName();
                    cityId = getItemsCity.get(0).getId();
                }

            }

            @Override
            public void onFailure(Call<RegionBean> call, Throwable t) {
                showToast(t.toString());
            }
        });

    }
    /**
     * Loads the areas of one city and preselects the first, so confirming right after picking a
     * city already has an area. A city without areas leaves none chosen.
     */
    private void getAdressQx(int id) {
        Enqueue.RegionList(id).enqueue(new Callback<RegionBean>() {
            @Override
            public void onResponse(Call<RegionBean> call, Response<RegionBean> response) {
                if (response == null) return;
                RegionBean regionBean = response.body();
                if (regionBean.getErrno() == 0) {
                    getItemsAdress.clear();
                    getItemsAdress = regionBean.getData().getItems();
                    selectQxAdapter.updateData(getItemsAdress);
                    selectQxAdapter.notifyDataSetChanged();
                    if (getItemsAdress.isEmpty()) return;
                    CzName = getItemsAdress.get(0).getName();
                    areaId = getItemsAdress.get(0).getId();
                }

            }

            @Override
            public void onFailure(Call<RegionBean> call, Throwable t) {
                showToast(t.toString());
            }
        });

    }
    /**
     * Builds and shows the region picker dialog. Each call creates a new dialog, three lists and
     * three adapters. The adapters start from the current row lists, so cities and areas loaded
     * during an earlier open are shown again until a new pick replaces them.
     */
    public  void showPopMsg() {
        final Dialog dialogt = new Dialog(this, R.style.transparentFrameWindowStyle);
        View contentView = getLayoutInflater().inflate(R.layout.adress, null);
        dialogt.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window win = dialogt.getWindow();
        // The window uses the menu animation style and sits at the bottom: x is 0, y is the full
        // display height, the width is the full screen and the height is 1400 pixels. These params
        // take effect through onWindowAttributesChanged just before show.
        win.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = 1400;
        // recycler holds provinces, clerView cities and rcview areas, matching the adapters
        // attached below.
        recyclerView =  contentView.findViewById(R.id.recycler);
        clerView = contentView.findViewById(R.id.clerView);
        rcview = contentView.findViewById(R.id.rcview);

        TextView txt_qxcz = contentView.findViewById(R.id.txt_qxcz);
        TextView txt_comin = contentView.findViewById(R.id.txt_comin);
        // Cancel only dismisses. Picks already made stay in the id fields and go out with the next
        // save, even though the region text is not rewritten.
        txt_qxcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogt.dismiss();
            }
        });
        txt_comin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: opening the dialog for a loaded address and confirming at once shows
                // the city toast, because getAdress sets the ids but not cityName. Tapping a
                // province and then confirming gives the area toast, because getCity preselects a
                // city but not an area.
                if (cityName.equals("")){
                    showToast("请选择城市");
                }else if (CzName.equals("")){
                    showToast("请选择区县");
                }else {
                    // The names are joined with one space and then two spaces, as in "A B  C",
                    // unlike the "、" form used for a loaded address.
                    txt_adress.setText(perName+" "+cityName+"  "+CzName);
                    dialogt.dismiss();
                }



            }
        });

        // Each list is a single-column vertical grid with a SpaceItemDecoration of 25. The views
        // are freshly inflated on each call, so decorations do not pile up across opens.
        mLayoutManager = new GridLayoutManager(this, 1,GridLayoutManager.VERTICAL,false);
        LayoutManager = new GridLayoutManager(this, 1,GridLayoutManager.VERTICAL,false);
        Manager = new GridLayoutManager(this, 1,GridLayoutManager.VERTICAL,false);
        clerView.setLayoutManager(mLayoutManager);
        selectCityAdapter = new SelectCityAdapter(this,getItemsCity);
        SpaceItemDecoration spaceItemDecoration2 = new SpaceItemDecoration(25);
        clerView.addItemDecoration(spaceItemDecoration2);
        clerView.setAdapter(selectCityAdapter);

        recyclerView.setLayoutManager(LayoutManager);
        selectAdressAdapter = new SelectAdressAdapter(this,getItems);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(25);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setAdapter(selectAdressAdapter);

        rcview.setLayoutManager(Manager);
        selectQxAdapter = new SelectQxAdapter(this,getItemsAdress);
        SpaceItemDecoration spaceItemDecoration1 = new SpaceItemDecoration(25);
        rcview.addItemDecoration(spaceItemDecoration1);
        rcview.setAdapter(selectQxAdapter);


        // The province is recorded at once, the city and area under it are cleared and the city
        // highlight is reset to row 0. getCity preselects the new province's first city.
        selectAdressAdapter.setOnItemClickListener(new SelectAdressAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posion) {
                selectAdressAdapter.setSelectPosition(posion);
                selectAdressAdapter.notifyDataSetChanged();

                selectCityAdapter.setSelectPosition(0);
                selectCityAdapter.notifyDataSetChanged();
                // getCity is started before the fields are reset below. Retrofit on Android
                // delivers the response later on the main thread, so its preselection of the first
                // city lands after cityId and cityName are cleared here.
                getCity(getItems.get(posion).getId());

                proId = getItems.get(posion).getId();
                perName = getItems.get(posion).getName();
                cityId = 0;
                cityName = "";
                areaId = 0;
                CzName = "";
            }
        });
        // The city is recorded at once, the area under it is cleared and the area highlight is
        // reset to row 0. getAdressQx preselects the new city's first area.
        selectCityAdapter.setOnItemClickListener(new SelectCityAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posion) {

                selectCityAdapter.setSelectPosition(posion);
                selectCityAdapter.notifyDataSetChanged();

                selectQxAdapter.setSelectPosition(0);
                selectQxAdapter.notifyDataSetChanged();
                // Same order as for provinces: the area fetch starts first, and its preselection
                // arrives after the resets below.
                getAdressQx(getItemsCity.get(posion).getId());

                cityId = getItemsCity.get(posion).getId();
                cityName = getItemsCity.get(posion).getName();
                areaId = 0;
                CzName = "";
            }
        });
        selectQxAdapter.setOnItemClickListener(new SelectQxAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posion) {
                // An area is the last level, so a tap fetches nothing. It only records the id and
                // name that the confirm button and the save read.
                selectQxAdapter.setSelectPosition(posion);
                selectQxAdapter.notifyDataSetChanged();
                areaId = getItemsAdress.get(posion).getId();
                CzName = getItemsAdress.get(posion).getName();

            }
        });

        dialogt.onWindowAttributesChanged(lp);
        // Touching outside dismisses the dialog the way cancel does, and keeps any picks made.
        dialogt.setCanceledOnTouchOutside(true);
        dialogt.show();
        // Fetching after show lets the dialog appear first and fill its province list when the
        // response arrives.
        getPNo(0);

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
