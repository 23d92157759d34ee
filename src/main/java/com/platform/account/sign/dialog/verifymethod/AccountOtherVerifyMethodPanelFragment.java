package com.platform.account.sign.dialog.verifymethod;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel of the other ways to verify (BaseHelper.showOtherVerifyPanel opens it with the calling
 * code "EXTRA_CALLING_CODE_KEY" and "isEmailLoginType"): it lists the server's methods and hands the
 * picked one to the page below as the fragment result RESULT_KEY ("verify_type").
 */
public class AccountOtherVerifyMethodPanelFragment extends Fragment {
    public static final String RESULT_KEY = "other_verify_method";
    public static final String EXTRA_VERIFY_TYPE = "verify_type";

    /** The methods the server offers, in its order. */
    public final List<String> methods = new ArrayList<>();

    public static void onVerifyMethodsResponse(AccountOtherVerifyMethodPanelFragment fragment, AcNetResponse response) {
        fragment.methods.clear();
        if (response != null && response.isSuccess() && response.getData() instanceof List) {
            for (Object method : (List) response.getData()) {
                fragment.methods.add(String.valueOf(method));
            }
        }
    }

    public static void onVerifyMethodSelected(AccountOtherVerifyMethodPanelFragment fragment, String verifyType) {
        Bundle result = new Bundle();
        result.putString(EXTRA_VERIFY_TYPE, verifyType);
        fragment.getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
    }

    /** A method picked from the panel's menu (its title is the method). */
    public static boolean handleMenuItemClick(AccountOtherVerifyMethodPanelFragment fragment, MenuItem item) {
        onVerifyMethodSelected(fragment, String.valueOf(item.getTitle()));
        return true;
    }
}
