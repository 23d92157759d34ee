// Stand-in for the data binding runtime's DataBinderMapper (no registry here serves the runtime),
// under the name the shrinker gave it: a() lists the mappers of the modules this one depends on.
package com.jalrovik.r2;

import java.util.Collections;
import java.util.List;

public abstract class a_2 {

    public List<a_2> a() {
        return Collections.emptyList();
    }
}
