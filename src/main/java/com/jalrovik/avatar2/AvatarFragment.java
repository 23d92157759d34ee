/*
 * Builds the avatar detail screen. It inflates the layout, wires up the toolbar and bottom
 * navigation, reports a view event, and shows a loading state while it observes a
 * SourceInfoRequest's live data. Image sizing waits for AvatarLayoutListener, which runs once
 * after the first layout. AvatarLoadListener and AvatarResultCallback use the view fields set here
 * to show the image or toast save results. The SwitchingCallback built here is attached again to a
 * picker fragment found by tag after recreation, because the recreated fragment starts with its
 * callback field unset.
 */
package com.jalrovik.avatar2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.dispatch.SwitchingCallback;
import com.jalrovik.layout.LayoutHelper;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.ui.animation.ClickDispatcher;
import com.jalrovik.userinfo.SourceInfoRequest;
import com.jalrovik.userinfo.UserInfoViewModel;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.db.userinfo.table.AcUserInfo;

import java.util.Collections;
import java.util.HashMap;

public class AvatarFragment extends BaseFragment
{
    public COUIToolbar toolbar;
    public View contentLayout;
    public AcPageStatusView statusView;
    public UserInfoViewModel viewModel;
    public ImageView avatarView;
    /**
     * The empty default is replaced in onCreateView by the intent extra, which is null when the
     * extra is missing.
     */
    public String origin = "";
    public AcUserInfo userInfo;
    public AcSourceInfo sourceInfo;
    public SwitchingCallback dialogListener;

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rootView = inflater.inflate( R.layout.ac_layout_fragment_userinfo_avatar, container, false );
        // Must be set before the trace report and the SourceInfoRequest below, which both read it.
        this.sourceInfo = getSourceInfo();
        AcToolbarContentLayout toolbarLayout = rootView.findViewById( R.id.toolbar_layout );
        this.toolbar = toolbarLayout.getToolBar();
        this.toolbar.setNavigationIcon( R.drawable.coui_back_arrow );
        // Views are looked up and stored in fields here because the layout and load listeners
        // reach them through this fragment.
        this.toolbar.setNavigationOnClickListener( new ClickDispatcher( 1, this ) );
        this.toolbar.setTitle( R.string.ac_string_common_head_image );
        this.avatarView = rootView.findViewById( R.id.iv_user_avatar );
        this.contentLayout = rootView.findViewById( R.id.content_layout );
        this.statusView = rootView.findViewById( R.id.page_status_view );
        COUINavigationView bottomNavigationView = rootView.findViewById( R.id.navigation_tool );
        LayoutHelper.configure( this.contentLayout, false );
        // Sizing needs the measured toolbar height, so it waits for a global layout pass. The
        // listener removes itself after one run.
        this.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener( new AvatarLayoutListener( this ) );
        bottomNavigationView.getDividerView().setVisibility( View.GONE );
        bottomNavigationView.setOnItemSelectedListener( new CallbackDispatcher( 10, this ) );
        this.viewModel = new ViewModelProvider( this ).get( UserInfoViewModel.class );
        this.origin = requireActivity().getIntent().getStringExtra( "origin" );
        // The helper starts the map with method_id and log_tag entries. The event fields are added
        // next, and the map is wrapped as unmodifiable before it is reported.
        HashMap map = AuthCallbackHelper.newMapWithEntries( "method_id", "open_avatar_detail", 6, "log_tag", "avatar_modification" );
        map.put( "event_id", "avatar_detail" );
        map.put( "type", "view" );
        map.put( "event_result", "empty" );
        map.put( "origin", this.origin );
        TraceManager.Holder.INSTANCE.reportEvent( this.sourceInfo, null, Collections.unmodifiableMap( map ) );
        // Loading stays visible until AvatarLoadListener swaps in the content or shows an error.
        this.statusView.showLoading();
        new SourceInfoRequest( this.sourceInfo ).getLiveData()
                .observe( this, new ResultDispatcher( 9, this ) );
        // A new callback is built on every view creation. It is what a restored picker receives
        // below.
        this.dialogListener = new SwitchingCallback( 9, this );
        if ( savedInstanceState != null )
        {
            // Re-attach the callback to a picker dialog restored after recreation
            FragmentManager fragmentManager = getParentFragmentManager();
            String tag = AvatarSelectDialogFragment.class.getSimpleName();
            // The lookup uses the class simple name as the tag, the same tag dismissPickerDialog
            // searches for. If no picker was restored, nothing is attached.
            AvatarSelectDialogFragment dialogFragment = (AvatarSelectDialogFragment)fragmentManager.findFragmentByTag( tag );
            if ( dialogFragment != null )
            {
                AvatarSelectDialogFragment.AvatarDialogCallback callback = this.dialogListener;
                dialogFragment.dialogCallback = callback;
            }
        }
        return rootView;
    }
}
