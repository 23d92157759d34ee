package com.jalrovik.listsort;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Orders a shared list (for example resolved addresses) into a new list. */
public interface ListSorter {
    List sort(CopyOnWriteArrayList list);
}
