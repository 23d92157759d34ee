/*
 * Declares no methods. FindPhoneLogoutControl.MessengerHandler implements it.
 */
package com.jalrovik.findphone2;

public interface PlainCallback {
}
