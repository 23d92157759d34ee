/*
 * Holds two styleable id groups, of three ids and one id; an id's position in its array is the
 * index for reading it back.
 */
package com.support.card;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUICardEntrancePreference;
    public static final int[] COUICardInstructionPreference;

    private R$styleable() {
    }

    static {
        COUICardEntrancePreference = new int[]{R.attr.entranceCardType, R.attr.showSummary, R.attr.tintIcon};
        COUICardInstructionPreference = new int[]{R.attr.instructionCardType};
    }
}
