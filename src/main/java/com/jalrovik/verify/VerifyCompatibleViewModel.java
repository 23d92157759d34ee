package com.jalrovik.verify;

import androidx.lifecycle.ViewModel;

/**
 * The view model of VerifyCompatibleActivity, kept across its configuration changes.
 */
public class VerifyCompatibleViewModel extends ViewModel {
}
