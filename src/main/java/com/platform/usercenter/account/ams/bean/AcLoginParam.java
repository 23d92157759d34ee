package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The sign-in params another app hands with an auth call (the "loginRequest" of its params JSON);
 * they travel unchanged with the sign-in screen's source extras.
 */
@Keep
public class AcLoginParam implements Serializable {
}
