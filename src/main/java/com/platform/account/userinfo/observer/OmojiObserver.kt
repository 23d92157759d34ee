/*
 * Starts a container activity for avatar creation and gets its result back through a Messenger
 * that wraps a main-looper handler. It then decodes the returned image URI into a bitmap and
 * uploads it through the activity-scoped SettingUserInfoViewModel. Each outcome is published to
 * that model's mUpdateAvatarData as a success or cancel object. The observer must be added to a
 * lifecycle so that onCreate can fetch the view model; until then, calls through the null model do
 * nothing. onDestroy closes any loading dialog still showing.
 */
package com.platform.account.userinfo.observer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Base64

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.dialog.AcCommonDialogHelper
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.app.AppInfoUtil
import com.platform.account.base.utils.handler.WeakHandlerHelper
import com.platform.account.base.utils.os.OSVersionUtil
import com.platform.account.base.utils.ui.BitmapHelper
import com.platform.account.base.utils.ui.CustomToast
import com.platform.account.configcenter.UcConfigManager
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.account.userinfo.R
import com.platform.account.userinfo.UserInfoChangeNotifyUtils
import com.platform.account.userinfo.data.UpdateAvatarData
import com.platform.account.userinfo.dialog.SelectPictureFragment
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse
import com.platform.account.userinfo.ui.OmojiContainerActivity
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel

import java.io.IOException
import java.io.InputStream

class OmojiObserver(private val mTargetFragment: Fragment, private val mSourceInfo: AcSourceInfo) : DefaultLifecycleObserver {

    companion object {
        const val TAG = "OmojiObserver"
        const val OMOJI_MAIN = 0;
        const val OMOJI_CAPTURE = 1;
        const val KEY_OMOJI_WEAKHANDLER = "key_omoji_weakhandler"
        const val KEY_OMOJI_RESULT = "key_omoji_result"
        const val KEY_OMOJI_HEADICON = "headicon"
        const val KEY_OMOJI_ACCOUNT_BG = "account_bg"
        const val KEY_OMOJI_ACTIONTYPE = "actionType"
        const val PACKAGE_NAME_OMOJI = "com.oplus.omoji"
        const val ACTION_OMIJI = "com.oplus.omoji.main"

        @JvmStatic
        fun isShowOmoji(context: Context): Boolean {
            val omojiEnabled = UcConfigManager.getInstance().getKeyValue("omojiEnabled", "false", String::class.java).toString().toBoolean()
            AccountLogUtil.i(TAG, "color os code = " + OSVersionUtil.getOSVersionCode() + ",omojiEnabled=" + omojiEnabled)
            return if (omojiEnabled) {
                AppInfoUtil.isExistPackage(context, PACKAGE_NAME_OMOJI)
            } else {
                false
            }
        }
    }

    private var mLoadingDialog: AlertDialog? = null

    /**
     * launch passes this handler to the container activity inside a Messenger, so result messages
     * are handled here on the UI thread.
     */
    private val weakHandler = object : WeakHandlerHelper.WeakHandler<OmojiObserver>(Looper.getMainLooper(), this@OmojiObserver) {

        override fun handleMessage(message: Message?, `object`: OmojiObserver) {
            // A result that arrives after the fragment is detached is dropped, and nothing is
            // published.
            if (!mTargetFragment.isAdded) {
                AccountLogUtil.i(SelectPictureFragment.TAG, "update Omoji not isAdded")
                return
            }
            // Bundle.getInt returns 0 for a missing key, and RESULT_OK is -1. So a message with no
            // result is treated as a cancel, the same as RESULT_CANCELED.
            val result: Int? = message?.data?.getInt(KEY_OMOJI_RESULT)
            if (result == null || result != Activity.RESULT_OK) {
                mUserInfoViewModel?.mUpdateAvatarData?.value = UpdateAvatarData.cancel()
            } else {
                val avatarUriPath = message?.data?.getString(KEY_OMOJI_HEADICON)
                AccountLogUtil.i(TAG, "avatarUriPath=$avatarUriPath")
                // A RESULT_OK message with no headicon string publishes neither success nor
                // cancel.
                avatarUriPath?.run {
                    setAvatar(this)
                }
            }
        }
    }

    private var mUserInfoViewModel: SettingUserInfoViewModel? = null


    /**
     * Returns null if the stream cannot be opened or decoded, and logs the exception. The stream
     * is closed in finally in every case.
     */
    private fun decodeUriAsBitmap(uri: Uri, activity: Activity): Bitmap? {
        var bitmap: Bitmap? = null
        var input: InputStream? = null
        try {
            input = activity.contentResolver.openInputStream(uri);
             bitmap = BitmapFactory.decodeStream(input);
        } catch (e: Exception) {
            AccountLogUtil.e(TAG, "catch exception = " + e.message)
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return bitmap;
    }

    private fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    private fun notice(bitmap: Bitmap) {
        AccountLogUtil.i(TAG, "avatarUrl update success notice")
        // Encodes the bitmap the same way as for the upload and passes the Base64 text to the
        // change notifier.
        val avatar = Base64.encodeToString(BitmapHelper.bitmap2Bytes(bitmap), Base64.DEFAULT)
        UserInfoChangeNotifyUtils.notifyUserInfoChange(mTargetFragment.context, avatar)
    }

    private fun showLoadingDialog(context: Context, @StringRes resourceId: Int) {
        val builder = AcCommonDialogHelper.loadingDialogBuilder(context, context.getString(resourceId))
        mLoadingDialog = builder.show();
    }


    /**
     * Decodes the image at path and uploads it. It needs an attached fragment, because
     * requireActivity is called. If decoding yields null, nothing is published and no dialog is
     * shown.
     */
    fun setAvatar(path: String) {
        val uri = Uri.parse(path)
        val mAvatar: Bitmap? = decodeUriAsBitmap(uri, mTargetFragment.requireActivity());
        mAvatar?.run {
            AccountLogUtil.i(TAG, "mAvatar get success")
            uploadAvatar(this)
        }
    }

    private fun uploadAvatar(bitmap: Bitmap) {
        val avatarBase64str = Base64.encodeToString(BitmapHelper.bitmap2Bytes(bitmap), Base64.DEFAULT)
        val activity = mTargetFragment.requireActivity()
        showLoadingDialog(activity, R.string.ac_string_userinfo_progress_title_save)
        // The request is tagged "OMOJI" and observed with the activity as lifecycle owner, so the
        // callback is removed once the activity is destroyed.
        val data: LiveData<AcNetResponse<AcUserAvatarResponse, Any>>? = mUserInfoViewModel?.updateAvatarServer(avatarBase64str, "OMOJI", mSourceInfo)
        data?.observe(mTargetFragment.requireActivity(), Observer { acNetResponse ->
            if (acNetResponse.isSuccess()) {
                AccountLogUtil.i(TAG, "uploadAvatar success")
                hideLoadingDialog()
                notice(bitmap)
                mUserInfoViewModel?.mUpdateAvatarData?.value = UpdateAvatarData.success(bitmap, UpdateAvatarData.SOURCE_OMOJI)
            } else {
                AccountLogUtil.i(TAG, "uploadAvatar error")
                hideLoadingDialog()
                // A response with this code shows its message in a dialog that cannot be cancelled
                // and is closed with OK. Any other failure shows a toast.
                if (acNetResponse.code == 2210723) {
                    // The bracketed code is removed from the message before it becomes the title.
                    // For example, "[2210723] text" becomes " text". The message must be non-null
                    // here.
                    val msg: String = acNetResponse.error.message!!.replace("[" + acNetResponse.code + "]", "", false)
                    val builder: COUIAlertDialogBuilder? = mTargetFragment.context?.run {
                        COUIAlertDialogBuilder(this)
                                .setTitle(msg)
                                .setPositiveButton(R.string.ac_string_userinfo_ok) { dialog, _ ->
                                    dialog.dismiss()
                                }
                    }
                    builder?.setCancelable(false)
                    builder?.show()
                } else {
                    CustomToast.showToast(mTargetFragment.context, acNetResponse.error.message)
                }
                // Each failure path ends by publishing cancel, so observers of mUpdateAvatarData
                // also get an outcome when the upload fails.
                mUserInfoViewModel?.mUpdateAvatarData?.value = UpdateAvatarData.cancel()
            }
        })
    }

    /**
     * The action is sent as actionType, for example 0 or 1. The Messenger extra lets the container
     * activity send its result back to weakHandler. If the activity is not found, the error is
     * only logged and no outcome is published.
     */
    fun launch(action: Int) {
        try {
            val launchIntent = Intent(mTargetFragment.requireActivity(), OmojiContainerActivity::class.java)
            launchIntent.putExtra(KEY_OMOJI_ACTIONTYPE, action)
            launchIntent.putExtra(KEY_OMOJI_WEAKHANDLER, Messenger(weakHandler))
            mTargetFragment.requireActivity().startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            AccountLogUtil.e( TAG, e.message)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The model is scoped to the host activity, so mUpdateAvatarData is shared with anything
        // else that gets this model from the same activity.
        mUserInfoViewModel = ViewModelProviders.of(mTargetFragment.requireActivity()).get(SettingUserInfoViewModel::class.java)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Closes a loading dialog that is still open if the lifecycle ends before the upload
        // response arrives.
        hideLoadingDialog();
    }

}
