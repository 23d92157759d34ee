package com.jalrovik.a;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.jsexec.JsApiExecutor;
import com.jalrovik.log.Logger2;

import java.util.ArrayList;

/**
 * Small view, logging and bundle helpers that the screens share: a view's spoken text follows the
 * text it shows, call arguments are read with defaults, and fragments are swapped into a container.
 */
public final class AcUserInfoSync implements JsApiExecutor {
    private final int type;

    /** An executor's JS API call: type 0 is makeToast. */
    public AcUserInfoSync(int type) {
        this.type = type;
    }

    /** makeToast: shows the page's "text" as a toast, long when "duration" is 1. */
    @Override
    public void openUrl(String operation, JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String text = request.getString("text");
        if (type != 0 || TextUtils.isEmpty(text) || host.getActivity() == null) {
            Logger2.warn(operation, "makeToast, no text or no page");
            callback.fail("text is empty", 1);
            return;
        }
        Toast.makeText(host.getActivity(), text, request.getInt("duration", Toast.LENGTH_SHORT)).show();
        callback.success(null);
    }

    /** Lets accessibility services read text for view; a null view is ignored. */
    private static void describe(View view, CharSequence text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    public static void bindCauseText(View view, CharSequence text) {
        describe(view, text);
    }

    public static void bindText(View view, CharSequence text) {
        describe(view, text);
    }

    public static void applyText(View view, CharSequence text) {
        describe(view, text);
    }

    public static void setTitleText(View view, CharSequence text) {
        describe(view, text);
    }

    public static void syncText(View view, CharSequence text) {
        describe(view, text);
    }

    public static void updateAccessibility(View view, CharSequence text) {
        describe(view, text);
    }

    public static void setAccessibilityText(View view, CharSequence text) {
        describe(view, text);
    }

    public static void setAccessibleText(View view, CharSequence text) {
        describe(view, text);
    }

    public static void bindAssignmentText(View view, CharSequence text) {
        describe(view, text);
    }

    public static void log(String tag, String message) {
        Logger2.info(tag, message);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getIntValue(Bundle call, int defaultValue, String key) {
        return call == null ? defaultValue : call.getInt(key, defaultValue);
    }

    public static long getLongValue(Bundle call, String key) {
        return call == null ? 0L : call.getLong(key, 0L);
    }

    public static String getStringValue(Bundle call, String key) {
        return call == null ? null : call.getString(key);
    }

    public static ArrayList<String> getListValue(Bundle call, String key) {
        return call == null ? null : call.getStringArrayList(key);
    }

    public static long[] getLongArrayValue(Bundle call, String key) {
        return call == null ? null : call.getLongArray(key);
    }

    /** Puts a new fragment of type into the container under tag; allowStateLoss commits after a saved state too. */
    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> type,
                                       String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            fragmentManager.beginTransaction().replace(containerId, type, null, tag).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().replace(containerId, type, null, tag).commit();
        }
    }
}
