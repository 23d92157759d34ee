/*
 * Tracks, for each card group, which entry name sits at which groupIndex, and answers whether an
 * entry is the head, a middle or the tail of its group. Two maps are kept in step: mGroups orders
 * the names of a group by groupIndex, and mGroupOfItem finds the group of a name. Adding and
 * removing update both maps. The position checks look up the name's group and compare the name
 * with that group's names in ascending groupIndex.
 */
package com.platform.account.userinfo.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Where each shown entry of the user centre stands in its card group (the entries of one group
 * in groupIndex order): the head, the middle, the tail, or alone.
 */
public class UserCenterAdapterHelper {

    /** group -> groupIndex -> entry name. */
    private final Map<Integer, TreeMap<Integer, String>> mGroups = new HashMap<>();
    /** entry name -> its group. */
    private final Map<String, Integer> mGroupOfItem = new HashMap<>();

    public void addItemByGroup(String name, int groupIndex, int group) {
        Integer oldGroup = mGroupOfItem.get(name);
        // Takes the name out of its previous group first, so moving it to another group or index
        // leaves it in one place.
        removeItemByGroup(name, oldGroup == null ? group : oldGroup);
        TreeMap<Integer, String> items = mGroups.get(group);
        if (items == null) {
            items = new TreeMap<>();
            mGroups.put(group, items);
        }
        items.put(groupIndex, name);
        mGroupOfItem.put(name, group);
    }

    public void removeItemByGroup(String name, int group) {
        TreeMap<Integer, String> items = mGroups.get(group);
        if (items != null) {
            items.values().remove(name);
        }
        mGroupOfItem.remove(name);
    }

    public boolean isHead(String name) {
        List<String> items = itemsOfGroup(name);
        // A group of one entry is neither head nor tail, so a lone card answers false to every
        // position check.
        return items.size() > 1 && items.get(0).equals(name);
    }

    public boolean isMiddle(String name) {
        List<String> items = itemsOfGroup(name);
        int position = items.indexOf(name);
        // For the group [a, b, c], b sits at position 1, and 1 is less than 2, so b is the middle;
        // a name missing from its group gets -1 and false.
        return position > 0 && position < items.size() - 1;
    }

    public boolean isTail(String name) {
        List<String> items = itemsOfGroup(name);
        return items.size() > 1 && items.get(items.size() - 1).equals(name);
    }

    private List<String> itemsOfGroup(String name) {
        Integer group = mGroupOfItem.get(name);
        TreeMap<Integer, String> items = group == null ? null : mGroups.get(group);
        // A name with no known group gets an empty list; otherwise the copy keeps the TreeMap's
        // ascending groupIndex order.
        return items == null ? new ArrayList<>() : new ArrayList<>(items.values());
    }
}
