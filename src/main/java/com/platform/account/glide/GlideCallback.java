package com.platform.account.glide;

import android.graphics.Bitmap;

/**
 * GlideUtil returns both results unchanged from its request listener.
 */
public interface GlideCallback {

    /**
     * 成功回调
     *
     * @return false 正常处理，true表示没有正常处理需要中断
     */
    boolean onResourceReady(Bitmap bitmap);

    /**
     * 失败回调
     * @return false 正常处理，true表示没有正常处理需要中断
     */
    boolean onLoadFailed(Exception e);
}
