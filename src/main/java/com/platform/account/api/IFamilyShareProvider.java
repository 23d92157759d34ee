/*
 * ARouter service contract for asking, by account, about family-share invites, with an Integer
 * result delivered through a callback.
 */
package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.callback.FamilyCallback;

public interface IFamilyShareProvider extends IProvider {
    void queryFamilyInvite(String account, FamilyCallback<Integer> callback);
}
