/*
 * A jump-style preference row for one online device. setDevice fills the title, the summary and
 * the icon URL (light or dark variant) from an OnlineBean device. onBindViewHolder then sizes and
 * loads the icon and shows the trusted-device and passkey tags. setDevice must run before the row
 * is bound, because binding reads the stored device.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.jalrovik.darkmode.DarkModeUtil;
import com.platform.account.glide.ImageLoader;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.userinfo.R;

public class AcOnlineDeviceJumpPreference extends COUIJumpPreference {

    /**
     * The icon's side length in pixels, taken from the 24dp dimension resource. It is applied to
     * both width and height on every bind.
     */
    private final int mIconSize;

    /**
     * Set only by setDevice and read on every bind, so it must be non-null before the row is
     * displayed.
     */
    private OnlineBean.OnlineDevicesResult mOnlineDevicesResult;

    private String mIconUrl;

    public AcOnlineDeviceJumpPreference(Context context) {
        super(context);
        mIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_24_dp);
        setIcon(new ColorDrawable()); // 空白图占位，用于icon加载前
        setIsCustomIconRadius(true);
        setLayoutResource(R.layout.ac_layout_preference_online_device);
    }

    /**
     * Calls notifyChanged only when the URL actually differs. This means that calling setDevice
     * again with the same icon does not force a rebind and image reload.
     */
    private void setIconUrl(String iconUrl) {
        if (!TextUtils.equals(this.mIconUrl, iconUrl)) {
            this.mIconUrl = iconUrl;
            notifyChanged();
        }
    }

    public OnlineBean.OnlineDevicesResult getOnlineDevice() {
        return this.mOnlineDevicesResult;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView imgIcon = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = imgIcon.getLayoutParams();
        // Forces a square icon of mIconSize regardless of the layout's own size.
        layoutParams.height = layoutParams.width = mIconSize;
        imgIcon.setLayoutParams(layoutParams);
        ImageLoader.getInstance(getContext()).loadView(getContext(), mIconUrl, imgIcon);
        View tagTrustDevice = holder.findViewById(R.id.tag_trust_device);
        tagTrustDevice.setVisibility(mOnlineDevicesResult.isUserTrustedDevice() ? View.VISIBLE : View.GONE);
        View tagPasskey = holder.findViewById(R.id.tag_passkey);
        tagPasskey.setVisibility(mOnlineDevicesResult.isEnablePasskey() ? View.VISIBLE : View.GONE);
        View tags = holder.findViewById(R.id.tags);
        // The tag container is shown when at least one of the two tags is shown, and hidden
        // otherwise, so no empty row is left.
        tags.setVisibility(mOnlineDevicesResult.isUserTrustedDevice() || mOnlineDevicesResult.isEnablePasskey() ? View.VISIBLE : View.GONE);
    }

    /**
     * A local device gets its name wrapped in the formatted title string; other devices show the
     * bare name. An empty model name falls back to the "unknown" summary string.
     */
    public void setDevice(OnlineBean.OnlineDevicesResult device) {
        this.mOnlineDevicesResult = device;
        if (device.isLocalDevice()) {
            setTitle(getContext().getString(R.string.ac_string_userinfo_preference_online_device_title_format, device.getDeviceName()));
        } else {
            setTitle(device.getDeviceName());
        }
        if (TextUtils.isEmpty(device.getModelName())) {
            setSummary(R.string.ac_string_userinfo_preference_online_device_detail_unknow);
        } else {
            setSummary(device.getModelName());
        }
        // Night mode is checked only when the device is set. A later theme change takes effect
        // only after setDevice is called again.
        if (DarkModeUtil.isNightMode(getContext())) {
            setIconUrl(device.getDarkDeviceIcon());
        } else {
            setIconUrl(device.getDeviceIcon());
        }
    }
}
