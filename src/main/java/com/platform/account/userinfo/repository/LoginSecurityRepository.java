/*
 * Builds the rows of the user info detail page from an already loaded AcUserInfo, without any
 * network or database call. The shared instance turns the user's fields into local service rows
 * and returns them wrapped in LiveData that is already set.
 */
package com.platform.account.userinfo.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.basic.Resource;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.data.ServiceGroup;
import com.platform.account.userinfo.data.ServiceParseInfo;

import java.util.ArrayList;

/**
 * The rows of the user info detail page that come from the stored user info (nickname, real
 * name, gender, birthday, mobile, email); each row carries the stored value as its detail.
 */
public class LoginSecurityRepository {
    private static final LoginSecurityRepository INSTANCE = new LoginSecurityRepository();

    public static LoginSecurityRepository getInstance() {
        return INSTANCE;
    }

    /**
     * userInfo must not be null. The rows come in a fixed order (nickname, real name, sex,
     * birthday, masked mobile, masked email), and the LiveData already holds a success, so an
     * observer gets the list at once.
     */
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(AcUserInfo userInfo, boolean hasProvider, boolean needRefresh) {
        ServiceParseInfo info = new ServiceParseInfo();
        info.serviceItems = new ArrayList<>();
        add(info, ServiceParseInfo.NICK_ITEM, userInfo.getUserName());
        add(info, ServiceParseInfo.NAME_ITEM, userInfo.getRealName());
        add(info, ServiceParseInfo.SEX_ITEM, userInfo.getSex());
        add(info, ServiceParseInfo.BIRTHDAY_ITEM, userInfo.getBirthday());
        add(info, ServiceParseInfo.MOBILE_ITEM, userInfo.getMaskedMobile());
        add(info, ServiceParseInfo.EMAIL_ITEM, userInfo.getMaskedEmail());
        return new MutableLiveData<>(Resource.success(info));
    }

    /**
     * Each row is typed TYPE_LOCAL, carries the given item id and has the stored value as its
     * detail; a null value gives a row whose detail is null.
     */
    private static void add(ServiceParseInfo info, int serviceId, String detail) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = ServiceGroup.TYPE_LOCAL;
        item.serviceItem = new ServiceGroup.ServiceListBean();
        item.serviceItem.serviceId = serviceId;
        item.serviceItem.serviceDetail = detail;
        info.serviceItems.add(item);
    }
}
