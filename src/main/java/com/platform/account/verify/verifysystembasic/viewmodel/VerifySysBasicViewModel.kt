package com.platform.account.verify.verifysystembasic.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The verify system screen's view model, shared by its fragments and JS API executors
 * through the activity's ViewModelProvider.
 */
class VerifySysBasicViewModel : ViewModel()
