/*
 * Implements ValueConsumer with one accept method whose behavior is set by the integer given at
 * construction; receiver holds the object that branch casts to. Branch 0 takes a SurfaceRequest.c
 * value and posts one StateUpdateTask for each entry of a map from OutputConfig to OutputEdge,
 * carrying a mirror-adjusted, normalized difference. Every other value takes a Configuration and
 * passes it to a FragmentManager, but only when that manager's J() check passes.
 */
package com.jalrovik.cameraprocessing;

import android.content.res.Configuration;

import androidx.camera.core.SurfaceRequest;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.cameraconfig.OutputConfig;
import com.jalrovik.camerautil.AngleUtils;
import com.jalrovik.camerautil.TaskRunner;
import com.jalrovik.cloudsync.StateUpdateTask;
import com.jalrovik.functional.ValueConsumer;

import java.util.Map;
import java.util.Set;

public final class DispatchConsumer implements ValueConsumer {
    /**
     * Only 0 picks the map branch and every other value picks the Configuration branch; receiver
     * and the accepted value must match that choice or the casts throw ClassCastException.
     */
    public final int getIntensity;
    public final Object receiver;

    public DispatchConsumer(int i, Object obj) {
        this.getIntensity = i;
        this.receiver = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.getIntensity) {
            case 0:
                SurfaceRequest.c read = (SurfaceRequest.c) obj;
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.receiver).entrySet()) {
                    // Example: if b() yields 90 and the config rotation is 270, delta is -180; a
                    // mirrored config flips it to 180 before AngleUtils.normalize sees it.
                    int delta = read.b() - ((OutputConfig) entry.getKey()).getRotation();
                    if (((OutputConfig) entry.getKey()).isMirrored()) {
                        delta = -delta;
                    }
                    int first = AngleUtils.normalize(delta);
                    OutputEdge edge = (OutputEdge) entry.getValue();
                    // An empty map posts nothing.
                    TaskRunner.post(new StateUpdateTask(edge, first, -1, 1));
                }
                return;
            default:
                Configuration configuration = (Configuration) obj;
                FragmentManager fragmentManager = (FragmentManager) this.receiver;
                // When J() returns false the configuration is dropped and nothing happens.
                if (fragmentManager.J()) {
                    fragmentManager.h(false, configuration);
                    return;
                }
                return;
        }
    }
}
