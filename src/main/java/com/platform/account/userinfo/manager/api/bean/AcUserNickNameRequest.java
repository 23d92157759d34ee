/*
 * Body of the update-nick-name call, pairing the current user name with the wanted nickname. The
 * constructor takes the user name first, so swapping the arguments sends the wrong values.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Request to change the nickname; userName is the current one. */
@Keep
public class AcUserNickNameRequest {
    private String userName;
    private String nickName;

    public AcUserNickNameRequest() {
    }

    public AcUserNickNameRequest(String userName, String nickName) {
        this.userName = userName;
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }
}
