package com.jalrovik.family;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/** The family invite settings page and its navigation among the family pages of the host. */
public final class FamilyInviteSettings {
    private FamilyInviteSettings() {
    }

    public static class InviteFragment extends FamilyPageFragment {
        public final Navigator navigator = new Navigator(this);
    }

    /** The back stack of the family pages in the host activity (entries named by page class). */
    public static final class Navigator {
        private final Fragment fragment;

        public Navigator(Fragment fragment) {
            this.fragment = fragment;
        }

        public List<String> getBackStack() {
            FragmentManager manager = fragment.getParentFragmentManager();
            List<String> pages = new ArrayList<>();
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                pages.add(manager.getBackStackEntryAt(i).getName());
            }
            return pages;
        }

        /** Pops the pages above the newest one of the given class. */
        public void popBackStackTo(Class<? extends Fragment> page) {
            fragment.getParentFragmentManager().popBackStack(page.getName(), 0);
        }
    }
}
