/*
 * Ties the camera, the preview surface and the decode handler to the activity lifecycle. onCreate
 * only binds views and the close and torch controls. onResume creates a fresh CameraManager, opens
 * it and then creates the CaptureActivityHandler, and onPause stops the handler before closing the
 * camera. The surface callbacks keep hasSurface up to date, so the camera gets the holder in
 * onResume when the surface already exists, or in surfaceCreated when it arrives later. A decoded
 * code reaches handleDecode, which posts it to the handler.
 */
package com.platform.account.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.Result;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.zxing.camera.CameraManager;

import java.io.IOException;

/**
 * The scan screen: the camera preview under a viewfinder; each preview frame is decoded on the
 * DecodeThread, and the first code found is handed back as "scan_result_string".
 */
public class AcCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private static final String TAG = "AcCaptureActivity";
    public static final String KEY_SCAN_RESULT = "scan_result_string";
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;
    public static int requestCode = 0;
    public static int sState = 0;

    public View viewfinderView;
    public FrameLayout previewContainer;
    public SurfaceView previewView;
    public CompoundButton flashSwitch;
    public CompoundButton switchView;
    public View progressView;
    public ListenableFuture<?> providerFuture;

    private ViewfinderView mViewfinder;
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_capture);
        previewContainer = findViewById(R.id.ac_capture_preview_container);
        previewView = findViewById(R.id.ac_capture_preview);
        viewfinderView = findViewById(R.id.ac_capture_frame);
        mViewfinder = findViewById(R.id.ac_capture_viewfinder);
        flashSwitch = findViewById(R.id.ac_capture_flash);
        // switchView refers to the same button as flashSwitch.
        switchView = flashSwitch;
        progressView = findViewById(R.id.ac_capture_progress);
        findViewById(R.id.ac_capture_close).setOnClickListener(v -> onActionClick());
        // The torch follows the switch only once a camera manager exists; a toggle before the
        // first onResume is not applied.
        flashSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (cameraManager != null) {
                cameraManager.setTorch(checked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is made on every resume, because onPause closed the previous driver.
        cameraManager = new CameraManager(getApplication());
        mViewfinder.setCameraManager(cameraManager);
        SurfaceHolder holder = previewView.getHolder();
        holder.addCallback(this);
        try {
            // If there is no surface yet, the driver opens with a null holder, and surfaceCreated
            // passes the holder once the surface exists.
            cameraManager.openDriver(hasSurface ? holder : null);
        } catch (IOException | RuntimeException e) {
            AccountLogUtil.e(TAG, "open camera failed: " + e.getMessage());
            // On failure the handler is not created and the progress view stays shown.
            return;
        }
        // onPause nulls the handler, so each resume after a pause creates a new one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // quitSynchronously runs before closeDriver, so the handler is stopped while the camera is
        // still open.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // The callback is removed only when no surface exists. With a live surface it stays
        // registered, and onResume adds it again.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    /** A code was found: it goes back to the caller, and the screen closes. */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // A null result, or one that arrives after onPause cleared the handler, is ignored.
        if (rawResult == null || handler == null) {
            return;
        }
        Intent data = new Intent().putExtra(KEY_SCAN_RESULT, rawResult.getText());
        // The result is not set here. The intent goes to the handler as the payload of an
        // ac_return_scan_result message.
        handler.obtainMessage(R.id.ac_return_scan_result, data).sendToTarget();
    }

    /** The close action: leaves without a result. */
    public void onActionClick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public ViewfinderView getViewfinderView() {
        return mViewfinder;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Only the first creation after a destroy opens the driver with the holder. The flag also
        // tells onResume whether it can pass the holder directly.
        if (!hasSurface) {
            hasSurface = true;
            try {
                // cameraManager is still null if the surface appears before the first onResume.
                if (cameraManager != null) {
                    cameraManager.openDriver(holder);
                }
            } catch (IOException | RuntimeException e) {
                AccountLogUtil.e(TAG, "preview display failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Clearing the flag makes the next onResume open the camera without a holder and wait for
        // surfaceCreated.
        hasSurface = false;
    }
}
