package com.jalrovik.account.provider;

/**
 * this is empty
 */
public interface EmptyMarkerB {
}
