/*
 * Lists a product's questions and answers: each IssueBean fills a question_title row, with its
 * question in the title view and its answer in the view below. updateData refills the list the
 * adapter was built with and rebinds every row. A click listener can be registered through
 * setOnItemClickListener.
 */
package com.talranor.shoop.shoop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.ProductXqBean;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private List<ProductXqBean.IssueBean> dataList;

    public BaseActivity mContext;

    public QuestionAdapter(List<ProductXqBean.IssueBean> dataList, BaseActivity context) {
        this.dataList = dataList;
        this.mContext = context;

    }


    //创建新View，被LayoutManager所调用
    @Override
    public QuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.question_title, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }


    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final QuestionAdapter.ViewHolder viewHolder, final int position) {
        // RecyclerView binds only positions below getItemCount, so whenever this runs the list
        // holds at least position + 1 entries.
        if (dataList.size()> 0) {

            viewHolder.tvTitle.setText(dataList.get(position).getQuestion());
            viewHolder.answer.setText(dataList.get(position).getAnswer());

        }

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView answer;

        public ViewHolder(View view) {
            super(view);
            //获取标题
            tvTitle = (TextView) view.findViewById(R.id.txt_titlte);
            answer = (TextView) view.findViewById(R.id.txt_question);
        }
    }

    /**
     * Clears and refills the same list instance handed to the constructor, which must be non-null
     * here.
     */
    public void updateData(List<ProductXqBean.IssueBean> datas) {
//清空之前的数据
        dataList.clear();
//在添加刷新之后的数据
        dataList.addAll(datas);
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

}
