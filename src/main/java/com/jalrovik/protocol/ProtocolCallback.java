package com.jalrovik.protocol;

/** Told when the user taps the agreement (protocol) link of a page. */
public interface ProtocolCallback {
    void onAgreementClick();
}
