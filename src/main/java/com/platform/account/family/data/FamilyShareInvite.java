/*
 * Immutable record of an invite decision: a position index, whether the invite was accepted, and
 * the family id as a string.
 */
package com.platform.account.family.data;

import androidx.annotation.Keep;

@Keep
public class FamilyShareInvite {

    public final int index;
    public final boolean isAccept;
    public final String familyId;

    public FamilyShareInvite(int index, boolean isAccept, String familyId) {
        this.index = index;
        this.isAccept = isAccept;
        this.familyId = familyId;
    }

}
