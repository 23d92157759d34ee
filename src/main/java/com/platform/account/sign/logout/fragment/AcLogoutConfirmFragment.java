/*
 * Shows the logout confirm page, where the user chooses to keep or delete cloud data before the
 * shared AcLogoutViewModel runs the logout. Both buttons lead to callLogoutButton. It locks the
 * buttons, stores the choice on the view model, uploads a trace and only then calls logout. The
 * page uploads one trace each time its view is built and two when the user backs out. A nested
 * preference fragment lists the modules that AcLogoutDataRepository.getThirdModules returns, one
 * row per module with a fixed-size icon.
 */
package com.platform.account.sign.logout.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.AcBasePreferencePercentFragment;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.api.repository.AcLogoutDataRepository;
import com.platform.account.sign.logout.data.ThirdModuleBean;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

public class AcLogoutConfirmFragment extends AcLogoutBaseFragment {

    private static final String TAG = "AcLogoutConfirmFragment";

    private COUIButton mBtnPositive;
    private TextView mBtnNegative;
    private ButtonStateHelper mPositiveBtnWrap;

    /**
     * The buttons are locked first, so another tap cannot start a second logout while this one
     * runs. The clear-data flag is stored on the view model before logout is called, so it is
     * already set when logout starts. The trace gets "2" when data is deleted and "1" when it is
     * kept.
     */
    private void callLogoutButton(boolean deleteData) {
        setViewClickable(false);
        AccountLogUtil.i(TAG, "callLogoutButton clearData=" + deleteData);
        mViewModel.setClearData(deleteData);
        AcTraceManager.getInstance().upload(getSourceInfo(),
                AccountLogoutTrace.exitAccountCloudDataBtn(mViewModel.getFromId(), deleteData ? "2" : "1"));
        mViewModel.logout();
    }

    /**
     * The toolbar arrow comes here. Both cancel traces are uploaded before the activity's own back
     * handling runs, which may close the page.
     */
    private void onBackPressed() {
        AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.logoutOnClick("cancel"));
        AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.exitAccountFirstCancelBtn());
        requireActivity().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mPositiveBtnWrap is created only in onViewCreated, so this relies on the view existing
        // when the configuration changes.
        mPositiveBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(requireActivity()).get(AcLogoutViewModel.class);
        mViewModel.setSourceInfo(this, getSourceInfo());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_logout_confirm, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper made in onViewCreated is released along with the view, and the next
        // onViewCreated builds a new one for the new button.
        mPositiveBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout viewLayout = view.findViewById(R.id.list_container);
        COUIToolbar toolBar = viewLayout.getToolBar();
        toolBar.setTitle(R.string.ac_string_data_confirm);
        toolBar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
        mBtnPositive = view.findViewById(R.id.btn_positive);
        // The positive button keeps cloud data with callLogoutButton(false), and the negative text
        // button deletes it with true. Both pass MIN_CLICK_DELAY_TIME to NoDoubleClickListener.
        mBtnPositive.setOnClickListener(new NoDoubleClickListener(MIN_CLICK_DELAY_TIME) {
            @Override
            public void onNoDoubleClick(View view) {
                callLogoutButton(false);
            }
        });
        mPositiveBtnWrap = new ButtonStateHelper(mBtnPositive, 0);
        mBtnNegative = view.findViewById(R.id.btn_negative);
        mBtnNegative.setOnClickListener(new NoDoubleClickListener(MIN_CLICK_DELAY_TIME) {
            @Override
            public void onNoDoubleClick(View view) {
                callLogoutButton(true);
            }
        });
        TextViewStyleUtil.applyStyle(mBtnNegative);
        // This trace carries the view model's from id and is uploaded once per created view, so
        // rebuilding the view uploads it again.
        AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.exitAccountCloudData(mViewModel.getFromId()));
        // The buttons start enabled on every new view, because an earlier callLogoutButton may
        // have left them locked.
        setViewClickable(true);
    }

    @Override
    public void setViewClickable(boolean clicked) {
        // The null checks let this run before onViewCreated has found the buttons. Once the view
        // exists, both buttons always get the same state.
        AccountLogUtil.i(TAG, "setViewClickable clickable=" + clicked);
        if (mBtnNegative != null) {
            mBtnNegative.setClickable(clicked);
        }
        if (mBtnPositive != null) {
            mBtnPositive.setClickable(clicked);
        }
    }

    /**
     * The module list is read from the repository only when preferences are created, so later
     * changes to it appear only after the fragment builds its screen again.
     */
    public static class AcLogoutThirdModulePreferenceFragment extends AcBasePreferencePercentFragment {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            updatePreferences(AcLogoutDataRepository.getInstance().getThirdModules());
        }

        @Override
        public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
            // Turns off nested scrolling, so this list does not take part in nested scrolls with
            // its parent layout.
            recyclerView.setNestedScrollingEnabled(false);
            return recyclerView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Hides the app bar if the inherited layout has one, and the null check covers layouts
            // without it.
            View appBar = view.findViewById(R.id.appbar_layout);
            if (appBar != null) {
                appBar.setVisibility(View.GONE);
            }
        }

        /**
         * All rows go into one COUIPreferenceCategory on a new screen, which replaces any screen
         * set earlier. An empty list gives an empty category. The icon size is read once and
         * shared by every row.
         */
        private void updatePreferences(List<ThirdModuleBean> modules) {
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
            PreferenceGroup preferenceCategory = new COUIPreferenceCategory(requireContext(), null);
            screen.addPreference(preferenceCategory);
            int size = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);
            for (ThirdModuleBean module : modules) {
                preferenceCategory.addPreference(createPreference(module, size));
            }
            setPreferenceScreen(screen);
        }

        /**
         * Each row shows the module's icon and name, uses the module's package name as its
         * preference key, and has its background animation turned off.
         */
        private Preference createPreference(ThirdModuleBean module, int size) {
            COUIPreference preference = new COUIPreference(requireContext()) {
                @Override
                public void onBindViewHolder(PreferenceViewHolder holder) {
                    super.onBindViewHolder(holder);
                    // This runs on every bind, so the icon view is set to size by size even when a
                    // recycled view carried other layout params.
                    View imageView = holder.findViewById(android.R.id.icon);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = size;
                    layoutParams.height = size;
                    imageView.setLayoutParams(layoutParams);
                }
            };
            preference.setIcon(module.moduleIcon);
            preference.setTitle(module.moduleName);
            preference.setKey(module.packageName);
            preference.setBackgroundAnimationEnabled(false);
            return preference;
        }
    }
}
