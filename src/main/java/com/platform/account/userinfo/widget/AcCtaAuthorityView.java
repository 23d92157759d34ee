package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oplus.account.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * The consent view shown over the user centre before it is built: an animation, a statement and
 * an apply button. Its content stays hidden until the page asks for consent.
 */
public class AcCtaAuthorityView extends FrameLayout {

    public final View contentView;

    public final EffectiveAnimationView animView;

    private final TextView ctaApplyTextView;

    public AcCtaAuthorityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ac_layout_userinfo_cta_authority, this, true);
        contentView = findViewById(R.id.cta_content);
        animView = findViewById(R.id.cta_anim);
        ctaApplyTextView = findViewById(R.id.cta_apply);
    }

    public TextView getCtaApplyTextView() {
        return ctaApplyTextView;
    }
}
