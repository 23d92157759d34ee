/*
 * Shows a fixed list of boot-guide rows, binding each AcBootGuideListBean's title string, detail
 * string and icon drawable into one inflated row layout. The holder also gives the COUI divider
 * decoration its settings: a divider under every row, aligned from the title to the detail, with
 * the interface's default insets.
 */
package com.platform.account.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.sign.R;
import com.platform.account.sign.boot.bean.AcBootGuideListBean;

import java.util.List;

/**
 * 引导页图标适配器
 *
 */
public class AcBootGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 数据源列表
     */
    private List<AcBootGuideListBean> mList;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Keeps the caller's list reference as given. A null list gives zero rows rather than an
     * error.
     */
    public AcBootGuideAdapter(Context mContext, List<AcBootGuideListBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ac_layout_item_boot_guide_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder, whatever the view
        // type. Binding runs only for positions below getItemCount, so a null list never reaches
        // mList.get.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        AcBootGuideListBean bean = mList.get(position);
        viewHolder.title.setText(bean.titleRes);
        viewHolder.detail.setText(bean.contentRes);
        viewHolder.icon.setImageResource(bean.iconRes);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        private TextView title;
        private TextView detail;
        private ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.boot_title);
            detail = itemView.findViewById(R.id.boot_detail);
            icon = itemView.findViewById(R.id.left_icon_boot);
        }

        /**
         * The divider's end lines up with the detail view, and getDividerStartAlignView puts its
         * start at the title.
         */
        @Override
        public View getDividerEndAlignView() {
            return detail;
        }

        @Override
        public View getDividerStartAlignView() {
            return title;
        }

        @Override
        public boolean drawDivider() {
            // Returning true asks the decoration to draw a divider for every row.
            return true;
        }

        @Override
        public int getDividerEndInset() {
           return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerEndInset();
        }

        @Override
        public int getDividerStartInset() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerStartInset();
        }
    }
}
