/*
 * Defines SUCCESS as zero and inherits the install-check static members.
 */
package com.jalrovik.common3;

public final class AvailabilityCodes extends PlayServicesInstallCheck {
    public static final int SUCCESS = 0;
}
