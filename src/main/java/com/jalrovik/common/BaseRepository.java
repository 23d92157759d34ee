package com.jalrovik.common;

import androidx.lifecycle.ViewModel;

/**
 * A repository that a screen keeps across configuration changes: screens get it through their
 * ViewModelProvider.
 */
public abstract class BaseRepository extends ViewModel {
}
