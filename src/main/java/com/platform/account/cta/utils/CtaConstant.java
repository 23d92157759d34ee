package com.platform.account.cta.utils;

/**
 * sp key of cta status.
 * {@link #CTA_STATUS_KEY} when true indicated pass cta, when false indicated not pass cta
 * yet.
 */
public class CtaConstant {

    /**
     * Only CTA_STATUS_KEY is read to decide consent. Both keys are written together.
     */
    public static final String CTA_STATUS_KEY = "privacy_startup_tip_nomore2";

    public static final String CTA_PRIVACY_STATUS_KEY = "cta_startup_tip_nomore";

    public static final String INHERIT_CTA_STATUS = "inherit_Cta_Status";

    public static final String ALTER_CTA_KEY = "alter_cta";
}
