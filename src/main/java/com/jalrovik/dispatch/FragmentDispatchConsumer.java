package com.jalrovik.dispatch;

import android.content.res.Configuration;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.camera.DispatchTask;
import com.jalrovik.capture.CaptureStage;
import com.jalrovik.capture.ImageDispatcher;
import com.jalrovik.capture.PendingCapture;
import com.jalrovik.capture.RequestCallback;
import com.jalrovik.functional.ValueConsumer;
import com.jalrovik.windowmode.WindowModeInfo;

// Consumer whose behaviour is selected by kind; target is the captured object.
public final class FragmentDispatchConsumer implements ValueConsumer {

    public final int kind;
    public final Object target;

    public FragmentDispatchConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(java.lang.Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    ((CallbackToFutureAdapter.a_2) target).a((SurfaceRequest.b) obj);
                    return;
                case 1:
                    ((CaptureStage) target).onRequest((PendingCapture) obj);
                    return;
                case 2:
                    ImageDispatcher.Entry entry = (ImageDispatcher.Entry) obj;
                    ImageDispatcher dispatcher = (ImageDispatcher) target;
                    if (((RequestCallback) entry.getCapture().callback).aborted) {
                        entry.getImage().close();
                        return;
                    } else {
                        dispatcher.executor.execute(new DispatchTask(8, dispatcher, entry));
                        return;
                    }
                case 3:
                    FragmentActivity.v((FragmentActivity) target, (Configuration) obj);
                    return;
                default:
                    WindowModeInfo modeInfo = (WindowModeInfo) obj;
                    FragmentManager fragmentManager = (FragmentManager) target;
                    if (fragmentManager.J()) {
                        fragmentManager.m(modeInfo.enabled, false);
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // checked exceptions from the dispatched calls are passed on unchecked
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
