/*
 * Holds what an animation drawable needs to load assets: an AssetManager taken from the context of
 * the View that hosts the drawable, maps for images and fonts, and a base directory for image
 * paths.
 */
package com.jalrovik.animation;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalrovik.common.ValueHolder;
import com.jalrovik.logutil.AnimationLog;

import java.util.HashMap;

public final class AnimationAssets {
    public final ValueHolder cache = new ValueHolder(4);
    public final AssetManager assetManager;
    public String imageBaseDir = "";
    public final HashMap images = new HashMap<>();
    public final HashMap fonts = new HashMap<>();

    public AnimationAssets(Drawable.Callback callback) {
        // Only a View callback gives access to a context, so for any other callback assetManager
        // stays null after a warning, and images cannot come from assets.
        if (callback instanceof View) {
            assetManager = ((View) callback).getContext().getAssets();
        } else {
            AnimationLog.warn("EffectiveAnimationDrawable must be inside of a view for images to work.");
            assetManager = null;
        }
    }
}
