/*
 * Shows a web page inside a bottom panel: initView hides the panel's drag handle and button bar,
 * then embeds a PlainWebViewFragment that gets the panel's own arguments plus is_panel=true. A key
 * listener forwards each back-key release to that web fragment so the page can step back.
 */
package com.platform.account.acwebview.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.jalrovik.webview2.PlainWebViewFragment;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.webview.fragment.BaseWebViewFragment;

/**
 *描述: 账号WebView弹窗
 */
public class AccountWebViewPanelFragment extends BaseCOUIPanelFragment {
    private static final String TAG = "AccountWebViewPanelFragment";

    private BaseWebViewFragment mFragment;

    /**
     * 展示
     */
    @Override
    public void initView(View view) {
        super.initView(view);

        COUIPanelContentLayout draggableLinearLayout = getDraggableLinearLayout();
        View dragView = draggableLinearLayout.getDragView();
        dragView.setVisibility(View.GONE);
        View btnBarLayout = draggableLinearLayout.getBtnBarLayout();
        btnBarLayout.setVisibility(View.GONE);

        mFragment = new PlainWebViewFragment();
        // requireArguments returns the panel's own Bundle, so is_panel is written into it as well
        // and the child shares that same instance.
        Bundle bundle = requireArguments();
        bundle.putBoolean("is_panel", true);
        mFragment.setArguments(bundle);

        setDialogOnKeyListener((dialog, keyCode, event) -> handleDialogKey(dialog, keyCode, event));

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(getContentResId(), mFragment, null);
        // The child goes on the child back stack and is committed even if the state was already
        // saved.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 按键监听
     *
     * @param dialog  对话框
     * @param keyCode key code
     * @param event   键值
     * @return true 拦截按键事件
     */
    private boolean handleDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP triggers the check, so one back press calls checkWebViewBack once, not
        // for both down and up. Returning false leaves the key unconsumed, so the dialog's own
        // back handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mFragment.checkWebViewBack();
            }
        }

        return false;
    }
}
