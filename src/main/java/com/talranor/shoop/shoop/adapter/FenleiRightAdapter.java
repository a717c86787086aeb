/*
 * Shows subcategories as itemright cells with an icon and a name. onBindViewHolder loads the icon
 * through Glide when a URL is present and sets the name. It also forwards a click on the whole
 * cell to the registered OnItemClickListener with the bound position. updateData refills the
 * shared list in place and rebinds all cells.
 */
package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.model.ProductFlBean;

import java.util.List;

public class FenleiRightAdapter extends RecyclerView.Adapter<FenleiRightAdapter.MyViewHolder> {

    private List<ProductFlBean.CurrentSubCategoryBean> datas;
    private View contentView;
    private Context context;
    /**
     * 对外暴露的点击事件监听
     */
    private OnItemClickListener listener;
    public FenleiRightAdapter(Context context, List<ProductFlBean.CurrentSubCategoryBean> list){
        this.datas=list;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        contentView = LayoutInflater.from(context).inflate(R.layout.itemright,viewGroup,false);
        MyViewHolder holder = new MyViewHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Glide loads the image asynchronously into img_fl; a null URL skips the request.
        if(datas.get(position).getIconUrl()!=null){
            Glide.with(context).load(datas.get(position).getIconUrl()).into(holder.img_fl);
        }
        if(datas.get(position).getName()!=null){
            holder.txt_flname.setText(datas.get(position).getName());
        }
        // A new click listener is set on every bind, so a recycled cell reports the position it
        // was last bound to, not the one it was created for.
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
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
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View mContentView;
        private TextView txt_flname;
        private ImageView img_fl;

        public MyViewHolder(View mContentView) {
            super(mContentView);
            txt_flname = (TextView) mContentView.findViewById(R.id.txt_flname);
            img_fl = (ImageView) mContentView.findViewById(R.id.img_fl);
            this.mContentView = mContentView;
        }
    }

    /**
     * Clears and refills the list passed to the constructor, so datas must be a different list
     * object or the cells end up empty.
     */
    public void updateData(List<ProductFlBean.CurrentSubCategoryBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
