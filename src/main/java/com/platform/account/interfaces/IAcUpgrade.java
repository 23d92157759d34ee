package com.platform.account.interfaces;

/** The upgrade service the host hands to the account init (InitParams.serviceHelper). */
public interface IAcUpgrade {
}
