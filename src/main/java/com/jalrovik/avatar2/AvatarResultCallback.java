/*
 * An observer that serves two separate flows, chosen by which constructor ran. In mode 0 it toasts
 * the outcome of saving an avatar on an AvatarFragment, passing the message as the format argument
 * of the success text. In mode 1 it finishes a login chain step from a passkey auth result, and on
 * success it stores the returned code as the account id and validation content in the chain's
 * start params.
 */
package com.jalrovik.avatar2;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chainstep.ChainContext;
import androidx.lifecycle.Observer;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.oplus.account.R;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.sign.login.passkey.bean.LoginValidatePkContent;

public final class AvatarResultCallback implements Observer
{
    /**
     * Fixed by the constructor. owner and argument swap roles between modes: in mode 0 they are
     * the fragment and the message, in mode 1 the ChainContext and the ChainCallback.
     */
    public final int mode;
    public final Object owner;
    public final Object argument;

    public AvatarResultCallback( AvatarFragment fragment, String message )
    {
        this.mode = 0;
        this.owner = fragment;
        this.argument = message;
    }

    public AvatarResultCallback( ChainCallback callback, ChainContext dispatcher )
    {
        this.mode = 1;
        this.argument = callback;
        this.owner = dispatcher;
    }

    @Override
    public final void onChanged( Object value )
    {
        Object owner = this.owner;
        Object argument = this.argument;
        switch ( mode )
        {
            case 0:
            {
                // value must be a non-null Boolean, since unboxing null throws.
                boolean isSuccess = ( (Boolean)value ).booleanValue();
                AvatarFragment fragment = (AvatarFragment)owner;
                if ( isSuccess )
                {
                    Toast.makeText( fragment.requireContext(), fragment.getString( R.string.ac_string_userinfo_avatar_save_success, (String)argument ), Toast.LENGTH_LONG )
                            .show();
                    return;
                }
                Toast.makeText( fragment.requireContext(), fragment.getString( R.string.ac_string_userinfo_avatar_save_failed ), Toast.LENGTH_LONG )
                            .show();
                return;
            }
            default:
            {
                AcPasskeyAuthResult result = (AcPasskeyAuthResult)value;
                String accountId;
                // Success needs both a non-empty code and a successful inner result. Otherwise the
                // inner result is passed to the callback unchanged.
                if ( !TextUtils.isEmpty( accountId = result.code ) && result.result.isSuccess() )
                {
                    // startParam is cast to LoginRegisterStartParam, and the code becomes both the
                    // validation content and the account id.
                    LoginRegisterStartParam params = (LoginRegisterStartParam)( (ChainContext)owner ).startParam;
                    params.setValidContent( new LoginValidatePkContent( accountId ) );
                    params.setAccountId( accountId );
                    ( (ChainCallback)argument ).onStepFinished( LoginRegisterErrorConstants.SUCCESS );
                    return;
                }
                ( (ChainCallback)argument ).onStepFinished( result.result );
            }
        }
    }
}
