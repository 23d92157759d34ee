package com.platform.usercenter.support.webview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.oplus.account.R;

/**
 * The old web container's screen: it hosts a WebViewFragment (webHelper) that loads the url the
 * intent names under "web_view_init_url", or "extra_url" (the intent's extras are the fragment's arguments).
 */
public class WebviewLoadingActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "web_view_init_url";
    public static final String EXTRA_DEFAULT_TITLE = "web_view_default_title";

    public WebViewFragment webHelper;

    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    protected WebViewFragment createWebFragment() {
        return new WebViewFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        if (shown instanceof WebViewFragment) {
            webHelper = (WebViewFragment) shown;
            return;
        }
        webHelper = createWebFragment();
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // The inner browser's route ("/webloading/innerbrowser") names the page "extra_url".
        if (!arguments.containsKey(EXTRA_URL)) {
            arguments.putString(EXTRA_URL, arguments.getString("extra_url"));
        }
        webHelper.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_view, webHelper).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (webHelper != null && webHelper.isAdded() && webHelper.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
