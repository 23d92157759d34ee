package com.support.scanview;

import android.util.SparseIntArray;

import com.jalrovik.r2.a_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {
    static {
        new SparseIntArray(0);
    }

    @Override // com.jalrovik.r2.a_2
    public final List<a_2> a() {
        // Builds a new one-element list on every call, holding only the androidx base-adapters
        // mapper.
        ArrayList<a_2> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
