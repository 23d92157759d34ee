// Stand-in for the data binding runtime's DataBinderMapper (no registry here serves the runtime):
// collectDependencies() lists the mappers of the modules this one depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
