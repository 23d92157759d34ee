package com.platform.account.security.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

/**
 * @Description: Repository抽象接口类，给上层提供统一的数据接口
 */
public interface ILoginSecurityRepository {
    /**
     * 获取支持登录安全的服务器列表参数
     *
     * @param userToken 用户令牌
     * @param location  请求页面位置
     */
    AcApiResponse<ServiceListResultBean> queryServiceList(Map<String, String> param, String userToken, String location);

    /**
     * 获取指纹开关和锁屏密码开关状态
     *
     * @param isBiometricClear 是否查询指纹开关 true|false
     * @param isLockScreenClear 是否查询锁屏密码开关 true|false
     * @param userToken 用户令牌
     */
    AcApiResponse<BiometricBean.Response> getBiometricList(boolean isBiometricClear, boolean isLockScreenClear, String userToken);

    /**
     * 获取指纹验证SDK的参数
     *
     * @param userToken 用户令牌
     */
    AcApiResponse<BiometricVerifySDKBean.Response> getVerifyInfo(String userToken);

    /**
     * 获取绑定指纹签名时候需要的参数
     *
     * @param ticketNo  业务请求票据
     * @param userToken 用户令牌
     */
    AcApiResponse<BiometricBindingBean.Response> getBindingInfo(String ticketNo, String userToken);

    /**
     * 调用编辑指纹开关或者锁屏密码开关接口更新相关业务值
     *
     * @param ticketNo           业务请求票据[非SDK验签]
     * @param resultType         调用指纹SDK的返回值或者状态
     * @param algorithmName      客户端加密算法
     * @param userToken          用户令牌
     * @param biometricEncrypted 加密数据 [指纹sdk加密]
     * @param provenance         来源
     * @param type               Biometric(1, "指纹开关"), ScreenLock(2, "锁屏密码开关")
     */
    AcApiResponse<BiometricUpdateBean.Response> updateBiometricInfo(String userToken,
                                                                    String ticketNo, String resultType, String algorithmName,
                                                                    String biometricEncrypted, String provenance, String type);

    /**
     * 登录设备记录
     */
    AcNetResponse<OnlineBean, Object> queryOnlineData(AcSourceInfo info);

    /**
     * get登录设备详情
     */
    AcApiResponse<LoginRecordEntity> getLoginRecodeDetails(String userToken, String deviceInfo);

    /**
     * 登录设备管理列表
     */
    AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> getLoginRecodeList(String userToken);

    /**
     * 获取设备码
     */
    AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(Map<String, String> param, AcSourceInfo info);


    /**
     * Drops the account's local record of a screen-lock binding of this type.
     */
    void removeBiometricInfo(String ssoid, String type);
}
