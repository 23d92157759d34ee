/*
 * Extends the base capture-option step for image-capture configs. After the superclass runs, it
 * builds a capture-options bundle that may set CONTROL_ENABLE_ZSL, based on the config's option
 * p.H and the quirk registry, and adds that bundle to the builder. Any other config type is
 * rejected with an exception.
 */
package com.jalrovik.camera;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.ImageCapturePixelHDRPlusQuirk;

import com.jalrovik.captureoptions.CaptureOptionsConfig;
import com.jalrovik.quirks.QuirkRegistry;
import com.jalrovik.zsl.ZslQuirkHelper;

public final class ZslOptionApplier extends CaptureOptionApplier {
    public static final ZslOptionApplier DEFAULT_INSTANCE = new ZslOptionApplier(new ZslQuirkHelper());
    public final ZslQuirkHelper helper;

    public ZslOptionApplier(ZslQuirkHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void applyToConfig(androidx.camera.core.impl.z<?> config, androidx.camera.core.impl.k.a_2 builder) {
        super.applyToConfig(config, builder);
        // For a non-matching config, super.applyToConfig has already changed the builder before
        // the exception below is thrown.
        if (config instanceof androidx.camera.core.impl.p) {
            androidx.camera.core.impl.t mutableConfig = androidx.camera.core.impl.t.L();
            androidx.camera.core.impl.p imageCaptureConfig = (androidx.camera.core.impl.p) config;
            // If p.H is absent, an empty bundle is still added to the builder.
            if (((androidx.camera.core.impl.u) imageCaptureConfig.e()).g(androidx.camera.core.impl.p.H)) {
                int intValue = ((Integer) ((androidx.camera.core.impl.u) imageCaptureConfig.e()).b(androidx.camera.core.impl.p.H)).intValue();
                if (((ImageCapturePixelHDRPlusQuirk) QuirkRegistry.quirks.get(ImageCapturePixelHDRPlusQuirk.class)) != null) {
                    // This applies only when the HDR+ quirk is present: value 0 sets ZSL to true
                    // and 1 sets it to false. Any other value leaves the key unset, and so does a
                    // missing quirk.
                    if (intValue == 0) {
                        mutableConfig.O(CaptureOptionsConfig.optionFor(CaptureRequest.CONTROL_ENABLE_ZSL), Boolean.TRUE);
                    } else if (intValue == 1) {
                        mutableConfig.O(CaptureOptionsConfig.optionFor(CaptureRequest.CONTROL_ENABLE_ZSL), Boolean.FALSE);
                    }
                }
                builder.c(new CaptureOptionsConfig(androidx.camera.core.impl.u.K(mutableConfig)));
                return;
            }
            builder.c(new CaptureOptionsConfig(androidx.camera.core.impl.u.K(mutableConfig)));
            return;
        }
        throw new IllegalArgumentException("config is not ImageCaptureConfig");
    }
}
