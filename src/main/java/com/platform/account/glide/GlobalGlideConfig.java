package com.platform.account.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.jalrovik.dispatch.SwitchingCallback;
import com.jalrovik.i5.f;
import com.jalrovik.k5.i;
import com.jalrovik.t5.g;
import com.jalrovik.w5.b;
import com.jalrovik.y5.a_2;
import com.jalrovik.y5.e;

/**
 * Glide module that sizes the caches and sets the default request options.
 */
public class GlobalGlideConfig implements b {

    @SuppressLint("CheckResult")
    public static e createDefaultOptions() {
        a_2 options = new e();
        DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
        com.jalrovik.bg.a_2.q(format);
        // The same decode format is set under two option keys before the remaining options are
        // chained.
        a_2 configured = (e) ((e) options.q(com.bumptech.glide.load.resource.bitmap.a_2.f_3, format).q(g.a, format)).d(f.c);
        return (e) configured.q(com.bumptech.glide.load.resource.bitmap.a_2.j_2, Boolean.FALSE);
    }

    @Override
    @SuppressLint("VisibleForTests")
    public final void a(Context context, com.bumptech.glide.b builder) {
        i calculator = new i(new i.a_2(context));
        builder.i = new SwitchingCallback(24, context);
        // Both sizes are halved with integer division, so 10,000,001 becomes 5,000,000.
        builder.d = new com.jalrovik.j5.i(calculator.a / 2);
        builder.f = new com.jalrovik.k5.g(calculator.b / 2);
        builder.l = 3;
        builder.m = new com.bumptech.glide.c(createDefaultOptions());
    }

    @Override
    public final void b(Context context, com.bumptech.glide.a_2 glide, Registry registry) {

    }
}
