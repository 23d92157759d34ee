/*
 * Body of the update-full-name call: the account name and the first and last names, set once
 * through the three-argument constructor and read back only through getters. The no-argument
 * constructor leaves all three null.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Request to set the real name of an account. */
@Keep
public class AcUserFullNameRequest {
    private String accountName;
    private String firstName;
    private String lastName;

    public AcUserFullNameRequest() {
    }

    public AcUserFullNameRequest(String accountName, String firstName, String lastName) {
        this.accountName = accountName;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
