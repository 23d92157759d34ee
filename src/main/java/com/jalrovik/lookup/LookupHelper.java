package com.jalrovik.lookup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Lookup-table ease curve of the boot pages' fade-ins (fast out, slow in).
 */
public class LookupHelper extends FastOutSlowInInterpolator {
}
