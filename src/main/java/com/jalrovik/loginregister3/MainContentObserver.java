/*
 * Mounts the main login or register fragment in the host fragment's main content area once both
 * the type config and the user info are present. It keeps the loading overlay of LoadingPage hosts
 * visible until about 1000 ms have passed since it appeared.
 */
package com.jalrovik.loginregister3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.Observer;
import com.jalrovik.dispatch2.TaskRunner;
import com.jalrovik.lifecycle.EventForwarder;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginbase.LoadingPage;
import com.jalrovik.loginbase.RetainableFragment;
import com.jalrovik.compat.MiscCompatUtils;
import androidx.core.util.Pair;
import com.oplus.account.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

/**
 * 主页面Fragment挂载和显示
 */
public final class MainContentObserver implements Observer {
    public final BaseLoginRegisterFragment fragment;

    public MainContentObserver(BaseLoginRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Pair<LoginRegisterTypeConfig, LoginUserInfoResponse> objects = (Pair) obj;
        // The mediator can emit while only one side is loaded; nothing happens until both halves
        // are non-null.
        if (objects.first == null || objects.second == null) {
            Logger2.info("BaseLoginRegisterMainFragment", "just one liveData callback.");
            return;
        }

        BaseLoginRegisterFragment fragment = this.fragment;
        Class clazz = objects.first.getMainLoginFragment(fragment.loginViewModel.getFirstValidType());
        // The tag joins the main type id, "_" and the class's simple name; for example, type id 3
        // with a class named PhoneFragment gives "3_PhoneFragment".
        String loginTag = MiscCompatUtils.concatToBuilder(fragment.loginViewModel.getMainTypeId(), "_").append(clazz.getSimpleName()).toString();
        Logger2.info("BaseLoginRegisterMainFragment", "replaceMainContent:" + loginTag);

        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        Fragment findFragment = childFragmentManager.findFragmentByTag(loginTag);
        // A repeated emission for the same tag and class keeps the mounted fragment instead of
        // recreating it.
        if (findFragment != null && findFragment.getClass().equals(clazz)) {
            Logger2.info("BaseLoginRegisterMainFragment", "replaceMainContent cancel: has fragment");
        } else {
            // 获取当前Fragment
            Fragment curFragment = childFragmentManager.findFragmentById(R.id.fl_main_content);
            Bundle retainBundle = null;
            // State is carried over only when both the outgoing and the incoming fragment are
            // RetainableFragment.
            if (curFragment instanceof RetainableFragment) {
                retainBundle = ((RetainableFragment) curFragment).retainBundle();
            }
            // 实例化
            FragmentFactory factory = childFragmentManager.getFragmentFactory();
            fragment.requireContext().getClassLoader();
            findFragment = factory.instantiate(fragment.requireContext().getClassLoader(), clazz.getName());
            if (retainBundle != null && findFragment instanceof RetainableFragment) {
                ((RetainableFragment) findFragment).restoreBundle(retainBundle);
            }
            findFragment.getLifecycle().addObserver(new EventForwarder(1, fragment));
            Fragment f = findFragment;
            Logger2.info("AcFragmentUtils", "replaceFragment: fragment = " + f.getClass().getSimpleName() +
                    ", tag = " + loginTag + ", isRetain = " + false);
            FragmentTransaction aVar = childFragmentManager.beginTransaction();
            f.setArguments(null);
            aVar.replace(R.id.fl_main_content, f, loginTag);
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
            // host state has been saved.
            aVar.commitAllowingStateLoss();
        }

        // 处理loading状态隐藏
        if (fragment instanceof LoadingPage) {
            long delay = System.currentTimeMillis() - fragment.startTime;
            if (delay <= 1000 && delay > 0) {
                fragment.layerView.postDelayed(new TaskRunner(23, this), 1000 - delay);
            } else {
                fragment.hideLoading();
            }
        }
    }
}
