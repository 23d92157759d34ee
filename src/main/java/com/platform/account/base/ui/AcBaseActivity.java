package com.platform.account.base.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.res.R;

/**
 * Base of the account pages: a fragment container, under a toolbar when the page supports one.
 * A page that sets its own content view replaces both.
 */
public class AcBaseActivity extends AppCompatActivity {

    private COUIToolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContainerResId());
        if (isSupportToolbar()) {
            AcToolbarContentLayout contentLayout = new AcToolbarContentLayout(this);
            contentLayout.addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mToolbar = contentLayout.getToolBar();
            setSupportActionBar(mToolbar);
            mToolbar.setTitle(getTitle());
            mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
            setContentView(contentLayout);
        } else {
            setContentView(container);
        }
        View content = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> handleWindowInsets(this, v, insets));
        setNavigationStyle();
    }

    /**
     * Styles the window's navigation bar; a page with its own bar style overrides it.
     */
    protected void setNavigationStyle() {
    }

    /**
     * Keeps the page clear of the navigation bar: its insets become the content's side and bottom
     * padding. The insets are handed on unchanged.
     */
    public static WindowInsetsCompat handleWindowInsets(AcBaseActivity activity, View content, WindowInsetsCompat windowInsets) {
        Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
        content.setPadding(bars.left, content.getPaddingTop(), bars.right, bars.bottom);
        return windowInsets;
    }

    /**
     * Whether the page shows the base toolbar above its container.
     */
    protected boolean isSupportToolbar() {
        return true;
    }

    public int getContainerResId() {
        return R.id.ac_base_fragment_container;
    }

    /**
     * Shows the named fragment in the container, unless it is already there (after a recreation).
     */
    public void setFragment(String fragmentClassName) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(getContainerResId()) != null) {
            return;
        }
        Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), fragmentClassName);
        fragment.setArguments(getIntent().getExtras());
        manager.beginTransaction().replace(getContainerResId(), fragment).commitNow();
    }

    /**
     * The action bar's home item steps back, as the base toolbar's arrow does.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }
}
