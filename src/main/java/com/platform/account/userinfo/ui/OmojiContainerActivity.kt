/*
 * A transparent container activity that opens an external screen through an intent action and
 * passes the caller's actionType extra along to it. It then reports the result back through a
 * Messenger, which it reads from its own starting intent under "key_omoji_weakhandler". The result
 * launcher is registered in init, so it is registered before the activity is created. On success
 * and on failure it sends a Message carrying "key_omoji_result" and then finishes.
 */
package com.platform.account.userinfo.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.support.ui.AcBaseBizActivity

/**
 * Description: omoji 容器类
 */
class OmojiContainerActivity : AcBaseBizActivity() {

    private lateinit var mLauncher: ActivityResultLauncher<Intent>

    init {
        // Result callback. It reads resultCode and the "headicon" and "account_bg" extras. If the
        // launched screen returned no data Intent, both strings are null and are put into the
        // bundle as null.
        mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val resultCode = it.resultCode
            val headicon = it.data?.getStringExtra("headicon")
            val account_bg = it.data?.getStringExtra("account_bg")
            // This is the activity's own starting intent, read when the result arrives, not the
            // intent that was launched.
            val intent = intent
            val weakHandler =
                intent?.getParcelableExtra<Messenger?>("key_omoji_weakhandler")
            val msg = Message.obtain()
            val bundle = Bundle()
            bundle.putInt("key_omoji_result", resultCode)
            bundle.putString("headicon", headicon)
            bundle.putString("account_bg", account_bg)
            msg.data = bundle
            try {
                // Send failures, such as a receiver whose process has gone, are logged. finish()
                // still runs, so the container never stays open.
                weakHandler?.send(msg)
            } catch (e: java.lang.Exception) {
                AccountLogUtil.e("OmojiContainerActivity", e)
            }
            finish()
        }
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mListContainer is the base class's container view. Clearing its background keeps this
        // activity from drawing over the screen beneath it.
        mListContainer.setBackgroundColor(Color.TRANSPARENT)
        // On recreation the external screen is not launched again. The result of the first launch
        // still reaches the launcher registered in init.
        if (savedInstanceState != null) return
        try {
            val intent = Intent("com.oplus.omoji.main")
            // actionType is forwarded as-is and defaults to 0 when the caller did not set it.
            intent.putExtra("actionType", getIntent().getIntExtra("actionType", 0))
            mLauncher.launch(intent)
        } catch (exception: ActivityNotFoundException){
            AccountLogUtil.e("OmojiObserver", exception.message)
            val msg = Message.obtain()
            msg.data = Bundle().apply { putInt("key_omoji_result", Activity.RESULT_CANCELED) }
            try {
                intent?.getParcelableExtra<Messenger?>("key_omoji_weakhandler")?.send(msg)
            } catch (e: java.lang.Exception) {
                AccountLogUtil.e("OmojiContainerActivity", e)
            }
            finish()
        }

    }

}
