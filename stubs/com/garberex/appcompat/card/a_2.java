// Stand-in for the adapter of the COUI UI kit's card pager (no registry serves the kit): it keeps
// the tallest item height seen, which the pager takes as its height.
package com.garberex.appcompat.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a_2 extends RecyclerView.Adapter<a_2.a_3> {

    /** The tallest item height measured so far, in px. */
    public int b_3;

    /** A page of the pager. */
    public static class a_3 extends RecyclerView.ViewHolder {
        public final a_2 a;

        public a_3(a_2 adapter, View itemView) {
            super(itemView);
            a = adapter;
        }
    }
}
