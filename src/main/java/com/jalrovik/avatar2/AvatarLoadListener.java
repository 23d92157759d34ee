/*
 * Receives the outcome of loading the avatar image and switches the avatar screen from its loading
 * status view to either the image or a no-connection error.
 */
package com.jalrovik.avatar2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.jalrovik.image.LoadListener;
import com.jalrovik.log.Logger2;
import com.oplus.account.R;

public final class AvatarLoadListener implements LoadListener<Drawable>
{
    public final AvatarFragment fragment;

    public AvatarLoadListener( AvatarFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onResourceReady( Drawable resource )
    {
        AvatarFragment avatarFragment = this.fragment;
        // The drawable is set before the content is revealed, so the layout never shows an empty
        // image view.
        avatarFragment.avatarView.setImageDrawable( resource );
        avatarFragment.statusView.setVisibility( View.GONE );
        avatarFragment.contentLayout.setVisibility( View.VISIBLE );
        return true;
    }

    @Override
    public final boolean onLoadFailed( GlideException e )
    {
        Logger2.error( "AcUserAvatarFragment", "onLoadFailed" );
        AvatarFragment avatarFragment = this.fragment;
        // On failure the content layout stays hidden, and only the status view shows the error
        // text.
        avatarFragment.statusView.showError( avatarFragment.getString( R.string.ac_string_network_status_tips_no_connect ) );
        return true;
    }
}
