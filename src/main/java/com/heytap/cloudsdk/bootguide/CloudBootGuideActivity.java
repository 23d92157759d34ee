/*
 * Shows a boot guide screen with switch cards for sync, backup and finding the phone, then returns
 * the user's choice to the caller as a CloudBootGuideResult inside the result Intent. onCreate
 * binds the views, lays out the text and margins, and wires the clicks. Only then does it set the
 * switches from saved state or from BootGuideManager defaults, because that step reads views bound
 * earlier. Every exit goes through finishWithResult: back gives CLICK_TYPE_BACK, all switches off
 * gives CLICK_TYPE_SKIP, and agreeing gives 1, either at once or after BootGuideVerifier succeeds.
 * Switch states survive recreation through onSaveInstanceState.
 */
package com.heytap.cloudsdk.bootguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.bootguide.BootGuideManager;
import com.jalrovik.bootguide.BootGuideStatistics;
import com.jalrovik.license.LicenseUrlProvider;
import com.jalrovik.fr.StatusBarUtils;
import com.jalrovik.sdk.CloudSdk;
import com.jalrovik.sdk.CloudSdkConfig;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.utils.DeviceUtils;
import com.jalrovik.utils.LinkSpanUtils;
import com.jalrovik.utils.LogUtils;
import com.jalrovik.utils.NetworkUtils;
import com.jalrovik.utils.PackageUtils;
import com.jalrovik.utils.SystemBarUtils;
import com.heytap.cloudsdk.R;
import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.heytap.cloudsdk.widget.CloudBootGuideSwitchCardView;

public class CloudBootGuideActivity extends AppCompatActivity {

    private static final String TAG = "CloudBootGuideActivity";

    /**返回按钮*/
    private COUIButton backButton;
    /**开启按钮*/
    private COUIButton openButton;
    /**描述文字*/
    private TextView subtitleText;
    /**协议文字*/
    private TextView cloudLicense;
    /**协议文字*/
    private TextView findLicense;
    /**同步开关*/
    private CloudBootGuideSwitchCardView syncCard;
    /**备份开关*/
    private CloudBootGuideSwitchCardView backupCard;
    /**找回手机开关*/
    private CloudBootGuideSwitchCardView findCard;
    /**底部分隔线*/
    private View bottomLine;

    /**会话开始时间，用于统计当前页面停留时长。*/
    private long startTimeMillis;

    /** 绑定布局中所有控件引用。 */
    private void bindViews() {
        // 副标题
        subtitleText = findViewById(R.id.tv_subtitle);
        // 三张开关卡片
        syncCard = findViewById(R.id.sync_card);
        backupCard = findViewById(R.id.backup_card);
        findCard = findViewById(R.id.find_card);
        // 协议文本
        cloudLicense = findViewById(R.id.tv_cloud_license);
        findLicense = findViewById(R.id.tv_find_license);
        // 底部按钮
        backButton = findViewById(R.id.btn_back);
        openButton = findViewById(R.id.btn_open);
        // 底部线
        bottomLine = findViewById(R.id.bottom_line_view);
    }

    /** 初始化协议文本。 */
    private void setupLicenseText() {
        String userAgreementText = getString(R.string.cloud_user_agreement);
        String privacyText = getString(R.string.cloud_boot_guide_privacy);
        // Pad and phone use different format resources, but both receive the same two arguments in
        // the same order.
        String licenseFormat = getString(
                DeviceUtils.isPad()
                ? R.string.cloud_boot_guide_license_format_pad
                : R.string.cloud_boot_guide_license_format,
                userAgreementText,
                privacyText);

        // 为用户协议和隐私政策设置可点击链接
        SpannableString licenseSpannableString = new SpannableString(licenseFormat);
        // The link text passed here is the same string that was formatted into
        // licenseSpannableString, so that text is present in the string being spanned.
        LinkSpanUtils.setClickableSpan(this, licenseSpannableString, userAgreementText, this::onUserAgreementClick);
        LinkSpanUtils.setClickableSpan(this, licenseSpannableString, privacyText, this::onPrivacyClick);
        // A ClickableSpan in a TextView reacts to taps only when a movement method is set. The
        // transparent highlight color removes the tint shown while a link is pressed.
        cloudLicense.setHighlightColor(Color.TRANSPARENT);
        cloudLicense.setMovementMethod(LinkSpanUtils.getMovementMethod());
        cloudLicense.setText(licenseSpannableString);
    }

    /** 初始化开关控件的默认值。 */
    private void initSwitchStates(@Nullable Bundle savedInstanceState) {
        final BootGuideManager config = BootGuideManager.getInstance();
        boolean isSync;
        boolean isBackup;
        boolean isFind;
        // Saved state takes precedence over the manager's defaults, so a recreated activity keeps
        // the user's toggles. getBoolean returns false for any key that is missing.
        if (savedInstanceState != null) {
            isSync = savedInstanceState.getBoolean("switch_sync");
            isBackup = savedInstanceState.getBoolean("switch_backup");
            isFind = savedInstanceState.getBoolean("switch_find");
        } else {
            isSync = config.getDefaultSyncSwitch();
            isBackup = config.getDefaultBackupSwitch();
            isFind = config.getDefaultFindSwitch();
        }
        syncCard.setChecked(isSync);
        backupCard.setChecked(isBackup);
        // When the find-phone package is absent, the find card and its license are hidden and the
        // card is forced off. This means it can never count as on in onAgreeClick or
        // finishWithResult, even if saved state or the defaults said true.
        if (PackageUtils.isAppInstalled(this, CloudSdkConfig.getFindPhonePackageName())) {
            findCard.setVisibility(View.VISIBLE);
            findLicense.setVisibility(View.VISIBLE);
            findCard.setChecked(isFind);
            backupCard.setPositionInGroup(2);
        } else {
            findCard.setVisibility(View.GONE);
            findLicense.setVisibility(View.GONE);
            findCard.setChecked(false);
            backupCard.setPositionInGroup(3);
        }
        // Runs after all three setChecked calls, because the button label depends on every card's
        // state.
        refreshOpenButtonText();
        // Called last, once each card has its starting value.
        config.onSwitchesInitialized();
    }

    /** 绑定点击事件。 */
    private void bindClickListeners() {
        // Each card toggles its own checked state on click; the buttons lead to the back and agree
        // paths.
        syncCard.setOnClickListener(this::onSyncCardClick);
        backupCard.setOnClickListener(this::onBackupCardClick);
        findCard.setOnClickListener(this::onFindCardClick);
        backButton.setOnClickListener(this::onBackButtonClick);
        openButton.setOnClickListener(this::onOpenButtonClick);
    }

    /** 初始化找回手机协议文本。 */
    private void setupFindLicense() {
        String findPrivacyText = getString(R.string.cloud_boot_guide_find_privacy);
        String findLicenseText = getString(R.string.cloud_boot_guide_find_license_format, findPrivacyText);
        SpannableString findLicenseSpannableString = new SpannableString(findLicenseText);
        LinkSpanUtils.setClickableSpan(this, findLicenseSpannableString, findPrivacyText, this::onFindLicenseClick);
        findLicense.setHighlightColor(Color.TRANSPARENT);
        findLicense.setMovementMethod(LinkSpanUtils.getMovementMethod());
        findLicense.setText(findLicenseSpannableString);
    }

    /**
     * Type 1 is what LicenseUrlProvider is asked for when the user agreement link is tapped; the
     * privacy link uses 2 and the find license uses 3.
     */
    private void onUserAgreementClick(View widget) {
        openLicensePage(1);
    }

    private void onPrivacyClick(View widget) {
        openLicensePage(2);
    }

    /**
     * Inverts the card, refreshes the label, then reports the new value. Example: unchecked with
     * the other two off becomes true, and the label changes from the open text to the agree text.
     */
    private void onSyncCardClick(View v) {
        boolean newStatus = !syncCard.isChecked();
        syncCard.setChecked(newStatus);
        refreshOpenButtonText();
        BootGuideStatistics.trackSwitchClick("sync", newStatus);
    }

    private void onBackupCardClick(View v) {
        boolean newStatus = !backupCard.isChecked();
        backupCard.setChecked(newStatus);
        refreshOpenButtonText();
        BootGuideStatistics.trackSwitchClick("backup", newStatus);
    }

    private void onFindCardClick(View v) {
        boolean newStatus = !findCard.isChecked();
        findCard.setChecked(newStatus);
        refreshOpenButtonText();
        BootGuideStatistics.trackSwitchClick("find", newStatus);
    }

    private void onBackButtonClick(View view) {
        // 这里的回退和Activity的物理回退逻辑是一样的
        onBackPressed();
    }

    private void onOpenButtonClick(View view) {
        onAgreeClick();
    }

    private void onFindLicenseClick(View widget) {
        openLicensePage(3);
    }

    /**
     * Callback given to BootGuideVerifier.startVerify. Only success finishes, with 1
     * (CLICK_TYPE_AGREE); on failure the screen stays open, so the user can retry or go back.
     */
    private void onVerifyResult(boolean isSuccess) {
        LogUtils.debug(TAG, "startVerify result isSuccess: " + isSuccess);
        if (isSuccess) {
            finishWithResult(1);
        }
    }

    /**
     * The top padding uses StatusBarUtils' height, not the inset value, while the bottom uses the
     * navigation bar inset and the sides are zeroed. Example: status 72 and nav 48 give padding
     * (0, 72, 0, 48). The insets are returned unchanged.
     */
    private WindowInsetsCompat onApplyInsets(View content, View v, WindowInsetsCompat compat) {
        int navInsets = compat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        int statusInsets = StatusBarUtils.getStatusBarHeight();
        content.setPadding(0, statusInsets, 0, navInsets);
        return compat;
    }

    private void onAgreeClick() {
        // -------------1.分别读取三个开关的页面选中状态-------------
        final boolean isSync = syncCard.isChecked();
        final boolean isBackup = backupCard.isChecked();
        final boolean isFind = findCard.isChecked();
        LogUtils.debug(TAG, "onAgree sync: " + isSync + " backup: " + isBackup + " phone: " + isFind);

        if (!isSync && !isBackup && !isFind) {
            // 情况0：全部关闭 → 视为"跳过"
            finishWithResult(CloudBootGuideResult.CLICK_TYPE_SKIP);
        } else {
            // 情况1：存在开启 → 进行二次校验
            onDoubleCheck(isFind);
        }
    }

    /**
     * 二次校验：无需校验且未开启找回手机时直接完成，否则在联网时发起校验
     */
    private void onDoubleCheck(boolean phoneSwitchOn) {
        // Finishes at once only when the manager requires no verification and find is off. With
        // find on, the check always goes through the network branch, even when verification is not
        // otherwise required.
        if (!BootGuideManager.getInstance().isVerifyRequired() && !phoneSwitchOn) {
            LogUtils.debug(TAG, "onDoubleCheck no check and open cloud! ");
            finishWithResult(1);
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            // The outcome arrives later through onVerifyResult; nothing finishes here.
            BootGuideVerifier.startVerify(this, this::onVerifyResult);
        } else {
            // 网络未连接时 Toast 提示
            LogUtils.error(TAG, "onDoubleCheck, network not connect");
            // When offline, only a toast is shown: no result is set and the activity stays open.
            Toast.makeText(this, R.string.cloud_network_status_tips_no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Statistics get the raw code first. For any code other than 1 (back 0, skip -1), all three
     * switches are reported off whatever the cards show. Example: the user turns sync on, then
     * presses back, and the result carries sync false.
     */
    private void finishWithResult(int resultCode) {
        LogUtils.debug(TAG, "onResult: " + resultCode);
        // 上报结果
        BootGuideStatistics.trackResult(resultCode, BootGuideManager.getInstance().getStatisticsExtra());
        boolean checkedSync = syncCard.isChecked();
        boolean checkedBackup = backupCard.isChecked();
        boolean checkPhone = findCard.isChecked();
        if (resultCode != 1) {
            // 非同意时，所有开关结果均为关闭
            checkedSync = false;
            checkedBackup = false;
            checkPhone = false;
        }
        Intent sdkResultIntent = new Intent();
        CloudBootGuideResult sdkResult = BootGuideManager.getInstance()
                .buildResult(resultCode, checkedSync, checkedBackup, checkPhone);
        sdkResultIntent.putExtra("extra_result_data", sdkResult);
        // RESULT_OK is set for back and skip too, so callers must read clickType from the extra
        // rather than the activity result code.
        setResult(Activity.RESULT_OK, sdkResultIntent);
        finish();
    }

    /**
     * Network availability is checked before the URL is looked up. A null or empty URL
     * (TextUtils.isEmpty covers both) shows an error toast instead of opening a page.
     */
    private void openLicensePage(int type) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            String url = LicenseUrlProvider.getLicenseUrl(type);
            if (!TextUtils.isEmpty(url)) {
                LogUtils.debug(TAG, "openLicense:" + url);
                CloudSdk.getInstance().getWebPageHandler().jumpWebPage(this, url);
            } else {
                Toast.makeText(this, R.string.cloud_switch_guide_web_url_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.cloud_network_status_tips_no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 每次点击开关后同步刷新底部开启按钮的文案
     */
    private void refreshOpenButtonText() {
        // With all three off, the button shows the open text; if any is on, it shows the agree
        // text. This mirrors the skip-versus-verify split in onAgreeClick.
        final boolean isSync = syncCard.isChecked();
        final boolean isBackup = backupCard.isChecked();
        final boolean isFind = findCard.isChecked();
        // 所有开关均为关闭时显示"开启"文案；存在任一开启时显示"同意"文案
        if (!isSync && !isBackup && !isFind) {
            openButton.setText(getString(R.string.cloud_switch_guide_open));
        } else {
            openButton.setText(getString(R.string.cloud_boot_guide_agree));
        }
    }

    /**
     * 根据状态栏高度和导航栏 inset 设置内容区域的内边距
     */
    private void setupWindowInsets() {
        // The lambda pads res itself; onApplyInsets receives it separately from the view argument.
        View res = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(res, (x, y) -> onApplyInsets(res, x, y));
    }

    /** 初始化UI */
    private void initView() {
        // 下方的导航按钮需要响应底部的导航条区域边距
        setupWindowInsets();

        // Both views must sit in parents whose layout params are MarginLayoutParams, or these
        // casts throw.
        final ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) bottomLine.getLayoutParams();
        final ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        // 平板使用单独的文案和边距
        if (DeviceUtils.isPad()) {
            subtitleText.setText(R.string.cloud_boot_guide_description_pad);
            lp1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_top_pad);
            lp2.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_bottom_pad);
        } else {
            subtitleText.setText(R.string.cloud_boot_guide_description);
            lp1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_top);
            lp2.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_bottom);
        }
        // The edited params are set back so the new bottom margins take effect in layout.
        bottomLine.setLayoutParams(lp1);
        backButton.setLayoutParams(lp2);

        // 初始化协议文本
        setupLicenseText();
        // 初始化找回手机协议文本
        setupFindLicense();
    }

    /** 设置系统栏颜色和样式 */
    public void applyStatusBarStyle() {
        // In dark mode the bar color comes from the couiColorBackgroundWithCard theme attribute,
        // otherwise it is transparent. The third argument is always the inverse of dark mode.
        boolean isDarkMode = SystemBarUtils.isDarkMode(this);
        int color = isDarkMode ? AttrColorUtil.getAttrColor(this, R.attr.couiColorBackgroundWithCard) : Color.TRANSPARENT;
        SystemBarUtils.setSystemBarStyle(this, color, !isDarkMode);
    }

    /**
     * The system back and the back button both end here with CLICK_TYPE_BACK, so
     * super.onBackPressed is never called and a result is always set.
     */
    @Override
    public void onBackPressed() {
        LogUtils.debug(TAG, "onBackPressed");
        finishWithResult(CloudBootGuideResult.CLICK_TYPE_BACK);
    }

    /**
     * 初始化Activity
     *
     * @param savedInstanceState the saved instance bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bar style is applied before setContentView, and views are bound before any step that
        // uses them.
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
        setContentView(R.layout.activity_cloud_boot_guide);
        // 0.绑定控件
        bindViews();
        // 1.初始化
        initView();
        // 2.绑定点击事件
        bindClickListeners();
        // 3.初始化控件数据
        initSwitchStates(savedInstanceState);
        // 4.上报
        startTimeMillis = System.currentTimeMillis();
        // Opening reports true with zero duration; onDestroy later reports false with the elapsed
        // milliseconds. Example: shown at 1000 and destroyed at 6000 gives 5000.
        BootGuideStatistics.trackPageShow(true, 0L);
    }

    @Override
    protected void onDestroy() {
        // Runs for each destroyed instance, and a recreated instance reports its own show with a
        // fresh startTimeMillis.
        super.onDestroy();
        // 上报引导页关闭
        BootGuideStatistics.trackPageShow(false, System.currentTimeMillis() - startTimeMillis);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in initSwitchStates, or restored switches fall back
        // to false.
        outState.putBoolean("switch_sync", syncCard.isChecked());
        outState.putBoolean("switch_backup", backupCard.isChecked());
        outState.putBoolean("switch_find", findCard.isChecked());
    }
}
