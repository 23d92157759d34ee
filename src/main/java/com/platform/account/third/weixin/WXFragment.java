/*
 * A headless fragment that launches WXPixelActivity for a result as soon as it is created, then
 * turns the returned intent into a ThirdOauthResponse for the login callback given by
 * WxThirdOauth.reqOauth. The launcher is registered on the host activity's result registry under
 * the fixed key TAG and unregistered in onDestroy. After delivering a cancel, success or error,
 * the fragment removes itself from its parent fragment manager.
 */
package com.platform.account.third.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

public class WXFragment extends Fragment {

    public static final String TAG = "WXFragment";

    private Callback<AuthorizedBean> mThirdLoginCallback;
    private ActivityResultLauncher<Intent> mLauncher;

    /**
     * commitAllowingStateLoss lets the removal go ahead even after the host has saved its state.
     */
    private void remove() {
        getParentFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered directly on the activity's ActivityResultRegistry with TAG as the key, so
        // this registration is released only by the explicit unregister in onDestroy.
        mLauncher = requireActivity().getActivityResultRegistry().register(
                TAG,
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    Intent data = result.getData();
                    int resultCode = result.getResultCode();
                    Log.i(TAG, "onActivityResult: code = " + resultCode);
                    // Without RESULT_OK and data, no callback fires and the fragment stays
                    // attached.
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        Log.i(TAG, "resultCode != Activity.RESULT_OK");
                        return;
                    }
                    // With no callback set, the result is dropped and the fragment is not removed.
                    if (mThirdLoginCallback == null) {
                        return;
                    }
                    // WXPixelActivity sends -1 for success, RESULT_CANCEL (-2) for cancel, or an
                    // error or HTTP code; a missing extra reads as 0 and takes the non-cancel
                    // branch.
                    int resultType = data.getIntExtra(WxThirdOauth.RESULT_CODE, 0);
                    if (resultType == WxThirdOauth.RESULT_CANCEL) {
                        mThirdLoginCallback.onCallback(ThirdOauthResponse.cancel());
                        remove();
                    } else {
                        // Any non-cancel result that carries a bean counts as success; without one
                        // it becomes error -2050001 with the message extra, which may be null.
                        if (data.hasExtra(WxThirdOauth.AUTHORIZED_BEAN)) {
                            AuthorizedBean authorizedBean = (AuthorizedBean) data.getSerializableExtra(WxThirdOauth.AUTHORIZED_BEAN);
                            mThirdLoginCallback.onCallback(ThirdOauthResponse.success(authorizedBean));
                        } else {
                            mThirdLoginCallback.onCallback(ThirdOauthResponse.error(-2050001,
                                    data.getStringExtra(WxThirdOauth.RESULT_MSG)));
                        }
                        remove();
                    }
                }
        );
        Intent intent = new Intent(requireActivity(), WXPixelActivity.class);
        mLauncher.launch(intent);
    }

    @Override
    public void onDestroy() {
        // unregister releases the TAG key in the activity's registry.
        if (mLauncher != null) {
            mLauncher.unregister();
        }
        super.onDestroy();
    }

    /**
     * This may be replaced while the flow runs, as WxThirdOauth.resetCallback does; whichever
     * callback is set when the result arrives receives it.
     */
    public void setThirdLoginCallback(Callback<AuthorizedBean> thirdLoginCallback) {
        mThirdLoginCallback = thirdLoginCallback;
    }

}
