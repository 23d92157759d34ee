package com.jalrovik.profile;

import androidx.fragment.app.Fragment;

/**
 * A page that edits one field of the user's profile: the value before the edit (fieldKey) and the
 * new one; once the save succeeds (ResultCallback kind 2) the change is announced to other apps.
 */
public class ProfileFieldFragment extends Fragment {
    public String fieldKey;
    public String fieldValue;
}
