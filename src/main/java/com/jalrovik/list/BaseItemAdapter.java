package com.jalrovik.list;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of grouped rows. submitList replaces the rows and marks the first and last row of each
 * group (rows of one group stand next to each other, with the same groupId).
 */
public abstract class BaseItemAdapter<T extends AcRecyclerViewItemBaseBean> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DataSource<T> dataSource = new DataSource<>();

    /** The rows the list shows now. */
    public static final class DataSource<T> {
        public List<T> items = new ArrayList<>();
    }

    public abstract void onBindItem(RecyclerView.ViewHolder viewHolder, AcRecyclerViewItemBaseBean item);

    public void submitList(List<T> items) {
        List<T> rows = items == null ? new ArrayList<>() : new ArrayList<>(items);
        for (int i = 0; i < rows.size(); i++) {
            T row = rows.get(i);
            row.head = i == 0 || rows.get(i - 1).groupId != row.groupId;
            row.tail = i == rows.size() - 1 || rows.get(i + 1).groupId != row.groupId;
        }
        dataSource.items = rows;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindItem(viewHolder, dataSource.items.get(position));
    }

    @Override
    public int getItemCount() {
        return dataSource.items == null ? 0 : dataSource.items.size();
    }
}
