// Stand-in for the data binding adapters' mapper (no registry here serves databinding-adapters):
// a module with no bound layouts and no dependencies.
package androidx.databinding.library.baseAdapters;

import com.jalrovik.r2.a_2;

public class DataBinderMapperImpl extends a_2 {
}
