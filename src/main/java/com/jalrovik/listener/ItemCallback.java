package com.jalrovik.listener;

/**
 * Hears a click on one item of a list adapter (login/history/LoginRecordAdapter: the record whose
 * delete button was tapped).
 */
public interface ItemCallback<T> {
}
