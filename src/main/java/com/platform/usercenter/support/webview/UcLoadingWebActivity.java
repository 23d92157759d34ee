package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.log.Logger2;
import com.oplus.account.R;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSFinishAllEvent;
import com.platform.usercenter.support.eventbus.JSStatisticsStartPageEvent;

import java.util.Stack;

/**
 * The old web container with its own toolbar: the page restyles the toolbar, status bar and right
 * menu item by JSClientTitleEvent, closes it by JSFinishEvent or JSFinishAllEvent, and tracks page
 * views by JSStatisticsStartPageEvent; each event is applied only when addressed to this page's web
 * view. Extras: "web_view_init_url", "web_view_default_title" (a fixed title that page titles do not
 * replace) and "isPanel".
 */
@Route(path = "/webloading/innerbrowser")
public class UcLoadingWebActivity extends WebviewLoadingActivity {
    private static final String TAG = "UcLoadingWebActivity";
    public static final String EXTRA_PANEL = "isPanel";

    /** Whether an UcLoadingWebActivity page is loading. */
    public static final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);

    /** The object whose hash addresses page events to this screen: its web view. */
    public static final class EventHolder {
        public WebView subscriber;
    }

    public final EventHolder eventHolder = new EventHolder();
    public Stack<String> pageStack;
    public COUIToolbar toolbar;
    public View toolbarContainer;
    public Menu menu;
    public MenuItem rightMenuItem;
    public MenuItem backMenuItem;
    public Drawable defaultNavIcon;
    public String titleOverride = "";
    public JSClientTitleEvent titleEvent;
    public boolean showBackIcon = true;
    public boolean isLightStatusBar = true;
    public int toolbarMode;
    public String toolBarBackColor;
    public boolean panelMode;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_layout_activity_uc_loading_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        panelMode = intent.getBooleanExtra(EXTRA_PANEL, false);
        String fixedTitle = intent.getStringExtra(EXTRA_DEFAULT_TITLE);
        titleOverride = fixedTitle == null ? "" : fixedTitle;
        super.onCreate(savedInstanceState);
        toolbarContainer = findViewById(R.id.toolbar_container);
        toolbar = findViewById(R.id.uc_loading_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBackIcon);
        }
        toolbar.setTitle(titleOverride);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        defaultNavIcon = toolbar.getNavigationIcon();
        setToolbarShown(true);
        pageStack = new Stack<>();
        pageStack.push(intent.getStringExtra(EXTRA_URL));
        LiveEventBus.get().with(JSClientTitleEvent.EVENT_TYPE, JSClientTitleEvent.class)
                .observe(this, new com.jalrovik.callback3.DispatchObserver(7, this));
        LiveEventBus.get().with(JSFinishEvent.EVENT_TYPE, JSFinishEvent.class)
                .observe(this, new com.jalrovik.camera.ResultDispatcher(9, this));
        LiveEventBus.get().with(JSFinishAllEvent.EVENT_TYPE, JSFinishAllEvent.class)
                .observe(this, new com.jalrovik.callback.ResultDispatcher(9, this));
        LiveEventBus.get().with(JSStatisticsStartPageEvent.EVENT_TYPE, JSStatisticsStartPageEvent.class)
                .observe(this, new com.jalrovik.callback2.ResultDispatcher(15, this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventHolder.subscriber = webHelper.webView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ac_menu_uc_loading_web, menu);
        this.menu = menu;
        backMenuItem = menu.findItem(R.id.action_back_text);
        rightMenuItem = menu.findItem(R.id.action_next);
        backMenuItem.setOnMenuItemClickListener(item -> {
            onBackPressed();
            return true;
        });
        return super.onCreateOptionsMenu(menu);
    }

    /** Lays the page out below the toolbar when shown, else under it (full screen). */
    public void setToolbarShown(boolean shown) {
        View content = findViewById(R.id.fragment_container_view);
        toolbarContainer.post(() -> content.setPadding(0, shown ? toolbarContainer.getHeight() : 0, 0, 0));
    }

    /** Colors the title, the status bar and the back indicator; each color may lack its "#". */
    public void applyTitleStyle(ActionBar actionBar, String titleColor, String statusbarTint, String homeAsUpIndicator) {
        try {
            if (!TextUtils.isEmpty(titleColor)) {
                toolbar.setTitleTextColor(Color.parseColor(withHash(titleColor)));
            }
            if (!TextUtils.isEmpty(statusbarTint)) {
                getWindow().setStatusBarColor(Color.parseColor(withHash(statusbarTint)));
            }
            Drawable navIcon = toolbar.getNavigationIcon();
            if (actionBar != null && navIcon != null && !TextUtils.isEmpty(homeAsUpIndicator)) {
                Drawable tinted = navIcon.mutate();
                tinted.setTint(Color.parseColor(withHash(homeAsUpIndicator)));
                actionBar.setHomeAsUpIndicator(tinted);
            }
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, e);
        }
    }

    private static String withHash(String color) {
        return color.startsWith("#") ? color : "#" + color;
    }

    /** Dark status bar icons on a light status bar, light icons on a dark one. */
    public void applyStatusBarStyle(boolean lightStatusBar) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
    }

    /** Closes this page when the event is addressed to its web view, with the page's result. */
    public void handleFinishEvent(JSFinishEvent event) {
        if (event == null || eventHolder.subscriber == null || event.subscribeHash != eventHolder.subscriber.hashCode()) {
            return;
        }
        if (event.needResult && event.operate != null) {
            Intent data = new Intent();
            data.putExtra("operateType", event.operate.operateType);
            data.putExtra("operateResult", event.operate.operateResult);
            setResult(event.operate.operateSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        }
        finish();
    }
}
