package com.platform.account.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen decodes a QR code out of a camera preview frame (drawn here with zxing's
 * encoder) and hands its text back as "scan_result_string".
 */
@RunWith(RobolectricTestRunner.class)
public class AcCaptureActivityTest {

    @Test
    public void decodesQrCodeOfPreviewFrameAndReturnsIt() throws Exception {
        String content = "https://account.example/qr/login?code=4711";
        AcCaptureActivity activity = Robolectric.buildActivity(AcCaptureActivity.class).setup().get();
        byte[] frame = previewFrame(content);

        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!activity.isFinishing() && System.nanoTime() < deadline) {
            // A frame that comes before the decode thread asked for one is dropped.
            activity.getCameraManager().onPreviewFrame(frame, null);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(content, shadow.getResultIntent().getStringExtra(AcCaptureActivity.KEY_SCAN_RESULT));
    }

    /** A YUV frame of the camera's preview size with the code drawn black on white in its middle. */
    private static byte[] previewFrame(String content) throws Exception {
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        int width = size.width;
        int height = size.height;
        int side = Math.min(width, height) - 40;
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
