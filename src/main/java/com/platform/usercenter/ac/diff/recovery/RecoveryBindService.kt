/*
 * Binds to the removable-app system service and forwards restore requests for one package string,
 * reporting through IRecovery. bindService retries on a background thread and reports bindFail
 * only if every attempt is refused. The connection callbacks then set isBound and report
 * bindSuccess or connectBroken. restore needs isBound and a live interface, and the finished
 * result arrives later through RemovableAppClientImpl.
 */
package com.platform.usercenter.ac.diff.recovery

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.oplus.exsystemservice.removableapp.aidl.IRemovableApp
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.thread.AccountAppExecutors
import com.platform.account.recovery.callback.IRecovery
import com.platform.account.recovery.callback.IRecoveryService

class RecoveryBindService constructor(private val mContext: Context, private val mRecovery: IRecovery, private val mrRecoveryPkg: String) : IRecoveryService, ServiceConnection {
    private var removableApp: IRemovableApp? = null

    /**
     * Set only by the connection callbacks and unbindService, so it is true from
     * onServiceConnected until a disconnect or unbind.
     */
    private var isBound: Boolean = false

    /**
     * Written on the background thread in bindService and read in unbindService, hence volatile;
     * it records that bindService returned true, which is what unbindService checks.
     */
    @Volatile
    private var isBindAccepted: Boolean = false

    private val mIBinder: RemovableAppClientImpl by lazy { RemovableAppClientImpl(mRecovery) }

    override fun bindService() {
        AccountAppExecutors.get().backgroundThread().execute {
            val intent = Intent().apply {
                component = ComponentName(
                    "com.oplus.exsystemservice",
                    "com.oplus.exsystemservice.removableapp.service.RemovableAppService"
                )
            }
            // one attempt plus up to three retries, 500 ms apart
            var n = 3
            var b = false
            while (true) {
                // A true return means the system accepted the bind, not that the service is
                // connected; bindSuccess waits for onServiceConnected.
                if (mContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    b = true
                    isBindAccepted = true
                    break
                }
                Thread.sleep(500)
                if (n > 0) {
                    n -= 1
                } else {
                    break
                }
            }

            if (!b) {
                mRecovery.bindFail()
            }
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        AccountLogUtil.i("RecoveryBindService", "onServiceConnected")
        removableApp = IRemovableApp.Stub.asInterface(service)
        isBound = true
        mRecovery.bindSuccess()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        AccountLogUtil.i("RecoveryBindService", "onServiceDisconnected")
        isBound = false
        mRecovery.connectBroken()
    }

    override fun restore(): Int {
        if (isBound) {
            removableApp?.let {
                try {
                    // -3 means the request was handed over and the outcome comes later through
                    // mIBinder; -2 marks a thrown call, -1 a missing interface and 0 an unbound
                    // state.
                    it.restoreRemovableApp(
                        mrRecoveryPkg,
                        mIBinder,
                        Bundle().apply { putString("installer", mContext.packageName) })
                    return -3
                } catch (e: Exception) {
                    AccountLogUtil.w("RecoveryBindService", "e is ${e.message}")
                    return -2
                }
            } ?: let {
                AccountLogUtil.w("RecoveryBindService", "mIRemovableApp is null")
                return -1
            }
        } else
            return 0
    }

    /**
     * Unbinds whenever a bind was accepted, whether or not it is connected now.
     */
    override fun unbindService() {
        if (isBindAccepted) {
            isBindAccepted = false
            mContext.unbindService(this)
        }
        isBound = false
    }
}
