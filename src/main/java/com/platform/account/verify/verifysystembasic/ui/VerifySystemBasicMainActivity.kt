package com.platform.account.verify.verifysystembasic.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The verify system's host screen, started by VerifyInternal and BaseHelper with the extras
 * is_panel, key_verify_param, key_extra_params and key_messenger.
 */
class VerifySystemBasicMainActivity : AppCompatActivity()
