/*
 * Drives the scan loop on the UI side: it starts a decode thread, opens the camera preview on a
 * background executor, then requests one preview frame at a time for decoding. State is PREVIEW
 * while a frame is out, SUCCESS at start and after a result, and DONE once quitting. A failed
 * decode immediately asks for the next frame, while a success hands the result to the activity and
 * waits for a restart message. Camera start and shutdown share one lock, so the preview is never
 * started after quitSynchronously has set DONE.
 */
package com.platform.account.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final AcCaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;
    private final CameraManager cameraManager;

    private enum State {
        /** 预览. */
        PREVIEW,

        /** 扫描成功. */
        SUCCESS,

        /** 完成. */
        DONE
    }

    CaptureActivityHandler(AcCaptureActivity captureActivity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        activity = captureActivity;
        decodeThread = new DecodeThread(captureActivity, decodeFormats, baseHints, characterSet,
            new ViewfinderResultPointCallback(captureActivity.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets the first restartPreviewAndDecode pass its check and request
        // the first frame.
        state = State.SUCCESS;

        // 开始打开相机 start open camera

        this.cameraManager = cameraManager;
        // Camera start runs off this thread; checking DONE under the lock makes this task do
        // nothing if a quit already ran.
        AccountAppExecutors.get().networkThread().execute(() -> {
            synchronized (this) {
                if (state == State.DONE) {
                    return;
                }
                cameraManager.startPreview();
                restartPreviewAndDecode();
            }
        });

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.ac_restart_preview:
                restartPreviewAndDecode();
                break;
            case R.id.ac_decode_succeeded:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj, null, 1.0f);
                break;
            case R.id.ac_decode_failed:
                // 解码失败，继续请求下一帧
                state = State.PREVIEW;
                // Goes straight to the next frame rather than through restartPreviewAndDecode,
                // whose SUCCESS check would refuse it in PREVIEW.
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.ac_decode);

                break;
            case R.id.ac_return_scan_result:
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        synchronized (this) {
            // Set under the lock so a camera-start task that has not yet run sees DONE and skips.
            state = State.DONE;
            cameraManager.stopPreview();
        }
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.ac_quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end; an interrupt just ends the wait
            // early.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Drops results already queued so none reach the activity after quitting.
        removeMessages(R.id.ac_decode_succeeded);
        removeMessages(R.id.ac_decode_failed);
    }

    /**
     * Requests a frame only from SUCCESS, so a restart message that arrives while a frame is out
     * (PREVIEW) or after DONE does nothing.
     */
    private synchronized void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.ac_decode);
        }
    }

}
