package com.jalrovik.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The safety advice page's view model, kept for the page's lifetime; the advice itself comes from
 * the page's request task.
 */
public final class SafeInsideViewModel extends ViewModel {
}
