/*
 * Holds the family, member and role of a role change as final fields set once in the constructor;
 * FamilyShareViewModel.setMemberRole sends it.
 */
package com.platform.account.family.api.bean;

import androidx.annotation.Keep;

/**
 * Gives a member of the family a role.
 */
@Keep
public class AcFamilyShareSetMemberRoleRequest {

    public final String familyId;
    public final String memberId;
    public final String role;

    public AcFamilyShareSetMemberRoleRequest(String familyId, String memberId, String role) {
        this.familyId = familyId;
        this.memberId = memberId;
        this.role = role;
    }
}
