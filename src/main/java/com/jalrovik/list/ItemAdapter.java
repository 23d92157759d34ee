package com.jalrovik.list;

/** List adapter callbacks; OnItemListener hears the item a row hands on. */
public final class ItemAdapter {
    private ItemAdapter() {
    }

    public interface OnItemListener {
        void onResponse(Object item);
    }
}
