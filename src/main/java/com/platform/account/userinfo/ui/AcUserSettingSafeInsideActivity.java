/*
 * Shows the security advice list. onCreate reports a page-view trace event, submits a task to the
 * shared executor, sets up the toolbar and the hidden empty-state view, and builds a vertical list
 * whose adapter starts with no items. Every onResume starts a new AccountRequestTask for the
 * current source info and observes its result. finish refreshes the user info cache when the list
 * is still empty.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.cache.UserInfoCache;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.callback.SafeInsideSpacingDecoration;
import com.jalrovik.viewmodel.AccountRequestTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.display.ActivityUtils;
import com.jalrovik.userinfo.SafeInsideAdapter;
import com.jalrovik.viewmodel.SafeInsideViewModel;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.base.widget.AcToolbarContentLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AcUserSettingSafeInsideActivity extends AcBaseBizActivity {
    public SafeInsideViewModel viewModel;
    public SafeInsideAdapter adapter;
    public COUIEmptyStateView emptyView;
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_user_setting_safe_inside);
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        // The map from TraceMaps gets type set to view and is passed read-only, with a null second
        // argument, to reportEvent.
        HashMap map = TraceMaps.newMap("log_tag", "safety_advice", 3, "event_id", "page");
        map.put("type", "view");
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));

        ExecutorProvider.Holder.INSTANCE.executor.execute(new TaskRunnable(23, this));

        viewModel = new ViewModelProvider(AcUserSettingSafeInsideActivity.this).get(SafeInsideViewModel.class);

        AcToolbarContentLayout toolbarContainer = findViewById(R.id.toolbar_container);
        COUIToolbar mToolBar = toolbarContainer.getToolBar();
        if (mToolBar != null) {
            // When isActivityEmbedded is true the up arrow is neither shown nor clickable;
            // otherwise both are enabled.
            boolean isLandActivity = ActivityUtils.isActivityEmbedded(this);

            mToolBar.setTitle(getResources().getString(R.string.ac_string_account_setting_security_advice));

            // setSupportActionBar must run before getSupportActionBar so that the action bar
            // returned belongs to this toolbar.
            setSupportActionBar(mToolBar);
            androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(!isLandActivity);
                supportActionBar.setHomeButtonEnabled(!isLandActivity);
                supportActionBar.setHomeAsUpIndicator(R.drawable.coui_back_arrow);
            }
        }

        emptyView = findViewById(R.id.empty_view);
        emptyView.setAnimWidth(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
        emptyView.setAnimHeight(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
        // The animation asset, dark or light, is chosen by the night mode at creation.
        if (NightModeUtils.isNightMode(this)) {
            emptyView.setAnimFileName("ac_assets_common_anima_no_content_dark.json");
        } else {
            emptyView.setAnimFileName("ac_assets_common_anima_no_content_light.json");
        }
        String emptyInfo = getResources().getString(R.string.ac_string_account_setting_complete_all_safe_suggestions);
        emptyView.setTitleText(emptyInfo);
        // The empty view starts hidden; the resume and pause hooks act on it only while it is
        // visible.
        emptyView.setVisibility(View.GONE);

        COUIPercentWidthRecyclerView recyclerView = findViewById(R.id.user_setting_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SafeInsideSpacingDecoration(this));
        // A null item animator turns off the list's change animations, and force dark is disabled
        // so the list keeps its own colours in dark mode.
        recyclerView.setItemAnimator(null);
        NightModeUtils.setForceDarkAllowed(recyclerView, false);

        recyclerView.setNestedScrollingEnabled(false);

        adapter = new SafeInsideAdapter();
        // The item list starts empty, so finish refreshes the cache if no items were ever put into
        // it.
        adapter.safeItems = new ArrayList<>();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener(15, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume builds a new request with the current source info and observes its LiveData
        // for this activity's lifecycle.
        new AccountRequestTask(1, getSourceInfo()).getLiveData().observe(this, new ResultDispatcher(18, this));

        // The b call on resume and the a call on pause are made only while the empty view is
        // visible.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.b();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.a();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // An empty item list is checked after super.finish; it is logged and triggers
        // UserInfoCache.refresh.
        if (adapter.safeItems.isEmpty()) {
            Logger2.info("AcUserSettingSafeInsideActivity", "finish is empty");
            UserInfoCache.refresh(this);
        }
    }
}
