/*
 * Handles a tap on a dialog item by picking one of three actions from the integer kind given at
 * construction, then casting target and data to the types that action expects. Kind 0 serves the
 * avatar source picker. It maps the tapped row to a camera or gallery package and a prompt, then
 * passes them to PhotoCaptureHandler with an AvatarPermissionResponse that continues once the app
 * check reports back. Kind 1 passes the first button content in a list to an operate-dialog button
 * listener. Every other kind accepts a family invite.
 */
package com.jalrovik.avatar2;

import android.content.DialogInterface;

import com.jalrovik.family.FamilyInviteListFragment;
import com.jalrovik.operate.OperateDialogAgent;
import com.jalrovik.photo.PhotoCaptureHandler;
import com.jalrovik.session.AccountSession;
import com.oplus.account.R;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class AvatarDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * For kind 0 this is the list of row labels, for kind 1 a list whose first element is a
     * BtnContent, and for any other kind the invite preference.
     */
    public final Object data;
    public final Object target;
    /**
     * Chooses the branch in onClick, so target and data must match the types that branch casts to,
     * or onClick throws ClassCastException.
     */
    public final int kind;

    public AvatarDialogClickListener( int kind, Object target, Object data )
    {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        Object data = this.data;
        Object target = this.target;
        switch ( kind )
        {
            case 0:
            {
                AvatarSelectDialogFragment dialogFragment = (AvatarSelectDialogFragment)target;
                // The dialog is dismissed before the attachment check, so it still closes when the
                // fragment is detached and the method returns early.
                dialog.dismiss();
                // getString and requireActivity below would throw on a detached fragment.
                if ( !dialogFragment.isAdded() || dialogFragment.getActivity() == null )
                {
                    return;
                }
                // The row count comes from the list that built the dialog, so the cancel index
                // follows whether an Omoji row was added. For example, with four rows the cancel
                // index is 3.
                int textArraySize = ( (List)data ).size();
                // The last item is "cancel"
                if ( which == textArraySize - 1 )
                {
                    // Cancel goes through the dialog's cancel listener instead of starting any
                    // pick.
                    dialog.cancel();
                    return;
                }
                String appName = "";
                String appLabel = "";
                String clickText = "";
                // Rows 0 and 2 both use the camera package and camera label, and only the prompt
                // differs. Any other index leaves all three strings empty.
                if ( which == 0 )
                {
                    appName = AccountSession.getCameraPackageName( dialogFragment.requireActivity() );
                    appLabel = dialogFragment.getString( R.string.ac_string_userinfo_camera );
                    String appLabelWithText = dialogFragment.getString( R.string.ac_string_userinfo_mba_alert_take_photo );
                    clickText = String.format( appLabelWithText, appLabel );
                } else if ( which == 1 )
                {
                    appName = AccountSession.getGalleryPackageName( dialogFragment.hasCamera );
                    appLabel = dialogFragment.getString( R.string.ac_string_userinfo_gallery );
                    String appLabelWithText = dialogFragment.getString( R.string.ac_string_userinfo_mba_alert_choose_photo );
                    clickText = String.format( appLabelWithText, appLabel );
                } else if ( which == 2 )
                {
                    appName = AccountSession.getCameraPackageName( dialogFragment.requireActivity() );
                    appLabel = dialogFragment.getString( R.string.ac_string_userinfo_camera );
                    String appLabelWithText = dialogFragment.getString( R.string.ac_string_userinfo_mba_alert_omoji );
                    clickText = String.format( appLabelWithText, appLabel );
                }
                // The row index is passed on as AvatarPermissionResponse.type, which decides what
                // runs after the check.
                PhotoCaptureHandler.checkAppEnableAndShowDialog(
                        dialogFragment,
                        clickText,
                        appName,
                        appLabel,
                        new AvatarPermissionResponse( dialogFragment, which, appLabel )
                );
                return;
            }
            case 1:
                // Only the first element is read, so an empty list would throw.
                AcUserCenterDialogResponse.BtnContent btnContent =
                        (AcUserCenterDialogResponse.BtnContent)( (List)data ).get( 0 );
                ( (OperateDialogAgent.OnButtonClickListener)target ).onClick( btnContent );
                return;
            // This branch covers every kind other than 0 and 1.
            default:
                ( (FamilyInviteListFragment.InviteMessageListFragment)target )
                        .acceptInvite( (AcFamilyInviteMessagePreference)data );
        }
    }
}
