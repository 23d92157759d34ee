package com.jalrovik.card

/** The card view's side of its drawing delegate. */
interface CardDelegate
