package com.platform.account.base.utils;

import android.content.Context;

import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.res.R;

/**
 * The text shown for a failed network request.
 */
public final class AcStringConvertHelper {
    /** The connection failed its security check, most often because the device's clock is wrong. */
    public static final int NET_STATUS_TIME_ERROR = 4;

    private AcStringConvertHelper() {
    }

    public static String getNetStatusMessage(Context context, int failStatus) {
        if (failStatus == NET_STATUS_TIME_ERROR) {
            return context.getString(R.string.ac_string_net_status_time_error);
        }
        if (!NetworkUtil.isConnectNet(context)) {
            return context.getString(R.string.ac_string_net_status_no_network);
        }
        return context.getString(R.string.ac_string_net_status_error, failStatus);
    }
}
