package com.jalrovik.cloudconfig

/**
 * Provides the entities of one config module.
 */
interface EntityProvider
