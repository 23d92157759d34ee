package com.support.emptyview;

import android.util.SparseIntArray;

import com.jalrovik.r2.a_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {
    static {
        new SparseIntArray(0);
    }

    /**
     * Each call returns a new list whose only element is the base-adapters mapper.
     */
    @Override // com.jalrovik.r2.a_2
    public final List<a_2> a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
