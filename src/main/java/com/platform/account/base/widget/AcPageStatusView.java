package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.progressbar.COUILoadingView;

/**
 * The state of a page whose content is not there yet: a spinner while it loads, and a message when
 * it came back empty or failed. Lists put it in their container and hide it once rows arrive.
 */
public class AcPageStatusView extends FrameLayout {

    private final COUILoadingView mLoadingView;
    private final COUIEmptyStateView mStateView;

    public AcPageStatusView(Context context) {
        this(context, null);
    }

    public AcPageStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new COUILoadingView(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStateView = new COUIEmptyStateView(context);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStateView.setVisibility(GONE);
    }

    public void showLoading() {
        mStateView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showLoadingView() {
        showLoading();
    }

    public void showEmpty(String message) {
        showEmpty(message, "");
    }

    /** The message in the title line and the detail under it; an empty detail shows none. */
    public void showEmpty(String message, String detail) {
        showState(message, detail);
    }

    public void showEmptyView(String message) {
        showEmpty(message);
    }

    public void showError(String message) {
        showState(message, "");
    }

    public void showErrorView(String message) {
        showError(message);
    }

    /** The content has arrived: the status view steps aside. */
    public void finishLoading() {
        mLoadingView.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void showState(String message, String detail) {
        mLoadingView.setVisibility(GONE);
        mStateView.setTitleText(message);
        mStateView.setSubtitle(detail);
        mStateView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
