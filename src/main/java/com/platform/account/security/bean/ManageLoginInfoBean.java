/*
 * Groups the shapes used to manage login information. Two result holders expose public fields for
 * online devices, login records and old-device policy. A Request is signed over a user token.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.account.security.entity.ClientLoginRecordEntity;
import com.platform.account.security.entity.LoginDeviceEntity;
import com.platform.account.security.entity.LoginOldDeviceEntity;
import com.platform.account.security.entity.LoginRecordEntity;

import java.util.List;

@Keep
public class ManageLoginInfoBean {

    /**
     * Same as GetLoginInfoResult, except its records are ClientLoginRecordEntity rather than
     * LoginRecordEntity.
     */
    @Keep
    public static class ClientLoginInfoResult {
        // 登录设备
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
        // 登录记录
        public List<ClientLoginRecordEntity> loginRecords;
        // 老设备策略信息
        public LoginOldDeviceEntity oldDeviceInfo;
    }

    @Keep
    public static class GetLoginInfoResult {
        // 登录设备
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
        // 登录记录
        public List<LoginRecordEntity> loginRecords;

        public LoginOldDeviceEntity oldDeviceInfo;
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        // 用户临时票据
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Signs after the token is stored, so sign sees its final value.
            super.sign(this);
        }
    }

}
