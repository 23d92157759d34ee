package com.jalrovik.callback;

/**
 * Told which row of a list was tapped, and the item shown there (null when the row is gone).
 */
public interface OnItemClickCallback<T> {

    void onItemClick(int position, T item);
}
