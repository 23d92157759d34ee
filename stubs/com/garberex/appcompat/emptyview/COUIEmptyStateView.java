// Stand-in for the COUI UI kit's COUIEmptyStateView (no registry serves the kit): a Lottie animation
// from the assets, a title, a subtitle and an action button, one above the other.
package com.garberex.appcompat.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class COUIEmptyStateView extends LinearLayout {

    private final LottieAnimationView animView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final Button actionButton;
    private boolean autoPlay;

    public COUIEmptyStateView(Context context) {
        this(context, null);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        animView = new LottieAnimationView(context);
        addView(animView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setVisibility(GONE);
        addView(subtitleView);
        actionButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        actionButton.setVisibility(GONE);
        addView(actionButton);
    }

    public void setAnimFileName(String assetName) {
        animView.setAnimation(assetName);
        if (autoPlay) {
            animView.playAnimation();
        }
    }

    public void setAnimWidth(int width) {
        animView.getLayoutParams().width = width;
        animView.requestLayout();
    }

    public void setAnimHeight(int height) {
        animView.getLayoutParams().height = height;
        animView.requestLayout();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setSubtitle(int resId) {
        subtitleView.setText(resId);
        subtitleView.setVisibility(VISIBLE);
    }

    public void setSubtitle(CharSequence text) {
        subtitleView.setText(text);
        subtitleView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setActionText(CharSequence text) {
        actionButton.setText(text);
        actionButton.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setActionText(int resId) {
        setActionText(getContext().getText(resId));
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    /** Pauses the animation. */
    public void a() {
        animView.pauseAnimation();
    }

    /** Resumes the animation where it stood. */
    public void b() {
        animView.resumeAnimation();
    }

    /** Stops the animation. */
    public void d() {
        animView.cancelAnimation();
    }

    /** Plays the animation from its start. */
    public void m() {
        animView.setProgress(0f);
        animView.playAnimation();
    }

    /** Shows the empty state and plays its animation. */
    public void showEmpty() {
        setVisibility(VISIBLE);
        m();
    }
}
