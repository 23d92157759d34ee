/*
 * Drives a page that follows a QR scan with a qid and shows one of three states: loading, success
 * or error. onCreate traces a page view, gets activity- and fragment-scoped view models, builds a
 * login chain and reads the qid argument. onViewCreated binds views, attaches the action-type-0
 * handlers of the three task classes and observes title, account state and QR status data. onStart
 * and onStop pair startCheck with stopCheck and resume or pause the animations still on screen.
 * Showing loading or success hides the other groups, and the task classes read the public fields
 * directly.
 */
package com.jalrovik.account.signin2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.ui.animation.ClickDispatcher;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.loginconfig.LoginConfigRepo;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.account.signin2.ScanLoginFragment;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.scanlogin.ScanLoginViewModel;
import com.jalrovik.dispatch.PairedCallbackAdapter;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.viewmodel.LoginChainViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.a.AcUserInfoSync;
import com.oplus.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;

import java.util.Collections;
import java.util.HashMap;

public class ScanConfirmFragment extends TraceableFragment {
    public COUIToolbar toolbar;

    public TextView brandLogoDefaultText;

    public ImageView brandLogoImage;

    public TextView accountDescText;

    public Group loadingGroup;

    public EffectiveAnimationView loadingAnim;

    public Group successGroup;

    public ImageView avatarImage;

    public TextView phoneText;

    public EffectiveAnimationView statusAnim;

    public TextView statusDescText;

    public COUIButton cancelLoginButton;

    /**
     * Recreated for each view in onViewCreated and released in onDestroyView; configuration
     * changes are forwarded to it and to returnButtonHelper.
     */
    public ButtonStateHelper cancelButtonHelper;

    public Group errorGroup;

    public EffectiveAnimationView errorAnim;

    public COUIButton returnButton;

    public ButtonStateHelper returnButtonHelper;

    public LoginRegisterViewModel loginRegisterViewModel;

    public LoginRegisterGlobalViewModel globalViewModel;

    /**
     * Fragment-scoped, so this view model, its qid and its qrStatus outlive view recreation for as
     * long as the fragment lives; SignInActionTask reads its qid when cancel is clicked.
     */
    public ScanLoginViewModel scanViewModel;

    public LoginRegisterProcessChain loginChain;

    public LoginChainViewModel chainViewModel;

    /**
     * Chooses the success presentation: true shows the in-progress text with a looping animation,
     * false the one-shot success animation. When it is true, cancel also skips the background task
     * in SignInActionTask.
     */
    public boolean isOneKeyLogin;

    public MenuItem helpMenuItem;

    /**
     * Read by NavigationActionTask case 0 and passed as-is to FeedbackHelper.openFeedback.
     */
    public AcFeedbackResponse feedbackResponse;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Both helpers are set in onViewCreated, so they are null until the view exists.
        if (this.cancelButtonHelper != null) {
            this.cancelButtonHelper.onConfigurationChanged(configuration);
            this.returnButtonHelper.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AcSourceInfo sourceInfo = getSourceInfo();
        // Each creation of the page is traced as a view event before any view model is obtained.
        HashMap map = AuthCallbackHelper.newEventMap("log_tag", "account_login_register", 3, "event_id",
                "scan_confirm_page");
        map.put("type", "view");
        TraceManager.InstanceHolder.instance.trace(sourceInfo, null, Collections.unmodifiableMap(map));
        // This view model and the global one come from the activity, so they are shared with other
        // pages of the same activity; the scan and chain view models belong to this fragment
        // alone.
        this.loginRegisterViewModel = LoginRegisterViewModel.create(requireActivity());
        this.globalViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        this.scanViewModel = ViewModelProviders.of(this).get(ScanLoginViewModel.class);
        this.chainViewModel = ViewModelProviders.of(this).get(LoginChainViewModel.class);
        // The chain is built from this fragment, its chain view model, and the main type id and
        // first valid type of the shared login view model, with null as the last argument.
        this.loginChain = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(this,
                this.chainViewModel, this.loginRegisterViewModel.getMainTypeId(),
                this.loginRegisterViewModel.getFirstValidType(), null);
        Bundle arguments = getArguments();
        // Without arguments, qid keeps whatever the view model already holds. A bundle that lacks
        // extra_qid sets qid to null, because getString returns null for an absent key.
        if (arguments != null) {
            this.scanViewModel.qid = arguments.getString("extra_qid");
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater,
                                   @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_scan_confirm, viewGroup,
                false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having set both helpers; the next view gets new ones.
        this.cancelButtonHelper.release();
        this.returnButtonHelper.release();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only the looping status animation used for one-key login is resumed; the one-shot
        // success animation, with repeat count 0, is not restarted.
        if (this.statusAnim.getVisibility() == View.VISIBLE) {
            if (this.statusAnim.getRepeatCount() == ValueAnimator.INFINITE) {
                this.statusAnim.resumeAnimation();
            }
        }
        if (this.loadingAnim.getVisibility() == View.VISIBLE) {
            this.loadingAnim.resumeAnimation();
        }
        // Each start passes this page's source info and the global login source info to
        // startCheck, and onStop calls stopCheck, so every startCheck is matched when the fragment
        // stops.
        this.scanViewModel.startCheck(getSourceInfo(), this.globalViewModel.sourceInfo);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Mirrors onStart: only the looping status animation and a visible loading animation are
        // paused, and onStart resumes those same ones.
        if (this.statusAnim.getVisibility() == View.VISIBLE) {
            if (this.statusAnim.getRepeatCount() == ValueAnimator.INFINITE) {
                this.statusAnim.pauseAnimation();
            }
        }
        if (this.loadingAnim.getVisibility() == View.VISIBLE) {
            this.loadingAnim.pauseAnimation();
        }
        this.scanViewModel.stopCheck();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        AcToolbarContentLayout acToolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        this.toolbar = acToolbarContentLayout.getToolBar();
        this.brandLogoDefaultText = view.findViewById(R.id.tv_brand_logo_default);
        this.brandLogoImage = view.findViewById(R.id.iv_brand_logo);
        this.accountDescText = view.findViewById(R.id.tv_account_desc);
        this.loadingGroup = view.findViewById(R.id.group_page_loading_state);
        this.loadingAnim = view.findViewById(R.id.page_loading_anim);
        TextView loadingText = view.findViewById(R.id.tv_loading);
        this.successGroup = view.findViewById(R.id.group_page_success_state);
        this.avatarImage = view.findViewById(R.id.iv_avatar);
        this.phoneText = view.findViewById(R.id.tv_phone);
        this.statusAnim = view.findViewById(R.id.status_anim);
        this.statusDescText = view.findViewById(R.id.tv_status_desc);
        COUIButton cancelButton = view.findViewById(R.id.btn_cancel_login);
        this.cancelLoginButton = cancelButton;
        this.cancelButtonHelper = new ButtonStateHelper(cancelButton, 0);
        this.errorGroup = view.findViewById(R.id.group_page_error_state);
        this.errorAnim = view.findViewById(R.id.page_error_anim);
        TextView timeoutText = view.findViewById(R.id.tv_timeout);
        TextView returnTipsText = view.findViewById(R.id.tv_return_tips);
        COUIButton backButton = view.findViewById(R.id.btn_return);
        this.returnButton = backButton;
        this.returnButtonHelper = new ButtonStateHelper(backButton, 0);
        this.toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        COUIToolbar cOUIToolbar = this.toolbar;
        cOUIToolbar.setNavigationOnClickListener(new ClickDispatcher(3, this));
        this.toolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
        MenuItem findItem = this.toolbar.getMenu().findItem(R.id.login_help);
        this.helpMenuItem = findItem;
        // Action type 0 in each task class is its scan-confirm branch. The help menu gets
        // NavigationActionTask 0 through a PairedCallbackAdapter, the cancel button gets
        // SignInActionTask 0, and the return button gets ThirdBindConfirmTask 0.
        NavigationActionTask navigationTask = new NavigationActionTask(this, 0);
        this.toolbar.setOnMenuItemClickListener(new PairedCallbackAdapter(3, this, navigationTask));
        SignInActionTask signInActionTask = new SignInActionTask(this, 0);
        this.cancelLoginButton.setOnClickListener(signInActionTask);
        ThirdBindConfirmTask thirdBindConfirmTask = new ThirdBindConfirmTask(this, 0);
        this.returnButton.setOnClickListener(thirdBindConfirmTask);
        // Loading is forced only while qrStatus holds no value. When a value already exists, for
        // example after the view is recreated, the qrStatus observer registered below receives it
        // on registration instead.
        if (this.scanViewModel.qrStatus.getValue() == null) {
            showLoadingState(true);
        }
        // Config and page state are tied to the view lifecycle owner. qrStatus below is tied to
        // the view lifecycle owner as well, so each recreated view has a single registration.
        this.loginRegisterViewModel.titleInfo.observe(getViewLifecycleOwner(), new com.jalrovik.camera.ResultDispatcher(7, this));
        this.globalViewModel.accountState.observe(getViewLifecycleOwner(), new com.jalrovik.callback.ResultDispatcher(8, this));
        this.scanViewModel.qrStatus.observe(getViewLifecycleOwner(), new com.jalrovik.callback2.ResultDispatcher(12, this));
        LoginRegisterViewModel viewModel = this.loginRegisterViewModel;
        Context context = getContext();
        LoginConfigRepo loginConfigRepo = viewModel.loginChecker;
        // loginChecker may be null, in which case no title info is filled. Otherwise the info is
        // filled on this thread, then handed with the view model to a SwitchRunnable run on the
        // shared executor.
        if (loginConfigRepo != null) {
            LoginRegisterTitleInfo titleInfo = new LoginRegisterTitleInfo();
            loginConfigRepo.fillTitleInfo(context,
                    titleInfo);
            ExecutorProvider.Holder.INSTANCE.executor.execute(new SwitchRunnable(8, viewModel, titleInfo));
        }
        // The feedback config for the other key is observed with the fragment itself as owner
        // rather than the view lifecycle owner; the result goes to a dispatcher holding this
        // fragment.
        FeedbackHelper.InstanceHolder.instance.getFeedbackConfig(requireActivity(), "other").observe(this, new com.jalrovik.callback4.ResultDispatcher(7, this));
    }

    @Override
    public final boolean isStandalonePage() {
        return true;
    }

    /**
     * Both the cancel and return buttons end here. The host activity must be an
     * AccountSignInBaseActivity, or the cast throws before the replacement with ScanLoginFragment.
     */
    public final void returnToScanLogin() {
        Logger2.info("AccountScanConfirmFragment", "returnToScanLoginPage");
        ((AccountSignInBaseActivity) requireActivity()).replaceFragment(ScanLoginFragment.class,
                false, null);
    }

    public final void hideErrorState() {
        this.errorGroup.setVisibility(View.GONE);
        // Cancelling stops the error animation so it doesn't keep running while the group is
        // hidden.
        this.errorAnim.cancelAnimation();
    }

    public final void showLoadingState(boolean show) {
        if (show) {
            // The true branches call the other show method only with false, and the false branches
            // call nothing else, so showLoadingState and showSuccessState can never recurse into
            // each other.
            hideErrorState();
            showSuccessState(false);
            this.loadingGroup.setVisibility(View.VISIBLE);
            // The loading resource is set only when getAnimation() returns null, using the night
            // variant when night mode is on for the current context.
            if (this.loadingAnim.getAnimation() == null) {
                if (NightModeUtils.isNightMode(requireContext())) {
                    this.loadingAnim.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    this.loadingAnim.setAnimation(R.raw.ac_raw_common_loading);
                }
            }
            this.loadingAnim.playAnimation();
        } else {
            this.loadingGroup.setVisibility(View.GONE);
            this.loadingAnim.cancelAnimation();
        }
    }

    public final void showSuccessState(boolean show) {
        if (show) {
            showLoadingState(false);
            hideErrorState();
            this.successGroup.setVisibility(View.VISIBLE);
            // Any running status animation is cancelled before its repeat count and resource are
            // replaced.
            this.statusAnim.cancelAnimation();
            // Example: with isOneKeyLogin true, the in-progress text shows and the loading
            // animation loops with INFINITE repeats, which onStop pauses and onStart resumes. With
            // false, the scan-success text shows and the success animation plays once with repeat
            // count 0.
            if (this.isOneKeyLogin) {
                this.statusDescText.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                this.statusAnim.setRepeatCount(ValueAnimator.INFINITE);
                if (NightModeUtils.isNightMode(requireContext())) {
                    this.statusAnim.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    this.statusAnim.setAnimation(R.raw.ac_raw_common_loading);
                }
            } else {
                this.statusDescText.setText(R.string.ac_string_account_qrcode_scan_success_tips);
                this.statusAnim.setRepeatCount(0);
                this.statusAnim.setAnimation(R.raw.ac_raw_signin_complete_page_success_anim);
            }
            this.statusAnim.playAnimation();
        } else {
            this.successGroup.setVisibility(View.GONE);
            this.statusAnim.cancelAnimation();
        }
    }

    /**
     * accountName is formatted into the user name string, and the same text is set as the description. A
     * null or empty avatar url uses the default drawable without Glide. Glide shows that same
     * drawable while loading and if loading fails.
     */
    public final void bindUserInfo(String accountName, String avatarUrl) {
        String string = getResources().getString(R.string.ac_string_user_name, accountName);
        this.phoneText.setText(string);
        AcUserInfoSync.setAccessibleText(this.phoneText, string);
        if (TextUtils.isEmpty(avatarUrl)) {
            this.avatarImage.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            // Glide.with(this) ties the request to this fragment's lifecycle, so the load is
            // cleared when the fragment is destroyed.
            Glide.with(this).load(avatarUrl).placeholder(R.drawable.uc_default_avatar_circle).error(R.drawable.uc_default_avatar_circle).into(this.avatarImage);
        }
    }
}
