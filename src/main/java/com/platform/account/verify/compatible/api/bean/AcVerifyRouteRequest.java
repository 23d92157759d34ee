/*
 * Request body holding only a scene id; @Keep stops code shrinking from renaming or removing the
 * class or its field.
 */
package com.platform.account.verify.compatible.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyRouteRequest {

    private String sceneId;

    public AcVerifyRouteRequest(String sceneId) {
        this.sceneId = sceneId;
    }
}
