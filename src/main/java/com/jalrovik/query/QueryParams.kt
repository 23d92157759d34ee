package com.jalrovik.query

/**
 * Parameters of one config entity query.
 */
class QueryParams
