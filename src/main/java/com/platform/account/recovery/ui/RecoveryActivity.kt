/*
 * Runs one recovery request for a target package, described by a Bundle passed under "args".
 * onCreate resolves the package and its app info through the user-info provider. It then chooses
 * DpRecoveryService or RecoveryBindService by version and binds it. The chosen service calls back
 * through IRecovery, which may show RecoveryDialogFragment, start the restore or report an end
 * state. Each outcome goes to the requesting package as a result code through sendBrodCast.
 */
package com.platform.account.recovery.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalrovik.router.ArouterRouter
import com.platform.account.api.IUserInfoProvider
import com.platform.account.base.constant.BroadCastInfo
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.ui.CustomToast
import com.platform.account.recovery.broadcast.RecoveryBroadCast
import com.platform.account.recovery.callback.IRecovery
import com.platform.account.recovery.callback.IRecoveryService
import com.platform.account.recovery.dialog.RecoveryDialogFragment
import com.platform.account.recovery.dialog.RecoveryDialogFragment.Companion.FROM_PKG
import com.platform.account.recovery.service.DpRecoveryService
import com.platform.account.support.trace.AccountTrace
import com.platform.account.support.ui.AcBaseBizActivity
import com.platform.account.usercenterui.bean.ProgressBean
import com.platform.account.userinfo.MyGuideInstallTrace
import com.platform.account.userinfo.R
import com.platform.usercenter.ac.diff.recovery.RecoveryBindService

/**
 * description: 恢复页面
 */
@Route(path = "/user_info/recovery")
class RecoveryActivity : AcBaseBizActivity(), IRecovery {

    /**
     * Null until onCreate picks an implementation. The callbacks use !! because they only arrive
     * after the bindService call at the end of onCreate.
     */
    private var mService: IRecoveryService? = null

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, bundle: Bundle) {
            // Wraps the caller's bundle under "args", the key getArgsBundle reads, and finishes
            // the calling activity.
            val starter = Intent(activity, RecoveryActivity::class.java)
                .putExtra("args", bundle)
            activity.startActivity(starter)
            activity.finish()
        }
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }

    private fun getArgsBundle(): Bundle? {
        return intent?.getBundleExtra("args")
    }

    /**
     * 发送结果
     */
    private fun sendBrodCast(pkg: String, coed: Pair<Int, String>, exMsg: String = "not msg", shouldFinish: Boolean = true) {
        AccountLogUtil.w(TAG, "${coed.second} exMsg is $exMsg")
        RecoveryBroadCast.sendPkg(this, pkg, coed)
        if (shouldFinish) {
            finish()
        }
    }

    /**
     * 显示进度
     */
    private fun showProgress(bean: ProgressBean) {
        val mFragmentManager: FragmentManager = supportFragmentManager
        // Reuses a RotatingFragment already registered under its tag, so one found here keeps the
        // tip it was created with. A fragment that is already added is dismissed before show, so
        // it is never shown twice.
        var mRotatingFragment = mFragmentManager.findFragmentByTag(
            com.platform.account.base.dialog.RotatingFragment.TAG
        ) as com.platform.account.base.dialog.RotatingFragment?
        if (null == mRotatingFragment) {
            mRotatingFragment = com.platform.account.base.dialog.RotatingFragment.newInstance(bean.tip, bean.isCancel)
        }
        if (bean.isShow) {
            if (mRotatingFragment.isAdded) {
                mRotatingFragment.dismissAllowingStateLoss()
            }
            mRotatingFragment.show(supportFragmentManager, com.platform.account.base.dialog.RotatingFragment.TAG)
        } else {
            if (mRotatingFragment.isAdded) {
                mRotatingFragment.dismissAllowingStateLoss()
            }
        }
    }

    override fun bindFail() {
        val refPkg = getArgsBundle()!!.getString(FROM_PKG, packageName)
        sendBrodCast(refPkg, BroadCastInfo.BIND_SERVICE_FAIL_2007, "bindFail")
        mService!!.unbindService()
    }

    override fun bindSuccess() {
        val bundle = getArgsBundle()!!
        // is_block defaults to true, so the confirmation dialog appears unless the caller sets it
        // to false.
        val isBlock = bundle.getBoolean(IS_BLOCK, true)
        if (!isBlock) {
            startRestore()
            return
        }
        var mTmpFg: DialogFragment? = supportFragmentManager.findFragmentByTag("RecoveryDialogFragment") as DialogFragment?
        if (null == mTmpFg) {
            // The dialog gets the args bundle, including the recovery_label, recovery_icon and
            // is_oap entries that onCreate added.
            mTmpFg = RecoveryDialogFragment.newInstance(bundle!!)
        }
        if (mTmpFg!!.isAdded) {
            mTmpFg.dismissAllowingStateLoss()
        }
        mTmpFg.show(supportFragmentManager, "RecoveryDialogFragment")

        val refPkg = getArgsBundle()!!.getString(FROM_PKG, packageName)
        // 上报恢复面板展示
        AccountTrace.upload(MyGuideInstallTrace.page())
        // shouldFinish is false because the activity must stay alive while the dialog waits for
        // the user.
        sendBrodCast(refPkg, BroadCastInfo.SHOW_DIALOG_1003, shouldFinish = false)
    }

    override fun cancel() {
        // 上报恢复面板取消按钮点击
        AccountTrace.upload(MyGuideInstallTrace.cancelBtn())
        mService!!.unbindService()
        val refPkg = getArgsBundle()!!.getString(FROM_PKG, packageName)
        sendBrodCast(refPkg, BroadCastInfo.CANCEL_2005)
    }

    override fun connectBroken() {
        val refPkg = getArgsBundle()!!.getString(FROM_PKG, packageName)
        sendBrodCast(refPkg, BroadCastInfo.CONNECT_BROKEN_2008)
        mService!!.unbindService()
    }

    override fun finish() {
        super.finish()
        // Passes false where startRestore passes true, so the waiting spinner is taken down along
        // with the activity.
        val progressBean = ProgressBean.create(R.string.ac_string_diff_progress_ing, false)
        showProgress(progressBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mListContainer.setBackgroundColor(Color.TRANSPARENT)

        val bundle = getArgsBundle()
        if (bundle == null) {
            AccountLogUtil.e(TAG, "args is null")
            finish()
            return
        }
        // When the caller gives no FROM_PKG, results are broadcast to this app's own package.
        val refPkg = bundle.getString(FROM_PKG, packageName)

        val recoveryPkg = bundle.getString(RECOVERY_PKG)
        if (recoveryPkg == null) {
            sendBrodCast(refPkg, BroadCastInfo.DP_NOT_PKG_2003)
            return
        }

        // 查询Pkg
        val queryPkg = (ArouterRouter.getInstance().build("/user_info/user_info/provider")
            .navigation() as IUserInfoProvider).queryPkg
        val pkgs = queryPkg.queryRecoverPkg(this, recoveryPkg)
        // The first entry of the query result is compared as text with the numeric status codes.
        // For example, "2002" matches PKG_ALREADY_2002 and "2001" matches PKG_NOT_CONFIG_2001.
        if (pkgs[0] == BroadCastInfo.PKG_ALREADY_2002.first.toString()) {
            sendBrodCast(refPkg, BroadCastInfo.PKG_ALREADY_2002, "pkg is $recoveryPkg")
            return
        }

        if (pkgs[0] == BroadCastInfo.PKG_NOT_CONFIG_2001.first.toString()) {
            sendBrodCast(refPkg, BroadCastInfo.PKG_NOT_CONFIG_2001, "pkg is $recoveryPkg")
            return
        }

        // 查询应用信息
        val appInfo = queryPkg.queryAppInfo(this, pkgs, packageName)
        if (appInfo == null) {
            sendBrodCast(refPkg, BroadCastInfo.PKG_NOT_FOUND_2006, "pkgs is $pkgs")
            return
        }

        val refackage = appInfo.getString("packageName")
        if (refackage == null) {
            sendBrodCast(refPkg, BroadCastInfo.QUERY_BKG_NULL_2009, "pkgs is $pkgs")
            return
        }

        // 检查版本是否符合条件
        var isOap = false
        // min_version arrives as a string. The default "0" keeps isOap false for any non-negative
        // versionCode, and a non-numeric value throws NumberFormatException. For example,
        // min_version "120" with versionCode 100 gives isOap true. With versionCode 120 it gives
        // false, because only a strictly greater minimum counts.
        val mVerion = bundle.getString(MIN_VERSION, "0").toLong()
        val verionCode = appInfo.getLong("versionCode")

        // 是否是OAP
        if (mVerion > verionCode) {
            isOap = true
        }

        // bindSuccess hands this bundle to the dialog, and restoreFinished reads recovery_label
        // for its toast.
        bundle.putString("recovery_label", appInfo.getString("label"))
        bundle.putByteArray("recovery_icon", appInfo.getByteArray("icon"))
        bundle.putBoolean(IS_OAP, isOap)

        // Service
        mService = if (isOap) {
            // The !! holds because the check above already ended the flow when packageName was
            // null.
            DpRecoveryService(this, this, appInfo.getString("packageName")!!)
        } else {
            RecoveryBindService(
                this,
                this,
                appInfo.getString("packageName")!!
            )
        }
        // DpRecoveryService calls bindSuccess synchronously, so with it the dialog or restore
        // starts inside onCreate.
        mService!!.bindService()
    }

    override fun restoreFinished(resultCode: Int, packageName: String?, intent: Intent?) {
        // The parameter packageName shadows the activity's own, so a missing FROM_PKG falls back
        // to the reported package here.
        val refPkg = getArgsBundle()!!.getString(FROM_PKG, packageName)
        val label = getArgsBundle()!!.getString("recovery_label", "")
        if (resultCode == 1) {
            // The toast is posted with runOnUiThread so it also works when this callback runs off
            // the main thread.
            runOnUiThread {
                CustomToast.showToast(
                    this@RecoveryActivity,
                    getString(R.string.ac_string_diff_recovery_install_success, label)
                )
            }
            sendBrodCast(refPkg, BroadCastInfo.SUCCESS_1000)
        } else {
            sendBrodCast(refPkg, BroadCastInfo.PKG_INSTALL_FAIL_2004, "exMsg is $resultCode")
        }
        mService!!.unbindService()
    }

    override fun startRestore() {
        val refPkg = getArgsBundle()!!.getString(FROM_PKG, packageName)
        // restore's result chooses the branch. 0 is reported as a bind failure, the OAPS code
        // finishes as a handoff, and any other value counts as installing and keeps the activity
        // up with the progress shown.
        val start = mService!!.restore()
        if (start == 0) {
            sendBrodCast(refPkg, BroadCastInfo.BIND_SERVICE_FAIL_2007, "startRestore")
            return
        }
        if (start == BroadCastInfo.OAPS_RECOVERY_1002.first) {
            sendBrodCast(refPkg, BroadCastInfo.OAPS_RECOVERY_1002, "startRestore")
            return
        }
        sendBrodCast(refPkg, BroadCastInfo.PKG_INSTALLING_1001, "startRestore", false)

        // 等待结果
        val progressBean = ProgressBean.create(R.string.ac_string_diff_progress_ing, true)
        showProgress(progressBean)
    }
}

private const val TAG = "RecoveryActivity"

private const val RECOVERY_PKG = "recovery_pkg"

private const val MIN_VERSION = "min_version"

private const val IS_OAP = "is_oap"

private const val IS_BLOCK = "is_block"
