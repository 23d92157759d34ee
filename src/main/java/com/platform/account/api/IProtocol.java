/*
 * ARouter service contract that supplies the privacy-policy, user-terms and family-share text
 * strings, some varying by region or country code.
 */
package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IProtocol extends IProvider {

    String getPrivacyPolicyTerm(boolean isChina);

    String getPrivacyPolicyTerm();

    String getUserTerm();

    String getMoreAboutFamilyShare(String countryCode);
}
