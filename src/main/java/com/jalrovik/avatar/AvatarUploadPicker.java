/*
 * Turns an avatar or background choice into a local file and, for a background, an upload.
 * launchPicker either wraps a path from the bundle in a success response or records ssoId and
 * starts an external activity through photoLauncher, which registerLauncher has to set first.
 * submitResult moves every response to a background thread (TaskRunner case 0), which calls
 * handleUploadResult. An avatar URI is copied to the photo path and handed to the parent's
 * submitResult. A background URI is copied under files/images, uploaded as multipart, and its
 * video URL and size are written to the user-info database and preferences; the outcome goes to
 * the main thread via DispatchTask.
 */
package com.jalrovik.avatar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.camera.DispatchTask;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.dispatch.SingleArgTask;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.base.utils.security.MD5Util;
import com.jalrovik.identity.ConfigUtils;
import com.jalrovik.identity.FileToBase64Helper;
import com.jalrovik.log.Logger2;
import com.jalrovik.modify.AvatarModifyListener;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.photo.PhotoCaptureHandler;
import com.jalrovik.photo.PhotoFiles;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.response.AvatarResponseCallback;
import com.jalrovik.tasks.AcUiRunnable;
import com.jalrovik.session.AccountSession;
import com.jalrovik.upgrade.dialog.UpgradeHelperAdapter;
import com.jalrovik.common.SwitchRunnable;
import com.jalrovik.logging.LogUtils;
import com.oplus.account.R;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserOmojiBgResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class AvatarUploadPicker extends AvatarModifyViewModel {
    /**
     * Set only by the launch branch of launchPicker. handleUploadResult reads it from a background
     * thread to name the background file and to key the cached URL and path, so it holds whatever
     * the last launch stored, or null if none ran.
     */
    public String ssoId;
    /**
     * Assigned in registerLauncher; launchPicker's launch branch depends on it being set.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> photoLauncher;

    public AvatarUploadPicker(Fragment fragment, String str, AvatarModifyListener avatarModifyListener) {
        super(fragment, str, avatarModifyListener);
    }

    /**
     * Reads a boolean preference and returns true when nothing is stored. The key comes from
     * concatStrings applied to str when str is non-empty, and is a fixed key otherwise.
     */
    public static boolean isOmojiBgEnabled(Context context, String str) {
        boolean booleanValue = AccountPrefs.getValue(context, !TextUtils.isEmpty(str) ? CallbackAdapter.concatStrings("", str) : "", Boolean.TRUE).booleanValue();
        LogUtils.logBoolean("", "", booleanValue);
        return booleanValue;
    }

    /**
     * Boolean.parseBoolean gives true only for a case-insensitive "true", so an absent or
     * malformed config value counts as disabled. Both the config value and a valid session are
     * needed.
     */
    public static boolean isOmojiConfigEnabled(Context context) {
        boolean zBooleanValue = Boolean.parseBoolean(ConfigCenter.InstanceHolder.INSTANCE.getConfig(String.class, "false", ""));
        boolean zIsSessionValid = AccountSession.isSessionValid(context, "");
        Logger2.info("", "isOmojiConfigEnabled = " + zBooleanValue + "" + zIsSessionValid);
        return zBooleanValue && zIsSessionValid;
    }

    /**
     * Compares the omojiBackgroundFormat config value with a fixed constant and logs both the
     * value and the result.
     */
    public static boolean isOmojiFormatSupported(Context context) {
        String string = ConfigUtils.getString(context, "omojiBackgroundFormat", "");
        boolean zEquals = "".equals(string);
        Logger2.info("", "isOmojiSupportGivenType isSupport = " + zEquals + ", value = " + string);
        return zEquals;
    }

    @Override // com.jalrovik.modify.AvatarModifyViewModel
    public final void submitResult(AcApiResponse acApiResponse, AvatarResponseCallback avatarResponseCallback) {
        // Sends the response to the background executor because handleUploadResult copies files
        // and makes a blocking network call. It goes through TaskRunner with taskType 0, which
        // calls the static handleUploadResult with this instance.
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new TaskRunner(0, this, acApiResponse, avatarResponseCallback));
    }

    @Override // com.jalrovik.modify.AvatarModifyViewModel
    public final void registerLauncher(Fragment fragment, AvatarModifyViewModel.ModifyCallback modifyCallback) {
        // Results from the launched activity reach UpgradeHelperAdapter (tag 2) with
        // modifyCallback, not onActivityResult. AndroidX requires this registration before the
        // fragment reaches STARTED.
        this.photoLauncher = fragment.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new UpgradeHelperAdapter(2, this, modifyCallback)::onResult);
    }

    @Override // com.jalrovik.modify.AvatarModifyViewModel
    public final String getSourceType() {
        return "";
    }

    /**
     * Runs on the background thread from submitResult. A non-empty avatar takes precedence: when
     * both avatar and bg are set, bg is ignored.
     */
    public static void handleUploadResult(AvatarUploadPicker avatarUploadPicker, AcApiResponse acApiResponse, AvatarResponseCallback avatarResponseCallback) {
        if (acApiResponse.isSuccess() && acApiResponse.data != null) {
            if (!TextUtils.isEmpty(((AcAvatarResponse) acApiResponse.data).avatar)) {
                String photoPath = PhotoFiles.getPhotoPath(avatarUploadPicker.context);
                Uri uri = Uri.parse(((AcAvatarResponse) acApiResponse.data).avatar);
                // Copies the URI's content into the path from PhotoFiles. A null return or a file
                // that doesn't exist afterwards becomes error -327003 on the callback.
                File fileSaveUriToFile = FileToBase64Helper.saveUriToFile(avatarUploadPicker.context, uri, photoPath);
                Logger2.info(PhotoCaptureHandler.TAG, "mAvatar get success");
                if (fileSaveUriToFile != null && fileSaveUriToFile.exists()) {
                    // Swaps the remote URI for the local absolute path before passing on the
                    // response. It calls the parent through submitResultToBase, because this
                    // class's submitResult would send the response back to the background executor
                    // and land here again.
                    avatarUploadPicker.submitResultToBase(AcApiResponse.createSucceed(new AcAvatarResponse(fileSaveUriToFile.getAbsolutePath(), "")), avatarResponseCallback);
                    return;
                } else {
                    Logger2.error(PhotoCaptureHandler.TAG, "uploadAvatar error, file not exists.");
                    avatarResponseCallback.reportFailure(AcApiResponse.createError(-327003, "avatar file not exists"));
                    return;
                }
            }
            if (!TextUtils.isEmpty(((AcAvatarResponse) acApiResponse.data).bg) && ((AcAvatarResponse) acApiResponse.data).bg.contains("")) {
                String bg = ((AcAvatarResponse) acApiResponse.data).bg;
                AcApiResponse uploadResult;
                // Checks the callback owner's fragment. If it is no longer added, the error
                // -327002 carries an empty AcAvatarResponse and still goes out through the
                // listener branch below; no copy or upload is attempted.
                if (!AvatarModifyViewModel.isFragmentAdded((AvatarModifyViewModel) avatarResponseCallback.owner)) {
                    Logger2.info(PhotoCaptureHandler.TAG, "uploadOmojiBg fragment not added, return");
                    uploadResult = AcApiResponse.createError(-327002, "fragment not added", new AcAvatarResponse(null, null, ""));
                } else {
                    String currentSsoId = avatarUploadPicker.ssoId;
                    // The file name includes the MD5 hex of ssoId when ssoId is non-empty, so each
                    // account's background gets its own file. An empty or null ssoId leaves that
                    // part empty.
                    String fileName = Fido2Helper.appendTwo(new StringBuilder(""),
                            TextUtils.isEmpty(currentSsoId) ? "" : MD5Util.md5Hex(currentSsoId.getBytes()), "");
                    // Stored in the app-private files directory under images, the same path later
                    // cached in preferences on success.
                    String bgPath = avatarUploadPicker.context.getFilesDir().getPath() + "/images/" + fileName;
                    Uri uri = Uri.parse(bg);
                    File file = FileToBase64Helper.saveUriToFile(avatarUploadPicker.context, uri, bgPath);
                    // Only null is treated as failure here, unlike the avatar branch, which also
                    // checks exists().
                    if (file == null) {
                        Logger2.error(PhotoCaptureHandler.TAG, "uploadOmojiBg error, file not exists.");
                        avatarResponseCallback.reportFailure(AcApiResponse.createError(-327003, "bg file not exists"));
                        return;
                    }
                    Logger2.info(PhotoCaptureHandler.TAG, "get omoji background success, file = " + file);
                    String string = avatarUploadPicker.context.getString(R.string.ac_string_userinfo_progress_title_save);
                    // Posts the save-progress title to the main thread through AcUiRunnable (tag
                    // 9) before the blocking upload. SingleArgTask (tag 6) is posted after the
                    // upload, whatever its outcome.
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new AcUiRunnable(9, avatarUploadPicker, string));
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger2.debug(PhotoCaptureHandler.TAG,
                            CallbackAdapter.buildLongString("uploadOmojiBg start, time = ", currentTimeMillis, ", thread = ")
                            .append(Thread.currentThread()).toString());
                    Logger2.info("AcUserInfoManager", "start updateOmojiBg");
                    // Finds the user record through the primary token's ssoid from the database,
                    // not through the ssoId field. A missing token or record becomes error -320001
                    // and no request is sent.
                    AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
                    AcUserInfo userInfo;
                    if (primaryTokenInfo == null) {
                        Logger2.warn("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
                        userInfo = null;
                    } else {
                        userInfo = AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
                    }
                    AcNetResponse netResponse;
                    if (userInfo == null) {
                        Logger2.warn("AcUserInfoManager", "updateOmojiBg userInfo is null");
                        netResponse = AcNetResponse.createError(-320001, "updateOmojiBg userInfo is null", "");
                    } else {
                        // Multipart form-data part carrying the background file
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        String absolutePath = file.getAbsolutePath();
                        // Content-Disposition: form-data; name=""; filename="<absolute path>"
                        MultipartBody.Part part = MultipartBody.Part.createFormData("", absolutePath, requestBody);
                        AcNetClient executor = AcNetClient.Holder.INSTANCE;
                        // Runs the request synchronously on this background thread and passes the
                        // base class's sourceInfo along.
                        netResponse = executor.execute(executor.create(AcUserInfoApiService.class).updateOmojiBg(part), avatarUploadPicker.sourceInfo);
                        // Three outcomes. A network error is kept as it is. A success with null
                        // data is replaced by -319001. A success with data writes the video URL
                        // and size into the user record and saves it.
                        if (!netResponse.isSuccess()) {
                            Logger2.warn("AcUserInfoManager",
                                    "updateOmojiBg response is error code=" + netResponse.getCode() + ",message="
                                    + netResponse.getError().getMessage());
                        } else if (netResponse.getData() == null) {
                            Logger2.warn("AcUserInfoManager",
                                    "updateOmojiBg response.data is null code=" + netResponse.getCode());
                            netResponse = AcNetResponse.createError(-319001, "updateOmojiBg response.data is null", "");
                        } else {
                            userInfo.setOmojiVideoUrl(((AcUserOmojiBgResponse) netResponse.getData()).getVideoFileUrl());
                            userInfo.setOmojiVideoSize(((AcUserOmojiBgResponse) netResponse.getData()).getVideoFileSize());
                            long insertOrUpdate = AcUserInfoDbManager.insertOrUpdate(userInfo);
                            // insertOrUpdate returns a row count; zero or negative is treated as a
                            // failed save and replaced by -320010.
                            if (insertOrUpdate <= 0L) {
                                Logger2.warn("AcUserInfoManager",
                                        "updateOmojiBg insertOrUpdate fail effect row " + insertOrUpdate);
                                netResponse = AcNetResponse.createError(-320010,
                                        "updateOmojiBg insertOrUpdate fail effect row " + insertOrUpdate, "");
                            } else {
                                Logger2.info("AcUserInfoManager", "");
                            }
                        }
                    }
                    Logger2.debug(PhotoCaptureHandler.TAG,
                            "uploadOmojiBg, cost time = " + (System.currentTimeMillis() - currentTimeMillis));
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new SingleArgTask(6, avatarUploadPicker));
                    // Any response without data, including the substitute errors above, takes the
                    // else branch. A non-success response that still carries data gets the same
                    // -327003 bad-network message.
                    if (netResponse != null && netResponse.getData() != null) {
                        if (!netResponse.isSuccess()) {
                            Logger2.error(PhotoCaptureHandler.TAG,
                                    "uploadOmojiBg error, response not success. code = " + netResponse.getCode()
                                    + ", msg = " + netResponse.getErrorMessage());
                            uploadResult = AcApiResponse.createError(-327003,
                                    avatarUploadPicker.context.getString(R.string.ac_string_half_screen_bad_network_again_later));
                        } else {
                            Logger2.info(PhotoCaptureHandler.TAG, "uploadOmojiBg succes.");
                            String videoFileUrl = ((AcUserOmojiBgResponse) netResponse.getData()).getVideoFileUrl();
                            String cachedSsoId = avatarUploadPicker.ssoId;
                            // Caches the remote URL and local path under keys that end in ssoId;
                            // for ssoId "42" the keys are omoji_bg_local_cache_url_42 and
                            // omoji_bg_local_cache_path_42.
                            AccountPrefs.putValue(avatarUploadPicker.context, "omoji_bg_local_cache_url_" + cachedSsoId, videoFileUrl);
                            AccountPrefs.putValue(avatarUploadPicker.context, "omoji_bg_local_cache_path_" + cachedSsoId, bgPath);
                            uploadResult = AcApiResponse.createSucceed(new AcAvatarResponse(null,
                                    ((AcUserOmojiBgResponse) netResponse.getData()).getVideoFileUrl(), ""));
                        }
                    } else {
                        Logger2.error(PhotoCaptureHandler.TAG, "uploadOmojiBg error, response or data is null.");
                        uploadResult = AcApiResponse.createError(-327003,
                                avatarUploadPicker.context.getString(R.string.ac_string_half_screen_bad_network_again_later));
                    }
                }
                // The background outcome reaches the listener on the main thread via DispatchTask
                // (tag 3). avatarResponseCallback isn't used for it, and with no listener nothing
                // is delivered.
                if (avatarUploadPicker.listener != null) {
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new DispatchTask(3, avatarUploadPicker, uploadResult));
                    return;
                }
                return;
            }
            // Reached when the response succeeded but neither a usable avatar nor bg is present.
            avatarResponseCallback.reportFailure(AcApiResponse.createError(-327003, "path all null or bg not wep"));
            return;
        }
        // Failed or data-less responses go to the callback unchanged.
        avatarResponseCallback.reportFailure(acApiResponse);
    }

    /**
     * Left empty because results arrive through the UpgradeHelperAdapter callback registered in
     * registerLauncher.
     */
    @Override // com.jalrovik.modify.AvatarModifyViewModel
    public final void onActivityResult(ActivityResult activityResult) {
    }

    public final void launchPicker(Bundle bundle) {
        String string = bundle.getString("key_start_type", "");
        // The change_avatar and change_bg start types skip the external activity. The bundle path
        // becomes the avatar or bg field of a synthetic success response, which handleUploadResult
        // later reads with Uri.parse.
        if ("change_avatar".equals(string) || "change_bg".equals(string)) {
            String string2 = bundle.getString("path", "");
            AcAvatarResponse acAvatarResponse = new AcAvatarResponse(null, null, "");
            if ("change_avatar".equals(string)) {
                acAvatarResponse.avatar = string2;
            } else {
                acAvatarResponse.bg = string2;
            }
            Logger2.info(PhotoCaptureHandler.TAG, "start error, type = " + string + ", path = " + string2);
            AcApiResponse acApiResponseCreateSucceed = AcApiResponse.createSucceed(acAvatarResponse);
            // Runs off the main thread through SwitchRunnable with tag 7; ssoId isn't updated on
            // this branch.
            ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new SwitchRunnable(7, this, acApiResponseCreateSucceed));
            return;
        }
        try {
            // Stored before launching so the later result handling can name the background file
            // and cache keys by this account.
            this.ssoId = bundle.getString("ssoid", "");
            Intent intent = new Intent("");
            // Passes actionType on to the launched activity, defaulting to 0 when the bundle has
            // none.
            intent.putExtra("actionType", bundle.getInt("actionType", 0));
            this.photoLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(PhotoCaptureHandler.TAG, "launch omoji error, e = " + e.getMessage());
            notifyFailure(AcApiResponse.createError(-327003, "start error ActivityNotFoundException"));
        }
    }

    /**
     * Gives the static handleUploadResult a way to call the parent's submitResult, skipping this
     * class's override.
     */
    private void submitResultToBase(AcApiResponse acApiResponse, AvatarResponseCallback avatarResponseCallback) {
        super.submitResult(acApiResponse, avatarResponseCallback);
    }
}
