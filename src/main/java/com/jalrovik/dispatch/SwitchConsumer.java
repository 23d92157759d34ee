package com.jalrovik.dispatch;

import androidx.camera.core.SurfaceRequest;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.cameracore.DebugLog;
import com.jalrovik.functional.ValueConsumer;

// Consumer whose behaviour is selected by kind; target is the captured object.
public final class SwitchConsumer implements ValueConsumer {

    public final int kind;
    public final Object target;

    public SwitchConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(java.lang.Object obj) {
        switch (this.kind) {
            case 0:
                SurfaceRequest.b result = (SurfaceRequest.b) obj;
                DebugLog.debug("SurfaceViewImpl", "Safe to release surface.");
                androidx.camera.view.c.a_2 releaseListener = (androidx.camera.view.c.a_2) target;
                if (releaseListener != null) {
                    ((SurfaceReleaseCallback) releaseListener).c();
                    return;
                }
                return;
            case 1:
                ((com.jalrovik.capture.CaptureStage) target).onPacket((com.jalrovik.capture.ProcessingStage.Packet) obj);
                return;
            default:
                Integer num = (Integer) obj;
                FragmentManager fragmentManager = (FragmentManager) target;
                if (fragmentManager.J() && num.intValue() == 80) {
                    fragmentManager.l(false);
                    return;
                }
                return;
        }
    }
}
