package com.jalrovik.listitem;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a grouped list: where it stands in its group (1 first, 2 middle, 3 last) and the view
 * whose background shows that place.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {
    public int positionInGroup;
    public View groupView;

    public GroupViewHolder(@NonNull View itemView) {
        super(itemView);
        this.groupView = itemView;
    }
}
