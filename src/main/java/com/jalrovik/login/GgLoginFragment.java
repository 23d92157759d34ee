/*
 * Registers a result callback on the activity's registry and launches the Google sign-in intent as
 * soon as the fragment is created. The returned intent is turned into a ThirdOauthResponse and
 * passed to callback, and the fragment then tears itself down. mLauncher links the two steps: the
 * launcher registered in onCreate is the one unregistered when the result arrives.
 */
package com.jalrovik.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.gg.GGThirdOauth;

/**
 * Headless fragment of the Google sign-in: it opens the sign-in intent of GGThirdOauth's client
 * from onCreate, hands the signed-in account (or the error) to callback, then removes itself.
 */
public class GgLoginFragment extends Fragment {

    public Callback<AuthorizedBean> callback;

    private ActivityResultLauncher<Intent> mLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GGThirdOauth oauth = (GGThirdOauth) ThirdOauthManager.getInstance(requireContext())
                .getOauthApi(ThirdOauthType.GG);
        mLauncher = requireActivity().getActivityResultRegistry().register("GGLoginFragment",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The isActiveOauth flag on the shared GGThirdOauth instance is cleared for
                    // every result, success or not, before the result is handled.
                    oauth.isActiveOauth = false;
                    onSignInResult(result.getData());
                });
        mLauncher.launch(oauth.getGgSignInClient().getSignInIntent());
    }

    private void onSignInResult(Intent data) {
        ThirdOauthResponse<AuthorizedBean> response;
        try {
            // getResult throws ApiException when the intent carries no signed-in account, which
            // sends control to the catch below.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            AuthorizedBean bean = new AuthorizedBean();
            bean.setId(account.getId());
            bean.setAccessToken(account.getIdToken());
            bean.setCode(account.getServerAuthCode());
            bean.setName(account.getDisplayName());
            bean.setEmail(account.getEmail());
            bean.setPhotoUrl(account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString());
            response = ThirdOauthResponse.success(bean);
        } catch (ApiException e) {
            LogUtils.e("gg sign in failed: " + e.getStatusCode());
            // CANCELED and status 12501 both count as a cancel; any other code becomes an error
            // response carrying that code and the exception's message.
            response = e.getStatusCode() == CommonStatusCodes.CANCELED || e.getStatusCode() == 12501
                    ? ThirdOauthResponse.cancel() : ThirdOauthResponse.error(e.getStatusCode(), e.getMessage());
        }
        // With no callback set the response is dropped, but the launcher is still unregistered and
        // the fragment still removed.
        if (callback != null) {
            callback.onCallback(response);
        }
        mLauncher.unregister();
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
