/*
 * Lists shops with logo, name, monthly sales, address and star level, then estimates delivery time
 * and fee for each row from the distance to the shop's address. onBindViewHolder fills the fixed
 * fields on the UI thread, then starts a background thread that calls BaseActivity.getGeoPoint
 * with the displayed address. The thread maps the kilometres through chenckTime and YjPsf and
 * posts the text back with runOnUiThread. The row's tag holds the bound bean, so a late result for
 * a recycled row is discarded. Row taps go by position to an optional OnItemClickListener.
 */
package com.talranor.shoop.shoop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.ShopLIstBean;

import java.util.List;

public class ShopLIstAdapter extends RecyclerView.Adapter<ShopLIstAdapter.ViewHolder> {
    public BaseActivity mContext;
    private List<ShopLIstBean.ItemsBean> dataList;
    /**
     * Text placed in txt_shop on every row.
     */
    private String name;
    private OnItemClickListener listener;
    /**
     * KMKM, time and num hold the distance, minutes and fee from whichever background lookup
     * finished last. They are written from the worker threads.
     */
    private int KMKM;
    private int time;
    private int num;


    public ShopLIstAdapter(List<ShopLIstBean.ItemsBean> dataList, BaseActivity context, String name) {
        this.dataList = dataList;
        this.mContext = context;
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.list_shop_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (dataList.get(position).getLogo() != null) {
            Glide.with(mContext).load(dataList.get(position).getLogo()).into(holder.img_shop);
        }
        if (dataList.get(position).getMerchantName() != null) {
            holder.txt_shopname.setText(dataList.get(position).getMerchantName());

        }
        if (("" + dataList.get(position).getSalesVolumeM()) != null) {
            holder.txt_byxl.setText("当月销量：" + dataList.get(position).getSalesVolumeM());
        }

       // The address is province, city, area and street joined with no separators. This text is
       // also what the distance lookup receives.
       holder.txt_adress.setText(dataList.get(position).getBusinessProvince() + dataList.get(position).getBusinessCity() + dataList.get(position).getBusinessArea() + dataList.get(position).getBusinessAdress());
        if (""+dataList.get(position).getLevel()!=null){
            // Levels 1 to 5 show img1 and the level as n.0, for example 3 shows 3.0. Any other
            // level leaves both views as an earlier bind set them.
            if (dataList.get(position).getLevel()==1){
                holder.img1.setVisibility(View.VISIBLE);
                holder.txt_star.setText("1.0");
            }else if (dataList.get(position).getLevel()==2){
                holder.img1.setVisibility(View.VISIBLE);
                holder.txt_star.setText("2.0");
            }else if (dataList.get(position).getLevel()==3){
                holder.img1.setVisibility(View.VISIBLE);
                holder.txt_star.setText("3.0");
            }else if (dataList.get(position).getLevel()==4){
                holder.img1.setVisibility(View.VISIBLE);
                holder.txt_star.setText("4.0");
            }else if (dataList.get(position).getLevel()==5){
                holder.img1.setVisibility(View.VISIBLE);
                holder.txt_star.setText("5.0");
            }
        }

        holder.txt_shop.setText(name);

        // The row's shop and address, taken here on the UI thread: a row rebound meanwhile to
        // another shop drops this lookup's late result.
        final ShopLIstBean.ItemsBean item = dataList.get(position);
        final String adress = holder.txt_adress.getText().toString();
        holder.itemView.setTag(item);
        // One thread starts per bind. Scrolling starts new lookups without stopping earlier ones,
        // and the tag check below keeps their results off the wrong row.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer division truncates, so 2999 m counts as 2 km and gets the fee for 2 km.
                final int km = BaseActivity.getGeoPoint(mContext, adress) / 1000;//将距离转换成KM为单位的
                final int minutes = chenckTime(km);
                final int fee = YjPsf(km);
                KMKM = km;
                time = minutes;
                num = fee;
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.itemView.getTag() != item) {
                            return;
                        }
                        // For 2 km this reads 30分钟 | 2km.
                        holder.txt_time.setText(minutes + "分钟 | " + km + "km");
                        // The minimum order amount is read from the shop bound with this lookup.
                        holder.txt_qsf.setText("起送￥" + item.getLimitAmount() + " | 配送￥" + fee);
                    }
                });

            }
        }).start();
        // The tap reports the position captured at bind time, and the listener is read when the
        // tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return dataList == null ? 0 : dataList.size();
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.listener = onItemClickListener;
    }

    /**
     * Clears and refills the list given to the constructor, then rebinds every row, which starts a
     * new distance lookup for each visible row.
     */
    public void updateData(List<ShopLIstBean.ItemsBean> dataListData) {
        dataList.clear();
        dataList.addAll(dataListData);
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of one inflated row. img_shop comes from the view id img_shoop.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mContentView;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView img_shop;
        private ImageView img1;
        private TextView txt_shopname;
        private TextView txt_qsf;
        private TextView txt_adress;
        private TextView txt_time;
        private TextView txt_shop;
        private TextView txt_byxl;
        private TextView txt_star;

        public ViewHolder(View mContentView) {
            super(mContentView);
            this.mContentView = mContentView;
            img_shop = (ImageView) mContentView.findViewById(R.id.img_shoop);
            txt_shopname = (TextView) mContentView.findViewById(R.id.txt_shopname);
            txt_qsf = (TextView) mContentView.findViewById(R.id.txt_qsf);
            txt_adress = (TextView) mContentView.findViewById(R.id.txt_adress);
            txt_time = (TextView) mContentView.findViewById(R.id.txt_time);
            img1 = (ImageView) mContentView.findViewById(R.id.img1);
            img2 = (ImageView) mContentView.findViewById(R.id.img2);
            img3 = (ImageView) mContentView.findViewById(R.id.img3);
            img4 = (ImageView) mContentView.findViewById(R.id.img4);
            img5 = (ImageView) mContentView.findViewById(R.id.img5);
            txt_star = (TextView) mContentView.findViewById(R.id.txt_star);
            txt_shop = (TextView) mContentView.findViewById(R.id.txt_shop);
            txt_byxl = (TextView) mContentView.findViewById(R.id.txt_byxl);

        }
    }


    /**
     * Fee by whole kilometres: 2 up to 1 km, 3 up to 2 km, 4 up to 3 km, then 2 more per km, from
     * 6 at 4 km up to 28 at 15 km. Above 15 km, and for negative input, it returns 30. For
     * example, 7 km gives 12.
     */
    private int YjPsf(int km) {
        if (0 <= km && km <= 1) {
            return 2;
        } else if (1 < km && km <= 2) {
            return 3;
        } else if (2 < km && km <= 3) {
            return 4;
        } else if (3 < km && km <= 4) {
            return 6;
        } else if (4 < km && km <= 5) {
            return 8;
        } else if (5 < km && km <= 6) {
            return 10;
        } else if (6 < km && km <= 7) {
            return 12;
        } else if (7 < km && km <= 8) {
            return 14;
        } else if (8 < km && km <= 9) {
            return 16;
        } else if (9 < km && km <= 10) {
            return 18;
        } else if (10 < km && km <= 11) {
            return 20;
        } else if (11 < km && km <= 12) {
            return 22;
        } else if (12 < km && km <= 13) {
            return 24;
        } else if (13 < km && km <= 14) {
            return 26;
        } else if (14 < km && km <= 15) {
            return 28;

        } else {
            return 30;
        }

    }


    /**
     * Minutes by band: 30 for 0 to 5 km, 45 up to 10 km, 60 up to 20 km, and 90 beyond that or for
     * negative input. For example, 5999 m becomes 5 km and gives 30 minutes.
     */
    private int chenckTime(int km) {
        if (0 <= km && km <= 5) {
            return 30;
        } else if (5 < km && km <= 10) {
            return 45;
        } else if (10 < km && km <= 20) {
            return 60;
        } else {
            return 90;
        }

    }

}
