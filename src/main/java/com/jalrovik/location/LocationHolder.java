/*
 * Bundles a Context and a LocationManager, fixed at construction, with a mutable Snapshot that
 * holds a visible flag and a timestamp. A static field can hold one shared instance for other code
 * to reach.
 */
package com.jalrovik.location;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHolder {

    public static LocationHolder instance;

    public final Context context;
    public final LocationManager locationManager;
    public final Snapshot snapshot = new Snapshot();

    public LocationHolder(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static final class Snapshot {
        public boolean visible;
        public long timestamp;

    }
}
