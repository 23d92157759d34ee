package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUILoadingView;
import com.jalrovik.lockscreen.ViewClickListener;
import com.oplus.account.R;

/**
 * Stands over a web page while it loads or when it failed. A tap on the view is the caller's retry;
 * for the no-network types (0, 1, 3) a button opens the system's network settings.
 */
public class NetStatusErrorView extends LinearLayout {

    public final Context context;
    public int errorType = -1;
    private boolean mFinishTag;
    private final COUILoadingView mLoadingView;
    private final TextView mMessageView;
    private final Button mSettingsButton;

    public NetStatusErrorView(Context context) {
        this(context, null);
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLoadingView = new COUILoadingView(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        addView(mMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSettingsButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        mSettingsButton.setText(R.string.ac_string_uikit_network_settings);
        mSettingsButton.setOnClickListener(new ViewClickListener(2, this));
        addView(mSettingsButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** A page has begun to load: the spinner shows until a status ends it. */
    public void startLoading() {
        mFinishTag = false;
        mLoadingView.setVisibility(VISIBLE);
        mMessageView.setVisibility(GONE);
        mSettingsButton.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Ends the loading: with finish (or type -1) the view steps aside for the content, else it
     * shows the message of the error type.
     */
    public void showStatus(int type, boolean finish) {
        mFinishTag = true;
        errorType = type;
        mLoadingView.setVisibility(GONE);
        if (finish || type == -1) {
            setVisibility(GONE);
            return;
        }
        boolean noNetwork = type == 0 || type == 1 || type == 3;
        mMessageView.setText(noNetwork ? R.string.ac_string_network_status_tips_no_connect
                : R.string.ac_string_ui_network_status_tips_server_error);
        mMessageView.setVisibility(VISIBLE);
        mSettingsButton.setVisibility(noNetwork ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    /** Whether the last load has ended, with its content or an error. */
    public boolean getFinishTag() {
        return mFinishTag;
    }
}
