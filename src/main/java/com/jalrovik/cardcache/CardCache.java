package com.jalrovik.cardcache;

/**
 * The wallet-card cache of the removal helper; the helper only creates it.
 */
public final class CardCache {
}
