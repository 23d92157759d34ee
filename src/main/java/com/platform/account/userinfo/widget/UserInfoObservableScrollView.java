/*
 * A COUI scroll view that reports its vertical scroll offset to a single optional listener on
 * every scroll change.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.scrollview.COUIScrollView;

public class UserInfoObservableScrollView extends COUIScrollView {
    private OnScrollListener listener;

    public interface OnScrollListener {
        void onScroll(int y);
    }

    public UserInfoObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new vertical offset t is forwarded; horizontal changes and old values are
            // dropped. Nothing happens when no listener is set.
            listener.onScroll(t);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
