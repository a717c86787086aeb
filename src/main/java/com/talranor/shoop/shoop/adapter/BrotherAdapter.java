/*
 * Renders a list of item names, each with a count badge when its num is above zero. The row at
 * selectPosition gets a white background and the rest get grey. The caller sets the selection and
 * refreshes the list, and each bind compares the row's adapter position to it. Row taps are passed
 * on by position to the OnItemClickListener.
 */
package com.talranor.shoop.shoop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.ShopFlBean;

import java.util.List;

public class BrotherAdapter extends RecyclerView.Adapter<BrotherAdapter.MyViewHolder> {

    private BaseActivity context;

    /**
     * Must be non-null: getItemCount reads its size without a check, and updateData clears and
     * refills this same list.
     */
    private List<ShopFlBean.ItemsBean> datas;

    private OnItemClickListener listener;

    public BrotherAdapter(BaseActivity context, List<ShopFlBean.ItemsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.brother_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // When the name is null, neither the title nor the badge is updated for this row.
        if (datas.get(position).getName() != null) {
            holder.txt_title.setText(datas.get(position).getName());
            // The badge shows the count as text, so num 3 gives "3"; zero or a negative count
            // hides it.
            if(datas.get(position).getNum()>0){
                holder.txt_carnumber.setVisibility(View.VISIBLE);
                holder.txt_carnumber.setText(""+datas.get(position).getNum());
            }else{
                holder.txt_carnumber.setVisibility(View.GONE);
            }
        }
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        // Runs on every bind so recycled holders pick up the current selection background.
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        private TextView txt_title;
        private RelativeLayout real_back;
        private View mContentView;
        private TextView txt_carnumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            this.real_back = (RelativeLayout) itemView.findViewById(R.id.real_back);
            this.txt_carnumber=itemView.findViewById(R.id.txt_carnumber);
            mContentView = itemView;
        }

        public void bind() {
            // selectPosition starts at 0, so the first row is white until setSelectPosition is
            // called.
            if (getAdapterPosition() == getSelectPosition()) {
                real_back.setBackgroundResource(R.color.colorWhite);
            } else {
                real_back.setBackgroundResource(R.color.grey_ac);
            }
        }
    }
    public int getSelectPosition() {
        return selectPosition;
    }

    private int selectPosition;

    /**
     * Does not notify; only bind sets backgrounds, so the caller must refresh the list before the
     * change shows.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Clears and then adds into the same list, so the argument must not be the adapter's own list.
     */
    public void updateData(List<ShopFlBean.ItemsBean>
                                   data) {
        this.datas.clear();
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }
}
