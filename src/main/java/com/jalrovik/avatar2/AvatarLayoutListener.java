/*
 * Sizes the avatar image as a square after the first layout pass. The side is the smaller of the
 * screen width and the height left after the toolbar, divider, navigation bar and a small bottom
 * margin. The listener then unregisters itself so it runs only once.
 */
package com.jalrovik.avatar2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalrovik.screen.ActivityUtils;
import com.oplus.account.R;

public final class AvatarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final AvatarFragment fragment;

    public AvatarLayoutListener( AvatarFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout()
    {
        AvatarFragment avatarFragment = this.fragment;
        int screenWidth = ActivityUtils.getScreenWidth( avatarFragment.requireActivity() );
        int screenHeight = ActivityUtils.getScreenHeight( avatarFragment.requireActivity() );
        int toolbarHeight = avatarFragment.toolbar.getHeight();
        int navStatusBarHeight = avatarFragment.getResources()
                .getDimensionPixelSize( R.dimen.toolbar_divider_height );
        int navigationViewHeight = avatarFragment.getResources()
                .getDimensionPixelSize( R.dimen.coui_tool_navigation_item_height );
        int minBottomHeight = avatarFragment.getResources()
                .getDimensionPixelSize( R.dimen.ac_dimen_common_5_dp );
        // For example, on a 1080x2400 screen with a toolbar of 150, a divider of 1, navigation of
        // 160 and a margin of 15, the space is 2400-151-160-15 = 2074 pixels. The minimum with
        // 1080 gives a 1080x1080 square.
        int imageHeight = screenHeight - ( toolbarHeight + navStatusBarHeight ) - navigationViewHeight - minBottomHeight;
        int minContentHeight = Math.min( screenWidth, imageHeight );
        ViewGroup.LayoutParams layoutParams = avatarFragment.avatarView.getLayoutParams();
        if ( layoutParams != null )
        {
            // Width and height get the same value to keep the image square.
            layoutParams.width = minContentHeight;
            layoutParams.height = minContentHeight;
        }
        avatarFragment.avatarView.setLayoutParams( layoutParams );
        // Removing the listener here stops later layout passes from resizing the image again.
        avatarFragment.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener( this );
    }
}
