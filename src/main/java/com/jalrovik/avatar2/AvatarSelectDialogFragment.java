/*
 * Shows the avatar source picker (photo, gallery, optional Omoji, cancel) as a bottom dialog. It
 * also owns the pickers and the camera-permission handling those choices use. onCreate reads the
 * arguments and builds three pickers that share one AccountController. onActivityCreated registers
 * the permission callback and then shows or restores the dialog, and onSaveInstanceState records
 * whether the dialog was up. AvatarDialogClickListener and AvatarPermissionResponse read its
 * public fields and call takePhoto. dialogCallback is set from outside, for example by
 * AvatarFragment after recreation, and is told about a permission denial before the picker
 * fragment is removed.
 */
package com.jalrovik.avatar2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.jalrovik.permission.AuthorityPermissionHelper;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.dispatch.SwitchingCallback;
import com.jalrovik.avatar.AvatarUploadPicker;
import com.jalrovik.avatar.BasePhotoPicker;
import com.jalrovik.avatar.TakePhotoPicker;
import com.jalrovik.session.AccountSession;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.webview.MultiCancelListener;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AvatarSelectDialogFragment extends BaseFragment
{
    public static final int DEFAULT_STATE = 0;
    /**
     * Set in onCreate and passed to getGalleryPackageName when the gallery package is chosen.
     */
    public boolean hasCamera;
    public String origin;
    public String hasSetAvatar;
    public ICoreProvider coreProvider;
    /**
     * Set true after showSelectDialog and cleared by AvatarDismissListener. It is saved across
     * recreation to decide whether the dialog is shown again.
     */
    public boolean isPickerShowing;
    public AcSourceInfo sourceInfo;
    public AccountController avatarListener;
    public PermissionResultCallback permissionCallback;
    public AvatarDialogCallback dialogCallback;
    public AvatarUploadPicker cameraPresenter;
    public BasePhotoPicker galleryPresenter;
    public TakePhotoPicker omojiPresenter;
    /**
     * A single-element array whose index 0 AvatarPermissionResponse checks before requesting it.
     */
    public final String[] cameraPermissions = { "android.permission.CAMERA" };

    /**
     * Static so the permission callback and AvatarPermissionResponse can call it with the
     * fragment. It reports the click and then calls omojiPresenter.takePhoto if that picker
     * exists.
     */
    public static void takePhoto( AvatarSelectDialogFragment fragment )
    {
        AcSourceInfo info = fragment.sourceInfo;
        String origin = fragment.origin;
        String hasSetAvatar = fragment.hasSetAvatar;
        HashMap map = AuthCallbackHelper.newMapWithEntries( "method_id", "take_photo_click", 8, "log_tag", "avatar_modification" );
        map.put( "event_id", "take_photo_btn" );
        map.put( "type", "click" );
        map.put( "event_result", "page" );
        map.put( "page_mode", "native_dialog" );
        map.put( "origin", origin );
        map.put( "set_avatar", hasSetAvatar );
        TraceManager.Holder.INSTANCE.reportEvent( info, null, Collections.unmodifiableMap( map ) );
        TakePhotoPicker presenter = fragment.omojiPresenter;
        if ( presenter != null )
        {
            presenter.takePhoto( null );
        }
    }

    /**
     * Removes whatever fragment the parent manager holds under this class's simple name, which may
     * be this one. The isAdded check comes first because getParentFragmentManager throws on a
     * detached fragment.
     */
    public final void dismissPickerDialog()
    {
        if ( !isAdded() )
        {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        String tag = AvatarSelectDialogFragment.class.getSimpleName();
        Fragment fragment = fm.findFragmentByTag( tag );
        if ( fragment == null )
        {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove( fragment );
        // Allowing state loss lets the removal run even after state is saved, such as from a late
        // permission result.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // On denial it shows a permission explanation dialog, reports -327004 to dialogCallback if
        // one is set, and removes the picker fragment. On grant it goes straight to takePhoto.
        this.permissionCallback = new PermissionResultCallback( requireActivity() )
        {
            @Override
            public final void onDenied( String permission )
            {
                AvatarSelectDialogFragment avatarFragment = AvatarSelectDialogFragment.this;
                AuthorityPermissionHelper.showPermissionDialog( avatarFragment.getActivity(), null, "android.permission.CAMERA" );
                if ( avatarFragment.dialogCallback != null )
                {
                    // Error code reported when the camera permission is denied
                    avatarFragment.dialogCallback.onPickResult( -327004 );
                }
                avatarFragment.dismissPickerDialog();
            }

            @Override
            public final void onGranted()
            {
                AvatarSelectDialogFragment.takePhoto( AvatarSelectDialogFragment.this );
            }
        };
        // The callback is registered before the dialog can appear, so any camera request made from
        // a row already has a receiver.
        AcPermissionsManager.getInstance()
                .registerCallback( this.cameraPermissions, this.permissionCallback );
        // On restore, the dialog is shown again only if it was visible when state was saved. A
        // restored authority dialog needs its result listener registered again, because fragment
        // result listeners do not survive recreation.
        if ( savedInstanceState != null )
        {
            this.isPickerShowing = savedInstanceState.getBoolean( "is_select_picture_dialog_showing", false );
            if ( this.isPickerShowing )
            {
                showSelectDialog();
            }
            BottomAuthorityDialog authorityDialog = (BottomAuthorityDialog)
                    this.getChildFragmentManager().findFragmentByTag( "BottomAuthorityDialog" );
            if ( authorityDialog != null )
            {
                FragmentManager fragmentManager = getChildFragmentManager();
                SwitchingCallback callback = new SwitchingCallback( 10, this );
                fragmentManager.setFragmentResultListener( "authority_request_key", this, callback );
            }
        } else
        {
            // A fresh creation shows the dialog at once.
            showSelectDialog();
        }
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        this.sourceInfo = getSourceInfo();
        // The service is read later for the ssoid in showSelectDialog and in the Omoji launch.
        this.coreProvider = (ICoreProvider)CommonHelper.getService( ICoreProvider.class );
        this.hasCamera = AccountSession.hasCamera( getContext() );
        // Without arguments, origin and hasSetAvatar stay null and are passed to the pickers and
        // trace maps as null.
        if ( getArguments() != null )
        {
            this.origin = getArguments().getString( "origin" );
            this.hasSetAvatar = getArguments().getString( "hasSetAvatar" );
        }
        // One controller is shared by all three pickers.
        this.avatarListener = new AccountController( this );
        AvatarUploadPicker uploadPicker = new AvatarUploadPicker( this, this.origin, this.avatarListener );
        uploadPicker.extraInfo = "";
        this.cameraPresenter = uploadPicker;
        this.galleryPresenter = new BasePhotoPicker( this, this.origin, this.avatarListener );
        this.omojiPresenter = new TakePhotoPicker( this, this.origin, this.avatarListener );
        // Listens on the parent manager under this key. The ItemClickListener handles the result.
        String requestKey = "center_authority_dialog_back";
        FragmentManager fragmentManager = getParentFragmentManager();
        ItemClickListener dialogListener = new ItemClickListener( 8, this );
        fragmentManager.setFragmentResultListener( requestKey, this, dialogListener );
    }

    @Override
    public final void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // Read back in onActivityCreated to decide whether to show the dialog again.
        outState.putBoolean( "is_select_picture_dialog_showing", this.isPickerShowing );
    }

    public final void showSelectDialog()
    {
        String traceOrigin = this.origin;
        String setAvatar = this.hasSetAvatar;
        HashMap map = AuthCallbackHelper.newMapWithEntries( "method_id", "modify_avatar_dialog_show", 8, "log_tag", "avatar_modification" );
        map.put( "event_id", "modify_avatar_selection" );
        map.put( "type", "view" );
        map.put( "event_result", "empty" );
        map.put( "page_mode", "native_dialog" );
        map.put( "origin", traceOrigin );
        map.put( "set_avatar", setAvatar );
        TraceManager.Holder.INSTANCE.reportEvent( this.sourceInfo, null, Collections.unmodifiableMap( map ) );
        // The ssoid is read even when the Omoji config is off.
        String ssoid = this.coreProvider.getDbUserInfo().ssoid;
        boolean isNeedFamilyCheck = false;
        Context context = requireContext();
        // The Omoji row needs both the config flag and the background check for this ssoid.
        // isNeedFamilyCheck holds the second result, defaults to false, and then replaces
        // isSupportOmoji.
        boolean isSupportOmoji = AvatarUploadPicker.isOmojiConfigEnabled( context );
        if ( isSupportOmoji )
        {
            isNeedFamilyCheck = AvatarUploadPicker.isOmojiBgEnabled( context, ssoid );
        }
        isSupportOmoji = isNeedFamilyCheck;
        // Copied into an ArrayList because Arrays.asList is fixed-size and rows are appended
        // below.
        List<CharSequence> itemList = new ArrayList<CharSequence>( Arrays.asList(
                getResources()
                        .getTextArray( R.array.ac_string_userinfo_choose_photake_dialog_list )
        ) );
        if ( isSupportOmoji )
        {
            itemList.add( getResources().getText( R.string.ac_string_userinfo_avatar_omoji ) );
        }
        // Cancel is always added last, which AvatarDialogClickListener relies on when it treats
        // index size-1 as cancel.
        itemList.add( getResources().getText( R.string.ac_string_ui_cancel ) );
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder( requireContext() );
        builder.gravity = Gravity.BOTTOM;
        builder.setTitle( R.string.ac_string_userinfo_choose_photake_dialog_title );
        CharSequence[] titleArray = itemList.toArray( new CharSequence[0] );
        // The same list is passed as the listener's data, so the cancel index comes from the real
        // row count.
        AvatarDialogClickListener clickListener = new AvatarDialogClickListener( 0, this, itemList );
        builder.setItems( titleArray, clickListener );
        MultiCancelListener cancelListener = new MultiCancelListener( 1, this );
        builder.setOnCancelListener( cancelListener );
        builder.setOnDismissListener( new AvatarDismissListener( this ) );
        builder.show();
        // Set after show. The dismiss listener clears it when the dialog closes.
        this.isPickerShowing = true;
    }

    /**
     * Receives an error type from the picker, such as -327004 on camera permission denial.
     */
    public interface AvatarDialogCallback
    {
        void onPickResult( int errorType );
    }
}
