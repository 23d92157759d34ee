/*
 * Shows the boot-time sign-in guide. onViewCreated wires the title, a skip text, back and login
 * buttons (or a separate login button when BootGuideUtils enables that layout) and a list of app
 * icons chosen by region. The back and login buttons share a ButtonGroup, while the separate
 * button has its own ButtonStateHelper; onConfigurationChanged forwards changes to both, and
 * onDestroy unhooks and releases them. A click either goes back, starts the inherited sign-in
 * launcher, or posts a skip result to the view model's bootNotifyLiveData.
 */
package com.jalrovik.bootguide;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.scrollview.COUINestedScrollView;
import com.jalrovik.activity.ActivityUtils;
import com.jalrovik.adapter.AppIconAdapter;
import com.jalrovik.button.ButtonGroup;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.dispatch.ScrollListener;
import com.jalrovik.display.DisplayUtils;
import com.jalrovik.drawable.DrawableLoader;
import com.jalrovik.icon.IconProvider;
import com.jalrovik.log.Logger;
import com.jalrovik.loginui.BootGuideUtils;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.widget.TextViewHelper;
import com.oplus.account.R;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.account.sign.boot.bean.BootNotifyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class BootGuideFragment extends BootGuideBaseFragment implements View.OnClickListener {
    public ButtonGroup buttonGroup;
    public ButtonStateHelper expButtonHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_boot_guide_os15, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SuitableFontTextView tvRight = (SuitableFontTextView) view.findViewById(R.id.tv_right);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvRight.getLayoutParams();
        Point screenSize = DisplayUtils.getScreenSize(requireContext());
        // Converts screen width from pixels to dp as pixels times 160 over densityDpi, using
        // integer division. For example, 1080 px at 480 dpi gives 360, and Math.round(360.5f)
        // yields 361.
        int round = Math.round(((screenSize.x * 160) / getResources().getDisplayMetrics().densityDpi) + 0.5f);
        Logger.info("AcBootGuideFragmentOS15", "screenRealWidth = " + round);
        // Picks the skip text's right margin by width. At 840 or more it uses the 28 dp dimension,
        // from 600 to 839 it uses 12 dp, and anything narrower uses 4 dp, so the 361 above gets 4
        // dp.
        layoutParams.rightMargin =
            round >= 840 ? getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_28_dp) : round < 840 && round >= 600 ? getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp) : getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_4_dp);
        tvRight.setOnClickListener(this);
        NestedScrollView nestedScrollView = (COUINestedScrollView) view.findViewById(R.id.scrollView);
        ((TextView) view.findViewById(R.id.tv_large_title)).setText(String.format(getString(R.string.ac_string_boot_title_desc), new Object[]{DeviceInfoUtil.getDeviceType(requireContext())}));
        COUIPercentWidthLinearLayout cOUIPercentWidthLinearLayout = (COUIPercentWidthLinearLayout) view.findViewById(R.id.body_layout);
        cOUIPercentWidthLinearLayout.setIsParentChildHierarchy(ActivityUtils.isParentChildHierarchy(requireActivity()));
        // ButtonGroup's fields are set by hand. helpers must hold a list before addButton runs and
        // before onDestroy or onConfigurationChanged iterate it.
        ButtonGroup buttonGroup2 = new ButtonGroup();
        buttonGroup2.helpers = new LinkedList();
        buttonGroup2.lastWidth = -1;
        buttonGroup2.mode = 1;
        this.buttonGroup = buttonGroup2;
        View findViewById = view.findViewById(R.id.rl_bottom_control);
        COUIButton cOUIButton = (COUIButton) view.findViewById(R.id.btn_back);
        cOUIButton.setOnClickListener(this);
        this.buttonGroup.addButton(cOUIButton);
        COUIButton cOUIButton2 = (COUIButton) view.findViewById(R.id.btn_login);
        cOUIButton2.setOnClickListener(this);
        this.buttonGroup.addButton(cOUIButton2);
        // This login button stays out of the group and is tracked by its own helper, which is why
        // onDestroy and onConfigurationChanged handle expButtonHelper separately.
        COUIButton cOUIButton3 = (COUIButton) view.findViewById(R.id.btn_login_exp);
        cOUIButton3.setOnClickListener(this);
        this.expButtonHelper = new ButtonStateHelper(cOUIButton3, 0);
        if (BootGuideUtils.isExpLayoutEnabled(requireContext())) {
            // 8 is View.GONE and 0 is View.VISIBLE. The bottom row holding back and login is
            // hidden, and the separate login button is shown in its place.
            findViewById.setVisibility(8);
            cOUIButton3.setVisibility(0);
        }
        TextViewHelper.styleButton(tvRight);
        requireActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.ac_color_panel_global_bg));
        requireActivity().getWindow().setBackgroundDrawable(DrawableLoader.Compat.getDrawable(requireContext(), R.drawable.ac_color_global_bg));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_app_icons);
        requireContext();
        recyclerView.setLayoutManager(new NonScrollLayoutManager(1));
        // Opts the icon list out of the system's force-dark recolouring.
        NightModeUtils.setForceDarkAllowed(recyclerView, false);
        Context requireContext = requireContext();
        recyclerView.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(requireContext));
        requireContext();
        recyclerView.setLayoutManager(new COUILinearLayoutManager(1));
        if (DeviceInfoUtil.isOverseas()) {
            ((ImageView) view.findViewById(R.id.boot_big_icon)).setImageResource(R.drawable.ac_boot_big_icon_foreign);
        }
        // IconProvider supplies icons for the current region code. The adapter forwards taps to an
        // ItemClickListener bound to this fragment.
        ArrayList appIcons = new IconProvider().loadIcons(requireContext(), DeviceInfoUtil.getRegionCode());
        ItemClickListener itemClickListener = new ItemClickListener(11, this);
        recyclerView.setAdapter(new AppIconAdapter(appIcons, true, itemClickListener));
        View findViewById2 = view.findViewById(R.id.divider_line);
        // ScrollListener receives this fragment, the root view and the divider line, and is called
        // on every scroll change of the nested scroll view.
        nestedScrollView.setOnScrollChangeListener(new ScrollListener(this, view, findViewById2));
    }

    @Override
    public final void onDestroy() {
        // Each grouped button stops sending layout changes to the group before its helper is
        // released. The list is then emptied and the container reference dropped. This relies on
        // onViewCreated having assigned buttonGroup and expButtonHelper.
        super.onDestroy();
        ButtonGroup buttonGroup2 = this.buttonGroup;
        Iterator it = buttonGroup2.helpers.iterator();
        while (it.hasNext()) {
            ButtonStateHelper buttonStateHelper = (ButtonStateHelper) it.next();
            buttonStateHelper.button.removeOnLayoutChangeListener(buttonGroup2);
            buttonStateHelper.release();
        }
        buttonGroup2.helpers.clear();
        buttonGroup2.container = null;
        this.expButtonHelper.release();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Each grouped helper gets the new configuration first, then the separate login button's
        // helper. This needs onViewCreated to have run.
        Iterator it = this.buttonGroup.helpers.iterator();
        while (it.hasNext()) {
            ((ButtonStateHelper) it.next()).onConfigurationChanged(configuration);
        }
        this.expButtonHelper.onConfigurationChanged(configuration);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            // Back is passed to the activity's own back handling.
            requireActivity().onBackPressed();
        } else if (id == R.id.btn_login || id == R.id.btn_login_exp) {
            // A null context means the fragment is detached, and then the tap does nothing.
            // Otherwise privacy is notified first and then the launcher starts; the contract's
            // createIntent ignores its "" input.
            if (getContext() != null) {
                AccountController.getInstance().notifyPrivacy(getContext());
                signInLauncher.launch("");
            }
        } else if (id == R.id.tv_right) {
            // Skipping posts BootNotifyResult.skip() into bootNotifyLiveData, which the base
            // fragment observes with a ResultDispatcher bound to this fragment.
            Logger.info("AcBootGuideBaseFragment", "skip boot guide login.");
            BootNotifyResult skip = BootNotifyResult.skip();
            viewModel.bootNotifyLiveData.i(skip);
        }
    }
}
