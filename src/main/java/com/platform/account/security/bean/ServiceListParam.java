/*
 * Signed request parameters for the service list. It takes a user token and a page location, and
 * adds the device IMEI only when DeviceUtil.isExp() is false.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.account.base.utils.os.DeviceUtil;

@Keep
public class ServiceListParam extends BaseBizkRequestBean<ServiceListParam> {
    // 用户临时票据
    private String userToken;
    // 请求页面位置
    private String location;
    // 设备IMEI码
    private String imei;

    public ServiceListParam(String userToken, String location) {
        this.userToken = userToken;
        this.location = location;
        // When isExp returns true, imei stays null. Otherwise it is read through the app context
        // from BizAgent, before signing.
        if(!DeviceUtil.isExp()){
            this.imei = DeviceUtil.getImei(BizAgent.getInstance().getAppContext());
        }
        super.sign(this);
    }
}
