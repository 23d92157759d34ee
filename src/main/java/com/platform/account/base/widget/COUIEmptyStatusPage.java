/*
 * Stacks an animation, a message and a borderless button vertically, centred horizontally.
 * setAnimation loads and starts the animation, setMessage fills the text and setButtonVisibility
 * shows or hides the button. The three setters work independently and can be called in any order.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A status page for dialogs and pages: an animation from the assets, a message under it and a
 * button that callers may hide.
 */
public class COUIEmptyStatusPage extends LinearLayout {

    private final LottieAnimationView mAnimView;
    private final TextView mMessageView;
    private final Button mButton;

    public COUIEmptyStatusPage(Context context) {
        this(context, null);
    }

    public COUIEmptyStatusPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mAnimView = new LottieAnimationView(context);
        // A repeat count of -1 is Lottie's infinite repeat, which keeps the animation looping
        // after playAnimation.
        mAnimView.setRepeatCount(-1);
        addView(mAnimView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        addView(mMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Plays the animation of this asset file, looping. */
    public void setAnimation(String assetName) {
        mAnimView.setAnimation(assetName);
        // Playing right after loading means each call swaps in the new file and starts it at once.
        mAnimView.playAnimation();
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    /**
     * Takes a View visibility constant: VISIBLE shows the button, INVISIBLE hides it but keeps its
     * space, and GONE removes it from the layout.
     */
    public void setButtonVisibility(int visibility) {
        mButton.setVisibility(visibility);
    }
}
