/*
 * Continues an avatar source choice after PhotoCaptureHandler's app check reports back. type holds
 * the picker row index, and label holds the app label that was just checked. Row 0 chains two
 * checks: the camera result starts a gallery check with a new response of the same type. The
 * gallery result then takes the photo if camera permission is held; otherwise it requests the
 * permission directly or through a bottom authority dialog, depending on
 * DeviceInfoUtil.isOverseas. Row 1 reports a click and opens the gallery picker, row 2 reports a
 * click and launches the Omoji flow through cameraPresenter, and any other type does nothing.
 */
package com.jalrovik.avatar2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.dispatch.SwitchingCallback;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.photo.PhotoCaptureHandler;
import com.jalrovik.avatar.BasePhotoPicker;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.session.AccountSession;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;

import java.util.Collections;
import java.util.HashMap;

public final class AvatarPermissionResponse implements LogoutCallback<Object>
{
    public final AvatarSelectDialogFragment fragment;
    /**
     * The dialog row index taken from AvatarDialogClickListener's which argument.
     */
    public final int type;
    /**
     * Compared with localized label strings to tell which stage of the row 0 chain this response
     * belongs to.
     */
    public final String label;

    public AvatarPermissionResponse( AvatarSelectDialogFragment dialogFragment,
                                     int type,
                                     String label )
    {
        this.fragment = dialogFragment;
        this.type = type;
        this.label = label;
    }

    @Override
    public final void onResponse( Object obj )
    {
        AvatarSelectDialogFragment dialogFragment = this.fragment;
        int type = this.type;
        if ( type == 0 )
        {
            String cameraLabel = dialogFragment.getString( R.string.ac_string_userinfo_camera );
            String label = this.label;
            // First stage of row 0: the check that just passed was for the camera app.
            if ( TextUtils.equals( label, cameraLabel ) )
            {
                Logger2.info( "g", "checkAppEnableAndShowDialog,camera is ok check gallery" );
                String dialogLabel = AccountSession.getGalleryPackageName( dialogFragment.hasCamera );
                String appLabel = dialogFragment.getString( R.string.ac_string_userinfo_gallery );
                String labelWithClick = dialogFragment.getString( R.string.ac_string_userinfo_mba_alert_take_photo );
                String clickText = String.format( labelWithClick, appLabel );
                // The new response keeps type 0 but carries the gallery label, so its callback
                // lands in the gallery branch below.
                PhotoCaptureHandler.checkAppEnableAndShowDialog(
                        dialogFragment,
                        clickText,
                        dialogLabel,
                        appLabel,
                        new AvatarPermissionResponse( dialogFragment, type, appLabel )
                );
                return;
            }
            label = this.label;
            cameraLabel = dialogFragment.getString( R.string.ac_string_userinfo_gallery );
            // A label that matches neither the camera nor the gallery string falls through with no
            // action.
            if ( TextUtils.equals( label, cameraLabel ) )
            {
                Logger2.info( "g", "checkAppEnableAndShowDialog,gallery is ok go take photo" );
                AcPermissionsManager manager = AcPermissionsManager.getInstance();
                Context context = dialogFragment.requireContext();
                String permission = dialogFragment.cameraPermissions[0];
                // Only the first permission is checked, and cameraPermissions holds just the
                // camera permission.
                if ( manager.hasPermission( context, permission ) )
                {
                    AvatarSelectDialogFragment.takePhoto( dialogFragment );
                    return;
                }
                // This path requests the permission from the system. The result arrives at the
                // permissionCallback registered in onActivityCreated, which takes the photo when
                // the permission is granted.
                if ( !DeviceInfoUtil.isOverseas() )
                {
                    AcPermissionsManager manager2 = AcPermissionsManager.getInstance();
                    FragmentActivity activity = dialogFragment.getActivity();
                    manager2.requestPermissions( activity, dialogFragment.cameraPermissions, dialogFragment.permissionCallback );
                    return;
                }
                FragmentManager childFragmentManager = dialogFragment.getChildFragmentManager();
                BottomAuthorityDialog authorityDialog = (BottomAuthorityDialog)
                        childFragmentManager.findFragmentByTag( "BottomAuthorityDialog" );
                // The tag lookup keeps a second authority dialog from opening while one is already
                // showing, for example after a repeated tap.
                if ( authorityDialog != null )
                {
                    Logger2.info( "g", "BottomAuthorityDialog has been show" );
                    return;
                }
                String dialogContentWithName = dialogFragment.getString( R.string.ac_string_userinfo_photograph_authority_dialog_content, AccountSession.getAppName(
                        dialogFragment.requireContext(),
                        dialogFragment.requireContext().getPackageName()
                ) );
                authorityDialog = BottomAuthorityDialog.newInstance( dialogContentWithName );
                SwitchingCallback callback = new SwitchingCallback( 10, dialogFragment );
                // The listener is registered before the dialog is shown. onActivityCreated
                // registers it again under the same key when it finds this dialog after
                // recreation.
                childFragmentManager.setFragmentResultListener( "authority_request_key", dialogFragment, callback );
                authorityDialog.show( childFragmentManager, "BottomAuthorityDialog" );
            }
        } else if ( type == 1 )
        {
            AcSourceInfo sourceInfo = dialogFragment.sourceInfo;
            String origin = dialogFragment.origin;
            String hasSetAvatar = dialogFragment.hasSetAvatar;
            // This map starts with method_id, unlike the Omoji branch, whose map starts with
            // event_id and so has no method_id field.
            HashMap map = AuthCallbackHelper.newMapWithEntries( "method_id", "select_photo_click", 8, "log_tag", "avatar_modification" );
            map.put( "event_id", "select_photo_btn" );
            map.put( "type", "click" );
            map.put( "event_result", "page" );
            map.put( "page_mode", "native_dialog" );
            map.put( "origin", origin );
            map.put( "set_avatar", hasSetAvatar );
            TraceManager.Holder.INSTANCE.reportEvent( sourceInfo, null, Collections.unmodifiableMap( map ) );
            BasePhotoPicker photoPicker = dialogFragment.galleryPresenter;
            // The picker is created in onCreate, so this null check only matters if a response
            // runs before that.
            if ( photoPicker != null )
            {
                photoPicker.pickPhoto( false );
            }
        } else if ( type == 2 )
        {
            AcSourceInfo sourceInfo = dialogFragment.sourceInfo;
            String origin = dialogFragment.origin;
            String hasSetAvatar = dialogFragment.hasSetAvatar;
            HashMap map = AuthCallbackHelper.newMapWithEntries( "event_id", "omoji_avatar_btn", 7, "log_tag", "avatar_modification" );
            map.put( "type", "click" );
            map.put( "event_result", "page" );
            map.put( "page_mode", "native_page" );
            map.put( "origin", origin );
            map.put( "set_avatar", hasSetAvatar );
            TraceManager.Holder.INSTANCE.reportEvent( sourceInfo, null, Collections.unmodifiableMap( map ) );
            if ( dialogFragment.cameraPresenter != null )
            {
                // The bundle carries the start type, action type 1 and the stored user's ssoid
                // read through coreProvider.
                Bundle bundle = new Bundle();
                bundle.putString( "key_start_type", "start_omoji" );
                bundle.putInt( "actionType", 1 );
                bundle.putString( "ssoid", dialogFragment.coreProvider.getDbUserInfo().ssoid );
                dialogFragment.cameraPresenter.launchPicker( bundle );
            }
        }
    }
}
