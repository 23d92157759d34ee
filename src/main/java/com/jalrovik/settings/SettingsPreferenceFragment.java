/*
 * Preference fragment that starts from an empty preference screen and shows its list in a
 * percent-width RecyclerView inflated from a layout, with force-dark, nested scrolling and focus
 * all turned off. After the view is created it hides the app bar if the view contains one, and it
 * reports AcSourceInfo taken from its host activity.
 */
package com.jalrovik.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.preference.BasePreferenceFragment;
import com.platform.account.base.interfaces.IAcFragmentSource;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;

public class SettingsPreferenceFragment extends BasePreferenceFragment implements IAcFragmentSource {
    public final AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(this.requireActivity());
    }

    @Override
    public void initPreferences() {
        Context context = this.requireContext();
        // Creates a screen bound to this fragment's preference manager and installs it;
        // preferences must be added to it afterward.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        this.setPreferenceScreen(screen);
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The cast requires the layout's root view to be that percent-width RecyclerView;
        // attachToRoot is false because the caller attaches the returned view.
        COUIPercentWidthRecyclerView recyclerView = (COUIPercentWidthRecyclerView) layoutInflater
                .inflate(R.layout.coui_preference_percent_recyclerview, viewGroup, false);
        recyclerView.setEnablePointerDownAction(false);
        this.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps the system's forced dark mode from recoloring this list.
        NightModeUtils.setForceDarkAllowed(recyclerView, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View appBar = view.findViewById(R.id.appbar_layout);
        if (appBar != null) {
            // The view with this id may be absent, so the bar is hidden only when it is found.
            appBar.setVisibility(View.GONE);
        }
    }
}
