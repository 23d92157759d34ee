package com.jalrovik.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of one row of a BaseItemAdapter list. */
public class BaseItemViewHolder extends RecyclerView.ViewHolder {
    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }
}
