/*
 * Runs on the decode thread and turns each requested preview frame into a barcode result. A decode
 * message carries the frame bytes, with width in arg1 and height in arg2. The frame is rotated for
 * portrait screens, wrapped as a luminance source by the activity's camera manager, and tried both
 * as is and inverted with one shared reader. Outcomes go back to the activity's handler as one
 * success message per pass that decoded, or a single failure message when neither did. A quit
 * message stops the thread's looper and makes this handler ignore anything still queued.
 */
package com.platform.account.zxing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.DensityUtil;

import java.util.Map;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final AcCaptureActivity activity;
    /**
     * Cleared on quit; after that every message is dropped, including decode requests already
     * queued.
     */
    private boolean running = true;
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(AcCaptureActivity captureActivity, Map<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        // The reader and its hints are set up once and reused by decodeWithState for every frame.
        multiFormatReader.setHints(hints);
        activity = captureActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null || !running) {
            return;
        }
        switch (message.what) {
            case R.id.ac_decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.ac_quit:
                running = false;
                // Ends the message loop of the current thread, so no further messages are handled
                // here.
                Looper.myLooper().quit();
                break;
            default:

                break;
        }
    }

    /**
     * Decode the data of the preview frame, once as is and once inverted. For efficiency,
     * reuse the same reader objects from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        Result rawResult2 = null;

        int screenWidth = DensityUtil.getScreenWidth(activity.getApplicationContext());
        int screenHeight = DensityUtil.getScreenHeight(activity.getApplicationContext());
        // 竖屏时将预览帧旋转90度
        if (screenWidth<screenHeight){
            byte[] rotatedData = new byte[data.length];
            // Turns the luminance plane 90 degrees clockwise: pixel (x, y) lands at row x, column
            // height-1-y of an image whose width is the old height. With width 4 and height 2,
            // pixel (1, 0) goes to index 1*2+2-0-1 = 3. Bytes past width*height stay zero.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
            // Swap the dimensions to match the rotated buffer.
            int tmp = width;
            width = height;
            height = tmp;
            data = rotatedData;
        }
        LuminanceSource source = activity.getCameraManager()
            .buildLuminanceSource(data, width, height);

        BinaryBitmap bitmap = null;
        BinaryBitmap bitmap2 = null;
        // A null source leaves both bitmaps null, so no decode runs and a failure is reported.
        if (source != null) {
            bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // The inverted copy lets light-on-dark codes decode as well.
            bitmap2 = new BinaryBitmap(new HybridBinarizer(source.invert()));
        }

        if (bitmap != null) {
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                AccountLogUtil.e(TAG, re);
            } finally {
                // Reset after each attempt so state from one pass does not carry into the next.
                multiFormatReader.reset();
            }
        }

        if (bitmap2 != null) {
            try {
                rawResult2 = multiFormatReader.decodeWithState(bitmap2);
            } catch (ReaderException re) {
                AccountLogUtil.e(TAG, re);
            } finally {
                multiFormatReader.reset();
            }
        }

        Handler handler = activity.getHandler();
        boolean handleSuc = false;
        // If both passes decode, two success messages are sent in this order. With no handler
        // nothing is sent, but the frame still counts as decoded.
        if (rawResult != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.ac_decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.sendToTarget();
            }
            handleSuc = true;
        }
        if (rawResult2 != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.ac_decode_succeeded, rawResult2);
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.sendToTarget();
            }
            handleSuc = true;
        }
        // A failure is sent only when neither pass decoded; the receiver can then request another
        // frame.
        if (handler != null && !handleSuc) {
            Message.obtain(handler, R.id.ac_decode_failed).sendToTarget();
        }
    }

}
