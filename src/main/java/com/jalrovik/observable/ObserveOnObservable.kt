package com.jalrovik.observable

/**
 * An Observable that hands its values to subscribers on another worker.
 */
class ObserveOnObservable : Observable()
