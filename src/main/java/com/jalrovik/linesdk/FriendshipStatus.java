/*
 * Mutable holder of a single friendship flag. Equality and hash depend only on that flag, and the
 * string form looks like LineFriendshipStatus{friendFlag=true}.
 */
package com.jalrovik.linesdk;

import com.jalrovik.dispatch.Fido2Helper;

public final class FriendshipStatus {

    /**
     * 是否是好友
     */
    public boolean friendFlag;

    public FriendshipStatus() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || FriendshipStatus.class != obj.getClass()) return false;

        FriendshipStatus that = (FriendshipStatus) obj;

        return friendFlag == that.friendFlag;
    }

    @Override
    public final int hashCode() {
        // The hash is 1 for true and 0 for false, which agrees with equals.
        return (friendFlag ? 1 : 0);
    }

    @Override
    public final String toString() {
        return Fido2Helper.appendBooleanAndChar(new StringBuilder("LineFriendshipStatus{friendFlag="), friendFlag, '}');
    }

}
