package com.platform.account.base.bean;

/**
 * One row of a grouped list: groupId says which group it is in; the list's adapter marks the first
 * and last row of each group (head, tail) so that the group can be spaced and drawn as one card.
 */
public class AcRecyclerViewItemBaseBean {
    public int groupId;
    public boolean head;
    public boolean tail;

    public boolean isHead() {
        return head;
    }

    public boolean isTail() {
        return tail;
    }
}
