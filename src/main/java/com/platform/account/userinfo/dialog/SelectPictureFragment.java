/*
 * Lets the user replace the account avatar: it opens a bottom sheet offering camera, gallery, an
 * optional omoji entry and cancel, then uses OutsideApk to check that the needed app package is
 * enabled before launching the matching observer. The camera and gallery observers share one file
 * Uri and report back through the activity-scoped SettingUserInfoViewModel's mUpdateAvatarData,
 * which addAvatarObserve watches. A camera or gallery result is Base64-encoded and uploaded, while
 * an omoji result only sends the change notice. Success, cancel, permission denial, upload failure
 * and the disabled-app dialog all finish the host activity, with RESULT_OK set only on success.
 */
package com.platform.account.userinfo.dialog;

import com.platform.account.base.constant.CodeConstant;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.settings.BaseFragment;
import com.platform.account.base.utils.OutsideApk;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.BitmapHelper;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.AvatarModificationTrace;
import com.platform.account.userinfo.AvatarTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.observer.GotoGalleryObserver;
import com.platform.account.userinfo.observer.OmojiObserver;
import com.platform.account.userinfo.observer.TakePhotoObserver;
import com.platform.account.userinfo.utils.PackageNameUtil;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectPictureFragment extends BaseFragment {

    public static final String TAG = SelectPictureFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the caller's origin; onCreate reads it back, and
     * every trace event carries the value.
     */
    private static String originKey = "origin";

    /**
     * Positions in the bottom sheet that handleBottomDialogClick maps to camera (0), gallery (1)
     * and omoji (2).
     */
    private static final int DIALOG_ITEM_INDEX_0 = 0;

    private static final int DIALOG_ITEM_INDEX_1 = 1;

    private static final int DIALOG_ITEM_INDEX_2 = 2;

    /**
     * Computed once in onCreate and passed both to the observers and to the gallery package
     * lookup.
     */
    private boolean mIsOverseaOp;

    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    /**
     * Single capture target shared by the camera and gallery observers; it must be built before
     * they are constructed, because each receives it in its constructor.
     */
    private Uri mUri;

    /**
     * 拍照的观察者
     */
    private IObserverlaunch mTakePhotoObserver;

    /**
     * 相册的观察者
     */
    private IObserverlaunch mGotoGalleryObserver;

    private OmojiObserver mOmojiObserver;

    /**
     * Set just before launching camera or gallery so the later upload success can be traced as
     * "take_photo" or "select_photo".
     */
    private boolean isTakePhoto = false;

    private String origin;

    /**
     * 保存状态的key
     */
    private final String KEY_IS_SELECT_PIC_DIALOG_SHOWING = "is_select_picture_dialog_showing";

    public static SelectPictureFragment newInstance(String origin) {
        Bundle args = new Bundle();
        args.putString(originKey,origin);
        SelectPictureFragment fragment = new SelectPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True from the moment showSelectDialog shows the sheet until its dismiss listener fires,
     * which also happens when an item is tapped.
     */
    private boolean isSelectPicDialogShowing;
    private AlertDialog mLoadingDialog;
    private AlertDialog mSelectDialog;
    boolean mIsExp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mIsExp, mUri and mIsOverseaOp are assigned before addAvatarObserve and the observer
        // constructors run, because those constructors take the values as arguments.
        super.onCreate(savedInstanceState);
        mIsExp = DeviceUtil.isExp();
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity()).get(SettingUserInfoViewModel.class);
        mUri = getFileUri();
        mIsOverseaOp = AppInfoUtil.isOverseaOp(getContext());
        addAvatarObserve();
        mGotoGalleryObserver = new GotoGalleryObserver(this, mSettingUserInfoViewModel, mIsExp, mIsOverseaOp, mUri);
        mTakePhotoObserver = new TakePhotoObserver(this, mSettingUserInfoViewModel, mIsOverseaOp, mUri);
        getLifecycle().addObserver(mGotoGalleryObserver);
        getLifecycle().addObserver(mTakePhotoObserver);
        initOmoji();
        if(getArguments() != null){
            origin = getArguments().getString(originKey);
        }
        // A result on the "center_authority_dialog_back" key from the parent fragment manager
        // closes the whole activity.
        setResultListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start always shows the sheet. A restored start shows it only if the saved flag
        // is true, so a camera or gallery flow already in progress is not interrupted by the sheet
        // popping up again.
        if (savedInstanceState != null) {
            isSelectPicDialogShowing = savedInstanceState.getBoolean(KEY_IS_SELECT_PIC_DIALOG_SHOWING, false);
            if (isSelectPicDialogShowing) {
                showSelectDialog();
            }
        } else {
            showSelectDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoadingDialog();
        // The dialogs are tied to this view, so they are dismissed here to avoid keeping them on
        // screen after the view is gone.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_SELECT_PIC_DIALOG_SHOWING, isSelectPicDialogShowing);
    }

    public Dialog showSelectDialog() {
        AccountTrace.INSTANCE.upload(AvatarTrace.modifyAvatarDialogShow(origin));
        // Entries are the resource array, then omoji if allowed, then cancel. Cancel is therefore
        // always the last entry, at index size-1, whether or not omoji was added.
        boolean isShowOmoji = OmojiObserver.isShowOmoji(requireContext());
        List<CharSequence> charSequenceList = new ArrayList<>(
                Arrays.asList(getResources().getTextArray(R.array.ac_string_userinfo_choose_photake_dialog_list)));
        if (isShowOmoji) {
            charSequenceList.add(getResources().getText(R.string.ac_string_userinfo_avatar_omoji));
        }
        charSequenceList.add(getResources().getText(R.string.ac_string_ui_cancel));
        AlertDialog alertDialog = new COUIAlertDialogBuilder(requireContext())
                .setWindowGravity(Gravity.BOTTOM)
                .setTitle(R.string.ac_string_userinfo_choose_photake_dialog_title)
                .setItems(charSequenceList.toArray(new CharSequence[]{}), (dialog, which) -> {
                    dialog.dismiss();
                    // The tap can arrive after the fragment has detached; without this check,
                    // requireActivity in the handlers would throw.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    if (which == charSequenceList.size() - 1) {
                        // Cancel is called after dismiss so that the cancel listener still fires:
                        // it records the cancel trace and finishes the activity, the same as a
                        // back press.
                        dialog.cancel();
                    } else {
                        handleBottomDialogClick(which);
                    }
                }).setOnCancelListener(dialog -> {
                    AccountTrace.INSTANCE.upload(AvatarModificationTrace.cancelBtn(origin));
                    // Backing out of the sheet ends the avatar flow entirely rather than leaving
                    // an empty screen.
                    finishRequireActivity();
                })
                .setOnDismissListener(dialog -> isSelectPicDialogShowing = false)
                .show();
        isSelectPicDialogShowing = true;
        mSelectDialog = alertDialog;
        return alertDialog;
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        String title = getString(R.string.ac_string_userinfo_progress_title_save);
        mLoadingDialog = AcCommonDialogHelper.loadingDialogBuilder(getContext(), title).show();
    }

    /**
     * Pushes the new avatar to the personal centre; callers pass the Base64 string of the bitmap.
     */
    private void notice(@NonNull String avatarUrl) {
        AccountLogUtil.i(TAG, "avatarUrl update success notice");
        //个人中心数据刷新
        UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext().getApplicationContext(), avatarUrl);
    }

    /**
     * 获取头像成功后上传到服务器
     */
    private void avatarSuccess(Bitmap avatar) {
        // Observers can fire after detach; in that case it returns early, because getContext and
        // requireActivity would no longer be usable.
        if (!isAdded()) {
            AccountLogUtil.i(TAG, "avatarSuccess not isAdded");
            return;
        }
        if (avatar != null) {
            // The bitmap bytes are encoded with Base64.DEFAULT, which includes line breaks. The
            // same string is both sent to the server and passed to notice.
            String iconString = Base64.encodeToString(BitmapHelper.bitmap2Bytes(avatar), Base64.DEFAULT);
            showLoadingDialog();
            // The returned LiveData is observed with this fragment as owner, so the response is
            // ignored once the fragment is destroyed.
            mSettingUserInfoViewModel.updateAvatarServer(iconString, null, getSourceInfo()).observe(SelectPictureFragment.this, response -> {
                if (response.isSuccess()) {
                    //上传成功
                    hideLoadingDialog();
                    CustomToast.showToast(getContext(), R.string.ac_string_userinfo_tips_user_modify_profile_success);
                    AccountTrace.INSTANCE.upload(AvatarTrace.avatarUploadSuccess());
                    if (isTakePhoto) {
                        AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "take_photo"));
                    } else {
                        AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "select_photo"));
                    }
                    notice(iconString);
                    requireActivity().setResult(Activity.RESULT_OK);
                    requireActivity().finish();
                } else {
                    //接口失败
                    hideLoadingDialog();
                    if (response.getCode() == CodeConstant.CROSS_USER_CODE) {
                        mLoadingDialog.hide();
                        // Strips the bracketed code from the server message before showing it; for
                        // example, with code 123, "Failed[123]" becomes "Failed".
                        String message = response.getError().getMessage().replace("[" + response.getCode() + "]", "");
                        COUIAlertDialogBuilder dialog = new COUIAlertDialogBuilder(requireContext())
                                .setTitle(message)
                                .setPositiveButton(R.string.ac_string_ui_know, (dialog1, arg1) -> {
                                    finishRequireActivity();
                                });
                        // The dialog is not cancelable, so the only way out is the button, which
                        // finishes the activity.
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        // Any other failure shows the server message as a toast and closes the
                        // activity.
                        CustomToast.showToast(getContext(), response.getError().getMessage());
                        finishRequireActivity();
                    }
                }
            });
        }
    }


    private Uri getFileUri() {
        File cameraSavePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraSavePath = new File(requireContext().getFilesDir().getPath() + "/images/", "/new.jpg");
        } else {
            cameraSavePath = new File(requireContext().getExternalCacheDir(), "/new.jpg");
        }
        if (!cameraSavePath.getParentFile().exists()) {
            // mkdir creates only the last directory level, which here is the images folder
            // directly under the files or cache directory.
            cameraSavePath.getParentFile().mkdir();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(requireContext(),
                    requireContext().getPackageName() + ".usercenter.fileprovider", cameraSavePath);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        return uri;
    }

    private void addAvatarObserve() {
        // The activity is captured now, while the fragment is attached, so the permission dialog
        // callbacks can still finish it later.
        Activity activity = requireActivity();
        mSettingUserInfoViewModel.mUpdateAvatarData.observe(this, updateAvatarData -> {
            AccountLogUtil.i(TAG, "mUpdateAvatarData notify");
            if (!isAdded()) {
                AccountLogUtil.i(TAG, "mUpdateAvatarData notify not isAdded");
                return;
            }
            //上传头像成功逻辑
            if (updateAvatarData.isSuccess() && updateAvatarData.getAvatar() != null) {
                //上传成功
                AccountLogUtil.i(TAG,"mUpdateAvatarData notify success");
                // Omoji avatars are already on the server, so this branch skips avatarSuccess and
                // only notifies and finishes with RESULT_OK.
                if (updateAvatarData.isFromOmoji()) {
                    //小表情的早已经上传成功,这里直接通知用户中心
                    AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "omoji_avater"));
                    notice(Base64.encodeToString(BitmapHelper.bitmap2Bytes(updateAvatarData.getAvatar()), Base64.DEFAULT));
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    avatarSuccess(updateAvatarData.getAvatar());
                }
            } else {
                // A result that is neither successful, canceled nor denied is ignored, and the
                // activity stays open.
                if (updateAvatarData.isCanceled()) {
                    AccountLogUtil.i(TAG, "mUpdateAvatarData notify cancel");
                    finishRequireActivity();
                } else if (updateAvatarData.isDenied()) {
                    AccountLogUtil.i(TAG, "mUpdateAvatarData notify denied");
                    // The denial dialog is shown for CAMERA, and both of its outcomes close the
                    // activity.
                    UcPermissionDialogHelper.showPermissionDeniedDialog(activity, new UcPermissionDialogHelper.PermissionDeniedDialogCallback() {
                        @Override
                        public void gotoSettings() {
                            activity.finish();
                        }

                        @Override
                        public void onCancle() {
                            activity.finish();
                        }
                    }, Manifest.permission.CAMERA);
                }
            }
        });
        // Uses mIsExp, mIsOverseaOp and mUri, which onCreate assigns before calling this method.
        mGotoGalleryObserver = new GotoGalleryObserver(this, mSettingUserInfoViewModel, mIsExp, mIsOverseaOp, mUri);
        mTakePhotoObserver = new TakePhotoObserver(this, mSettingUserInfoViewModel, mIsOverseaOp, mUri);
        getLifecycle().addObserver(mGotoGalleryObserver);
        getLifecycle().addObserver(mTakePhotoObserver);
        initOmoji();
        if (getArguments() != null) {
            origin = getArguments().getString(originKey);
        }
    }

    /**
     * 拍照/相册的观察者
     */
    public interface IObserverlaunch extends DefaultLifecycleObserver {
        /**
         * Implementations are lifecycle observers registered on this fragment; launch starts their
         * capture or picking flow.
         */
        void launch();
    }


    private void setResultListener() {
        getParentFragmentManager().setFragmentResultListener("center_authority_dialog_back", this, (requestKey, result) -> {
            finishRequireActivity();
        });
    }

    private void finishRequireActivity() {
        if (getActivity() != null) {
            requireActivity().finish();
        }
    }

    private void showTakePhoto() {
        isTakePhoto = true;
        // The flag is set before launch so that the upload result, which arrives asynchronously,
        // is traced under the right source.
        mTakePhotoObserver.launch();
        AccountTrace.INSTANCE.upload(AvatarTrace.takePhotoClick(origin));
    }

    private void showSelectPhoto() {
        isTakePhoto = false;
        mGotoGalleryObserver.launch();
        AccountTrace.INSTANCE.upload(AvatarTrace.selectPhotoClick(origin));
    }

    private void showChooseOmoji() {
        AccountTrace.INSTANCE.upload(AvatarModificationTrace.omojiAvaterBtn(origin));
        mOmojiObserver.launch(1);
    }

    /**
     * Chooses the package to check and the dialog texts for the tapped item. If the index is not
     * 0, 1 or 2, packageName keeps its "" default and title is formatted with an empty app name.
     */
    private void handleBottomDialogClick(int index){
        String packageName = "";
        String app = "";
        String msg = "";
        if (index == DIALOG_ITEM_INDEX_0) {
            packageName = PackageNameUtil.getCameraPackageName(requireActivity());
            app = getString(R.string.ac_string_userinfo_camera);
            msg = String.format(getString(R.string.ac_string_userinfo_mba_alert_take_photo), app);
        } else if (index == DIALOG_ITEM_INDEX_1) {
            packageName = PackageNameUtil.getGalleryPackage(mIsOverseaOp);
            app = getString(R.string.ac_string_userinfo_gallery);
            msg = String.format(getString(R.string.ac_string_userinfo_mba_alert_choose_photo), app);
        } else if (index == DIALOG_ITEM_INDEX_2){
            packageName = PackageNameUtil.getCameraPackageName(requireActivity());
            app = getString(R.string.ac_string_userinfo_camera);
            msg = String.format(getString(R.string.ac_string_userinfo_mba_alert_omoji), app);
        }
        String title = String.format(getString(R.string.ac_string_userinfo_mba_title),app);
        checkAppEnableAndShowDialog(title,msg,packageName,index,app);
    }

    private void checkAppEnableAndShowDialog(String title,String msg,String packageName,int index,String app){
        // A null package ends the flow silently. The sheet has already been dismissed, and the
        // activity is not finished here.
        if (packageName == null) {
            AccountLogUtil.i(TAG, "checkAppEnableAndShowDialog packageName name is null to mab sdk,return");
            return;
        }
        new OutsideApk.Builder(requireActivity()).
                setAppName(title).
                forceEnabled(packageName).
                dialogCallback(new OutsideApk.IDialogCallback() {
                    @Override
                    public void onDialog() {
                        COUIAlertDialogBuilder cuiDialogBuilder = new COUIAlertDialogBuilder(requireContext());
                        cuiDialogBuilder.setCancelable(false);
                        cuiDialogBuilder.setTitle(title);
                        cuiDialogBuilder.setMessage(msg);
                        DialogInterface.OnClickListener confirmListener = (dialog, which) -> {
                            dialog.dismiss();
                            AppInfoUtil.jumpApplicationDetailsSettings(requireActivity(), packageName);
                            finishRequireActivity();
                        };
                        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
                            dialog.dismiss();
                            finishRequireActivity();
                        };
                        cuiDialogBuilder.setPositiveButton(getString(R.string.ac_string_userinfo_mba_setting), confirmListener);
                        cuiDialogBuilder.setNegativeButton(getString(R.string.ac_string_ui_cancel), cancelListener);
                        cuiDialogBuilder.create().show();
                    }
                }).resultCallback(
                new OutsideApk.IResultCallback() {
                    @Override
                    public void onOpenView() {
                        AccountLogUtil.i(TAG, "checkAppEnableAndShowDialog mba dialog onOpenView index" + index + ",packageName " + packageName);
                        // Taking a photo needs two checks in a row: camera first, then a recursive
                        // call with the same index for gallery, and only when gallery passes is
                        // the camera launched. The app label tells which step of that chain the
                        // callback belongs to.
                        if (index == DIALOG_ITEM_INDEX_0){
                            if (TextUtils.equals(app,getString(R.string.ac_string_userinfo_camera))){
                                AccountLogUtil.i(TAG, "checkAppEnableAndShowDialog,camera is ok check gallery");
                                String packageNameGallery = PackageNameUtil.getGalleryPackage(mIsOverseaOp);
                                String appGallery = getString(R.string.ac_string_userinfo_gallery);
                                String titleGallery = String.format(getString(R.string.ac_string_userinfo_mba_title),appGallery);
                                String msgGallery = String.format(getString(R.string.ac_string_userinfo_mba_alert_take_photo), appGallery);
                                checkAppEnableAndShowDialog(titleGallery, msgGallery, packageNameGallery,index,appGallery);
                            }else if (TextUtils.equals(app,getString(R.string.ac_string_userinfo_gallery))){
                                AccountLogUtil.i(TAG, "checkAppEnableAndShowDialog,gallery is ok go take photo");
                                showTakePhoto();
                            }
                        }else if (index == DIALOG_ITEM_INDEX_1){
                            showSelectPhoto();
                        }else if (index == DIALOG_ITEM_INDEX_2){
                            showChooseOmoji();
                        }
                    }

                    @Override
                    public void err(int i, String s) {
                        // Errors are only logged, so the user stays on the current screen without
                        // a retry.
                        AccountLogUtil.i(TAG, "handleBottomDialogClick mba dialog err code " + i + ", msg " + s + ",index " + index + ",packageName:" + packageName);
                    }
                }
        ).build().launch();
    }

    private void initOmoji() {
        // getSourceInfo is passed to the omoji observer, which is tied to the fragment lifecycle
        // like the camera and gallery observers.
        mOmojiObserver = new OmojiObserver(this, getSourceInfo());
        getLifecycle().addObserver(mOmojiObserver);
    }
}
