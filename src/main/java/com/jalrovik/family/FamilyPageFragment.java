package com.jalrovik.family;

import androidx.fragment.app.Fragment;

/** A family page whose toolbar back goes back in the hosting activity. */
public class FamilyPageFragment extends Fragment {
}
