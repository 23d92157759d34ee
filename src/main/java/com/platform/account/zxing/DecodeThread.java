/*
 * Decodes barcodes from preview frames on a thread of its own. The constructor builds the decode
 * hints, and run() prepares a looper, makes a DecodeHandler with those hints and loops.
 * getHandler() lets other threads wait until that handler exists.
 */
package com.platform.account.zxing;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes the preview frames, on its own looper with a DecodeHandler. The formats
 * default to QR codes.
 */
final class DecodeThread extends Thread {

    private final AcCaptureActivity activity;
    private final Map<DecodeHintType, Object> hints;
    /**
     * Opened by run() only after handler is set, so a caller of getHandler() sees the finished
     * handler.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(AcCaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                 Map<DecodeHintType, ?> baseHints, String characterSet, ResultPointCallback resultPointCallback) {
        super("ac-decode");
        this.activity = activity;
        // A new EnumMap, so the entries added below never reach the caller's baseHints map.
        hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // With no formats given, only QR codes are decoded.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /** The decode handler, once the thread's looper runs. */
    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // The DecodeHandler needs this thread's looper, so prepare() must come before it is
        // created.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
