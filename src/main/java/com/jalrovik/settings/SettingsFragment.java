package com.jalrovik.settings;

import androidx.fragment.app.Fragment;

/** The settings page: a tapped preference opens its sub page through PreferenceHolder's router. */
public class SettingsFragment extends BaseFragment {

    /** Replaces the shown page with the given one. */
    public interface PageRouter {
        void open(Class<? extends Fragment> page);
    }

    public static final class PreferenceHolder {
        public final PageRouter router;

        public PreferenceHolder(PageRouter router) {
            this.router = router;
        }
    }
}
