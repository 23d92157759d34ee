/*
 * Works across two launches. The first has no INIT_TYPE: it asks the server through
 * VerifyNameModel to sign a wallet authorisation request, starts the wallet's authorisation and
 * finishes. The second arrives with INIT_TYPE 10 and the wallet's AuthResponse, and sends the auth
 * code through the model. Each failure before the wallet is started, and the end of the second
 * launch, go through answer, which broadcasts a JSON AcVerifyNameResult and closes. Both launches
 * read the calling package from verify_name_package.
 */
package com.platform.account.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.wallet.api.bean.AcVerifyAuthResponse;
import com.platform.account.wallet.api.bean.AcVerifyNameResult;
import com.platform.account.wallet.bean.NameVerifyInfoBean;
import com.platform.account.wallet.utils.ThirdType;
import com.platform.account.wallet.viewmodel.VerifyNameModel;

/**
 * The wallet real-name page (action com.usercenter.action.activity.START_WALLET_REAL_NAME): checks
 * the account with preVerifyInfo and asks the wallet for authorisation, the state carrying
 * verify_name_need_face and verify_name_package; on the wallet's answer (INIT_TYPE 10, through
 * JalroVikApiActivity) it sends the auth code with nameVerifyInfo, broadcasts the result to that
 * package as RESULT_FOR_START_WALLET_REAL_NAME and closes.
 */
public class VerifyMainActivity extends AppCompatActivity {
    /**
     * The INIT_TYPE value of the second launch, the one that carries the wallet's answer.
     */
    private static final int INIT_TYPE_WALLET_RESP = 10;
    private static final String SCOPE = "real_name";
    private VerifyNameModel mModel;
    private String mPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new ViewModelProvider(this).get(VerifyNameModel.class);
        mPackage = getIntent().getStringExtra("verify_name_package");
        // Any other INIT_TYPE, or a missing one (default 0), is treated as a fresh request to the
        // wallet.
        if (getIntent().getIntExtra("INIT_TYPE", 0) == INIT_TYPE_WALLET_RESP) {
            onWalletResp((AcVerifyAuthResponse) getIntent().getSerializableExtra("AuthResponse"));
        } else {
            askWallet();
        }
    }

    private void askWallet() {
        // When this yields null, the state carries no source package.
        AcSourceInfo source = JsonUtils.fromJson(AcSourceInfo.class, getIntent().getStringExtra("verify_name_source"));
        // The same state string is sent to the server for signing and then to the wallet. It holds
        // the face flag, the calling package and the source package.
        String state = JsonUtils.toJson(new AcVerifyAuthResponse.WalletStateBean(
                getIntent().getBooleanExtra("verify_name_need_face", false), mPackage,
                source == null ? null : source.getPackageName()));
        mModel.preVerifyInfo(SCOPE, state, ThirdType.WALLET.name(), mPackage).observe(this, response -> {
            // A failed call, or a call with no data, is reported with the server's code as a
            // string and an empty next-process token.
            if (!response.isSuccess() || response.getData() == null) {
                answer(new AcVerifyNameResult(String.valueOf(response.getCode()), response.getMessage(), ""));
                return;
            }
            // The server's sign and timeStamp go with the wallet request. The wallet's answer
            // arrives in a new launch through JalroVikApiActivity, so this instance finishes
            // without broadcasting.
            JalroVikAuthApi.authorize(this, JalroVikApiActivity.class, SCOPE, state,
                    response.getData().sign, response.getData().timeStamp);
            finish();
        });
    }

    private void onWalletResp(AcVerifyAuthResponse resp) {
        // With no auth code, the wallet's own code and message go back to the caller unchanged.
        if (TextUtils.isEmpty(resp.authCode)) {
            answer(new AcVerifyNameResult(resp.code, resp.message, ""));
            return;
        }
        mModel.nameVerifyInfo(resp.authCode, ThirdType.WALLET.name(), mPackage).observe(this, response -> {
            NameVerifyInfoBean.VerifyNameStatusResponse data = response.getData();
            // The server's code and message are always passed on. The next-process token is set
            // only when the server returned error data, and is an empty string otherwise.
            answer(new AcVerifyNameResult(String.valueOf(response.getCode()), response.getMessage(),
                    data == null || data.errorData == null ? "" : data.errorData.nextProcessToken));
        });
    }

    private void answer(AcVerifyNameResult result) {
        // setPackage limits the broadcast to the calling package; a null package leaves it
        // unrestricted.
        sendBroadcast(new Intent("RESULT_FOR_START_WALLET_REAL_NAME").setPackage(mPackage)
                .putExtra("WALLET_EXTRA_JSON", JsonUtils.toJson(result)));
        finish();
    }
}
