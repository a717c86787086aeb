package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked photos in a grid, followed by an "add" cell while fewer than selectMax are shown.
 * Tapping the add cell reports (0, position); tapping a photo's delete badge reports
 * (1, position). The adapter shows the uri list given to setData and keeps that same list, so the
 * caller deletes by removing the position from the lists it passed and calling
 * notifyItemRemoved(position).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private Context context;
    private onAddPicListener listener;
    private List<Uri> uris = new ArrayList<>();
    private int selectMax;

    public PhotoAdapter(Context context, onAddPicListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * The paths run in step with the uris; only the uris are needed to draw the thumbnails.
     */
    public void setData(List<Uri> uris, List<String> paths) {
        this.uris = uris;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position == uris.size()) {
            holder.img_photo.setVisibility(View.GONE);
            holder.txt_delete.setVisibility(View.GONE);
            holder.txt_add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
        } else {
            holder.txt_add.setVisibility(View.GONE);
            holder.img_photo.setVisibility(View.VISIBLE);
            holder.txt_delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(uris.get(position)).centerCrop().into(holder.img_photo);
            holder.itemView.setOnClickListener(null);
            holder.txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddPicClick(1, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return uris.size() < selectMax ? uris.size() + 1 : uris.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_photo;
        private TextView txt_add;
        private TextView txt_delete;

        public ViewHolder(View v) {
            super(v);
            img_photo = (ImageView) v.findViewById(R.id.img_photo);
            txt_add = (TextView) v.findViewById(R.id.txt_add);
            txt_delete = (TextView) v.findViewById(R.id.txt_delete);
        }
    }

    public interface onAddPicListener {
        /**
         * @param type 0 add a photo, 1 delete the photo at position
         */
        void onAddPicClick(int type, int position);
    }
}
