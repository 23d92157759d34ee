package com.jalrovik.guide;

/** The guide dialog; OnLinkClickListener hears a tap on its agreement link. */
public final class GuideDialog {
    private GuideDialog() {
    }

    public interface OnLinkClickListener {
        void onAgreementClick();
    }
}
