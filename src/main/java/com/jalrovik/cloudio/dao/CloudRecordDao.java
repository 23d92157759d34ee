package com.jalrovik.cloudio.dao;

/**
 * The cloud kit database's access to its transfer records. The tree calls none of its queries
 * yet, so it declares none.
 */
public interface CloudRecordDao {
}
