package com.jalrovik.observable

/**
 * An Observable that maps each value of its source.
 */
class MapObservable : Observable()
