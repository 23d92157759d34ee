package com.platform.account.userinfo.data;

/**
 * The header entry of the user centre home list: the signed-in user's name, account and avatar.
 */
public class AcUserCenterHeaderItemBean extends AcUserCenterListItemBean {
    public String ssoid;
    public String userName;
    public String accountName;
    public String avatarUrl;
    public String omojiBgUrl;
    public boolean isShowOmojiBg;
    public boolean isLogin;

    public AcUserCenterHeaderItemBean(int itemId, int index) {
        super(itemId, index);
    }
}
