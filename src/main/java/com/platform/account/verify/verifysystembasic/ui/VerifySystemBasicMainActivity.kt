package com.platform.account.verify.verifysystembasic.ui

import android.os.Bundle
import android.os.Messenger
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalrovik.callback4.ResultDispatcher
import com.jalrovik.verify.VerifyBasicFragment
import com.platform.account.verify.verifysystembasic.observer.SelectActionTypeObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

/**
 * The verify system's host screen, started by VerifyInternal and BaseHelper with the extras
 * is_panel, key_verify_param, key_extra_params and key_messenger. It shows the session's progress
 * (ResultDispatcher case 16) and hosts the observers on a VerifyBasicFragment: the action observer
 * of the request's operate type opens the verification page, whose answer (or cancel) goes to the
 * caller's messenger, and the screen closes.
 */
class VerifySystemBasicMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = ViewModelProvider(this).get(SessionViewModel::class.java)
        session.businessParamConfig = intent.getParcelableExtra("key_verify_param")
        session.mProgressLiveData.observe(this, ResultDispatcher(16, this))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(VerifyBasicFragment(), HOST_TAG).commitNow()
        }
        val host = supportFragmentManager.findFragmentByTag(HOST_TAG) as VerifyBasicFragment
        val messenger = intent.getParcelableExtra<Messenger>("key_messenger")
        val webViewObserver = WebViewObserver(host, messenger, session, intent.getBooleanExtra("is_panel", false))
        val selectObserver = SelectActionTypeObserver(host, messenger, webViewObserver,
                ViewModelProvider(this).get(VerifySysBasicViewModel::class.java), session)
        host.lifecycle.addObserver(webViewObserver)
        host.lifecycle.addObserver(selectObserver)
        if (savedInstanceState == null) {
            // An operate type with no action answers the caller as cancelled.
            selectObserver.actionObserver?.doVerifySysWork() ?: run {
                selectObserver.sendResult()
                finish()
            }
        }
    }

    companion object {
        private const val HOST_TAG = "verify_sys_host"
    }
}
