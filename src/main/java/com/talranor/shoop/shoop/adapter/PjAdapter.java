/*
 * Shows a product's reviews in a RecyclerView, one orderpj_item row per comment bean.
 * onCreateViewHolder inflates a row and its ViewHolder looks up the row's views once.
 * onBindViewHolder then fills in the avatar, nickname, time, content and first review picture for
 * the row's position. The list passed in is kept by reference, so updateData empties and refills
 * that same list and calls notifyDataSetChanged to rebind every row.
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
import com.talranor.shoop.shoop.model.ProductXqBean;

import java.util.List;

public class PjAdapter extends RecyclerView.Adapter<PjAdapter.ViewHolder> {
    public BaseActivity mContext;
    /**
     * Shared with the caller: the adapter stores the reference without copying it, so edits made
     * outside to the same list show here after a notify call.
     */
    private List<ProductXqBean.CommentBean.DataBean> dataList;
    private ProCsAdapter.OnItemClickListener listener;

    public PjAdapter(List<ProductXqBean.CommentBean.DataBean> dataList, BaseActivity context) {
        this.dataList = dataList;
        this.mContext = context;

    }


    //创建新View，被LayoutManager所调用
    @Override
    public PjAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the adding of the view to the RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.orderpj_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final PjAdapter.ViewHolder viewHolder, final int position) {
        if (dataList.size()> 0) {


            // Glide.with the activity ties each image request to the activity's lifecycle, and the
            // avatar URL is loaded asynchronously into img_user.
            Glide.with(mContext).load(dataList.get(position).getAvatar()).into(viewHolder.img_user);
            viewHolder.txt_nick.setText(dataList.get(position).getNickname());
            viewHolder.txt_time.setText(dataList.get(position).getAddTime());
            viewHolder.txt_context.setText(dataList.get(position).getContent());
            // getPicList must not be null here. Only picList[0] is loaded, into img1. With an
            // empty array, img1 is cleared of the picture the recycled row last showed.
            if (dataList.get(position).getPicList().length>0){
                Glide.with(mContext).load(dataList.get(position).getPicList()[0]).into(viewHolder.img1);
            } else {
                Glide.clear(viewHolder.img1);
            }





        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();

    }

    /**
     * Holds the row's views, found once per inflated row so that binding does no findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_nick;
        private TextView txt_time;
        private TextView txt_context;
        private ImageView img_user;
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;

        public ViewHolder(View view) {
            super(view);
            img_user = (ImageView) view.findViewById(R.id.img_user);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);
            img5 = (ImageView) view.findViewById(R.id.img5);
            txt_nick = (TextView) view.findViewById(R.id.txt_nick);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_context = (TextView) view.findViewById(R.id.txt_context);


        }
    }

    /**
     * Clears and refills the constructor's list in place rather than swapping the reference, then
     * notifyDataSetChanged rebinds all rows. The constructor's list must be non-null here, while
     * getItemCount tolerates null.
     */
    public void updateData(List<ProductXqBean.CommentBean.DataBean> datas) {
        //清空之前的数据
        dataList.clear();
        //在添加刷新之后的数据
        dataList.addAll(datas);
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(ProCsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
