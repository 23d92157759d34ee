package com.jalrovik.item;

/** An item that a list builder fills before it is added; a new one is handed out after each add. */
public final class PendingItem {
}
