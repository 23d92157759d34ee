/*
 * Back handler for InviteSuccessFragment, enabled from construction, that opens the /family/home
 * route and then finishes the fragment's host activity instead of taking the usual back step.
 */
package com.jalrovik.family;

import androidx.activity.OnBackPressedCallback;
import com.jalrovik.router.Router;

public final class InviteSuccessBackCallback extends OnBackPressedCallback {

    public final InviteSuccessFragment fragment;

    public InviteSuccessBackCallback(InviteSuccessFragment fragment) {
        super(true);

        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        Router.getInstance().build("/family/home")
                .navigation(fragment.requireContext());
        fragment.requireActivity().finish();
    }
}
