/*
 * Immutable pair of a type and a URL, both fixed at construction and read back through getters.
 */
package com.platform.account.userinfo.data;

/**
 * 用于解绑登录回调启动页面的数据
 */
public class UnBindBean {

    private final String mType;
    private final String mUrl;

    public UnBindBean(String type, String url){
        mType = type;
        mUrl = url;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

}
