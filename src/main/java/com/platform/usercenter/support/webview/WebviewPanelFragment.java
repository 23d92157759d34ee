/*
 * Hosts a WebViewFragment in a bottom panel and reacts to page events posted on LiveEventBus.
 * onCreate registers the observers with this fragment as owner, and initView then adds the title,
 * the progress bar and the child fragment. The static handlers act only when isForThisPage matches
 * the event's subscribeHash against the child's web view, so events arriving before that web view
 * exists are ignored.
 */
package com.platform.usercenter.support.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;

/**
 * The old web container as a bottom panel: a title, a progress bar until the page's DOM is built,
 * and a WebViewFragment loading the url of its arguments ("web_view_init_url"). The page sets the
 * title by JSClientTitleEvent and closes the panel by JSFinishEvent, each addressed to its web view.
 */
public class WebviewPanelFragment extends BaseCOUIPanelFragment {
    public WebViewFragment webFragment;
    public TextView titleView;
    public ProgressBar loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers exist before initView runs, so events can arrive while titleView, loadingView
        // or webFragment are still null; each handler checks for that.
        LiveEventBus.get().with(JSFinishEvent.EVENT_TYPE, JSFinishEvent.class)
                .observe(this, new com.jalrovik.callback3.DispatchObserver(8, this));
        LiveEventBus.get().with(JSClientTitleEvent.EVENT_TYPE, JSClientTitleEvent.class)
                .observe(this, new com.jalrovik.camera.ResultDispatcher(10, this));
        LiveEventBus.get().with(JSDomLoadFinishEvent.EVENT_TYPE, JSDomLoadFinishEvent.class)
                .observe(this, new com.jalrovik.callback4.ResultDispatcher(9, this));
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        LinearLayout panel = getDraggableLinearLayout();
        titleView = new TextView(requireContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        // Without arguments an empty bundle is used, so the title starts as "" and the child
        // fragment gets no url.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        titleView.setText(arguments.getString(WebviewLoadingActivity.EXTRA_DEFAULT_TITLE, ""));
        // Index 1 puts the title after the panel's first child, and the bar at index 2 then sits
        // right below the title.
        panel.addView(titleView, 1);
        loadingView = new ProgressBar(requireContext());
        panel.addView(loadingView, 2);
        webFragment = new WebViewFragment();
        webFragment.setArguments(arguments);
        // The commit runs later and does not throw if state was already saved, so the child may
        // not have its web view yet when initView returns.
        getChildFragmentManager().beginTransaction().replace(getContentResId(), webFragment).commitAllowingStateLoss();
    }

    /** Whether the event is addressed to this panel's web view. */
    private boolean isForThisPage(int subscribeHash) {
        // Matches on the child web view's hashCode; returns false while the child or its web view
        // is missing.
        return webFragment != null && webFragment.webView != null && subscribeHash == webFragment.webView.hashCode();
    }

    public static void handleFinishEvent(WebviewPanelFragment fragment, JSFinishEvent event) {
        if (event != null && fragment.isForThisPage(event.subscribeHash) && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    public static void handleTitleEvent(WebviewPanelFragment fragment, JSClientTitleEvent event) {
        // A null or empty title is ignored, leaving the one already shown.
        if (event != null && fragment.isForThisPage(event.subscribeHash) && fragment.titleView != null
                && !TextUtils.isEmpty(event.title)) {
            fragment.titleView.setText(event.title);
        }
    }

    public static void handleDomLoadFinish(WebviewPanelFragment fragment, JSDomLoadFinishEvent event) {
        // The bar is only ever hidden here, so after one matching event it stays gone for the
        // panel's life.
        if (event != null && fragment.isForThisPage(event.subscribeHash) && fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
