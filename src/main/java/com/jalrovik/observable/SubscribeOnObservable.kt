package com.jalrovik.observable

/**
 * An Observable that subscribes to its source on another worker.
 */
class SubscribeOnObservable : Observable()
