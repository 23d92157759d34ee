/*
 * Holds one private guide-scene string set by the constructor, with no getter.
 */
package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

@Keep
public class AcInformationParam {

    private String guideScene;

    public AcInformationParam(String guideScene) {
        this.guideScene = guideScene;
    }
}
