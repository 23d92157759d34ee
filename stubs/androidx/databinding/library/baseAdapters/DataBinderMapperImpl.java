// Stand-in for the data binding adapters' mapper (no registry here serves databinding-adapters):
// a module with no bound layouts and no dependencies.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
