/*
 * Holds the request fields for the face-verification flow as a Serializable value.
 * WbCloudFaceOauth.reqOauth casts its params to this type and copies the fields into the SDK's
 * InputData. The constructor sets eight fields. openApiAppVersion, useMsgBox and verifyMode stay
 * null unless they are assigned directly.
 */
package com.platform.account.third.face.data;

import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class TencentFaceVerifyParam implements Serializable {
    /**
     * A pinned value, so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 6551239019124390486L;
    /**
     * 腾讯参数：faceId
     */
    public String faceId;
    /**
     * 腾讯参数：true横屏 false竖屏
     */
    public Boolean isLandscape;

    /**
     * 腾讯参数：openApiNonce
     */
    public String openApiNonce;
    /**
     * 腾讯参数：openApiSign
     */
    public String openApiSign;
    /**
     * 腾讯参数：openApiAppId
     */
    public String openApiAppId;
    /**
     * 腾讯参数：openApiAppVersion
     */
    public String openApiAppVersion;
    /**
     * 腾讯参数：openApiUserId
     */
    public String openApiUserId;

    /**
     * 腾讯参数：useMsgBox
     */
    public String useMsgBox;
    /**
     * 腾讯参数：keyLicence
     */
    public String keyLicence;
    /**
     * 腾讯参数：verifyMode
     */
    public FaceVerifyStatus.Mode verifyMode;
    /**
     * 腾讯参数：agreementNo
     */
    public String agreementNo;


    public TencentFaceVerifyParam( String faceId, String agreementNo, String openApiAppId,
                                   String openApiNonce, String openApiUserId,
                                  String openApiSign, String keyLicence, boolean isLandscape) {
        this.faceId = faceId;
        this.agreementNo = agreementNo;
        this.openApiAppId = openApiAppId;
        this.openApiNonce = openApiNonce;
        this.openApiUserId = openApiUserId;
        this.openApiSign = openApiSign;
        this.keyLicence = keyLicence;
        // Boxed from a primitive, so instances built here never hold a null isLandscape.
        this.isLandscape = isLandscape;
    }

    /**
     * Stores this object under the key "data"; a reader must use the same key and cast back to
     * TencentFaceVerifyParam.
     */
    public Bundle toBundle() {
        Bundle param = new Bundle();
        param.putSerializable("data", this);
        return param;
    }
}
