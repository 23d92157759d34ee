package com.jalrovik.sim;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The SIM operator codes (MCC plus MNC) of each mainland carrier, as the traffic login tells the
 * carrier of a card by them (the same codes as com.platform.account.third.api.utils.SimUtils).
 */
public final class SimOperatorCodes {
    public static final Set<String> MOBILE_CODES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("46000", "46002", "46004", "46007", "46008")));
    public static final Set<String> UNICOM_CODES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("46001", "46006", "46009")));
    public static final Set<String> TELECOM_CODES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("46003", "46005", "46011")));

    private SimOperatorCodes() {
    }
}
