package com.jalrovik.verify;

import android.app.Activity;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.bean.AcVerificationResponse;
import com.platform.account.sign.logout.api.repository.AcLogoutRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * The verification page of a logout scene: the scene's id is the scene name the verification
 * engine knows (as the logout screen sends it), and its URL is asked of the server, synchronously.
 */
public final class VerificationUrlHelper {

    public String getSceneId(String scene) {
        return scene;
    }

    /** The verification page's URL for sceneId, or "" when the server gives none. */
    public String getVerificationUrl(Activity activity, AcSourceInfo sourceInfo, String sceneId) {
        AcNetResponse<AcVerificationResponse, Object> response = new AcLogoutRepository().getVerificationUrl(sceneId, false, sourceInfo);
        if (response.isSuccess() && response.getData() != null && response.getData().verificationUrl != null) {
            return response.getData().verificationUrl;
        }
        return "";
    }
}
