package com.jalrovik.impl

/**
 * Runs config entity queries as observables.
 */
class ObservableQueryExecutor
