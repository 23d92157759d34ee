package com.jalrovik.widget

/** A parent view that gives the hint of the editor inside it (CommonUtils.applyHintFromParent). */
interface HintProvider {
    val hint: CharSequence?
}
