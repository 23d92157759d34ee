package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

/**
 * Whether the nickname may be changed now, the rule's message (e.g. how many days between
 * changes), when it may next be changed, and the current nickname the page starts from.
 */
@Keep
public class AcModifyNickNameBean {

    private boolean updateNameEnable;

    private String updateNameRestrictMsg;

    private String nextUpdateTime;

    private String nickName;

    public AcModifyNickNameBean(boolean updateNameEnable, String updateNameRestrictMsg, String nextUpdateTime) {
        this.updateNameEnable = updateNameEnable;
        this.updateNameRestrictMsg = updateNameRestrictMsg;
        this.nextUpdateTime = nextUpdateTime;
    }

    public String getUpdateNameRestrictMsg() {
        return updateNameRestrictMsg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
