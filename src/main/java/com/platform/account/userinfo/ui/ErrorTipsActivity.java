/*
 * Shows a full-screen error page chosen from the errorCase text in the launching intent. onCreate
 * reads that text and calls initView. initView makes an empty state view the whole content, sets
 * the close icon and toolbar visibility, and picks a display code. Certificate validity errors and
 * SSL handshake exceptions get code 4: a clock animation and a button that opens the system date
 * settings. Everything else, missing text included, gets code 3 and a no-network animation. The
 * toolbar is hidden while the activity is embedded in a split and is rechecked on each
 * configuration change.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.window.embedding.SplitController;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.jalrovik.darkmode.DarkModeUtil;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.base.utils.AcStringConvertHelper;
import com.platform.account.userinfo.R;

import javax.net.ssl.SSLHandshakeException;

@Route(name = "错误提示", path = "/user_info/bind_error_tips")
public class ErrorTipsActivity extends AcBaseActivity {

  /**
   * onCreate replaces this default with the intent extra before initView runs, so the default
   * never reaches the checks. A missing extra leaves null, which TextUtils.isEmpty treats as empty
   * and sends to code 3.
   */
  private String mTips = "CertificateExpiredException";
  private COUIEmptyStateView mEmptyStateView;

  private void initView() {

    mEmptyStateView = new COUIEmptyStateView(this);
    setContentView(mEmptyStateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setTitle("");
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.drawable.bottom_close);
      setBackAction(isActivityEmbedded());
    }

    if (TextUtils.isEmpty(mTips)) {
      showError(3);
      return;
    }

    // certificate / handshake failures usually come from a wrong system clock
    if (mTips.contains("CertificateExpiredException") ||
        mTips.contains("CertificateNotYetValidException") ||
        mTips.contains(SSLHandshakeException.class.getName())) {
      // The checks are substring tests, so a message that has the full exception class name
      // followed by detail text still picks code 4.
      showError(4);
    } else {
      showError(3);
    }
  }

  /**
   * Any exception from the split check counts as not embedded, so the toolbar is shown.
   */
  private boolean isActivityEmbedded() {
    try {
      return com.platform.account.base.utils.AcScreenUtils.isActivityEmbedded(this);
    } catch (Exception e) {
      return false;
    }
  }

  private void setBackAction(boolean embedded) {
    if (getSupportActionBar() == null) {
      return;
    }
    if (embedded) {
      getSupportActionBar().hide();
    } else {
      getSupportActionBar().show();
    }
  }

  /**
   * Returns early if initView has not yet created the view. Only code 4 sets a title, action text
   * and button; any other code gets just the no-network animation file.
   */
  private void showError(int error) {
    if (mEmptyStateView == null)
      return;
    mEmptyStateView.d();
    mEmptyStateView.setAnimWidth(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
    mEmptyStateView.setAnimHeight(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
    if (error == 4) {
      if (DarkModeUtil.isNightMode(this)) {
        mEmptyStateView.setAnimFileName("ac_assets_common_anima_world_clocks_dark.json");
      } else {
        mEmptyStateView.setAnimFileName("ac_assets_common_anima_world_clocks_light.json");
      }
      mEmptyStateView.setTitleText(AcStringConvertHelper.getNetStatusMessage(this, error));
      mEmptyStateView.setActionText(getString(R.string.ac_string_userinfo_mba_setting));
      mEmptyStateView.setOnButtonClickListener(v -> {
        // Opens the system date settings and closes this page, so the error is not shown again on
        // return.
        Intent intent = new Intent("android.settings.DATE_SETTINGS");
        startActivity(intent);
        finish();
      });
    } else {
      if (DarkModeUtil.isNightMode(this)) {
        mEmptyStateView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
      } else {
        mEmptyStateView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
      }
    }
    mEmptyStateView.m();
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    // Embedding can change with the configuration, so the toolbar is shown or hidden again before
    // the default handling runs.
    setBackAction(isActivityEmbedded());
    super.onConfigurationChanged(newConfig);
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mTips = getIntent().getStringExtra("errorCase");
    initView();
  }

  @Override
  protected boolean isSupportToolbar() {
    return true;
  }
}
