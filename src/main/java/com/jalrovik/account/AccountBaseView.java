/*
 * Final subclass of BaseView that adds no members or behaviour of its own.
 */
package com.jalrovik.account;

import com.jalrovik.view.BaseView;

public final class AccountBaseView extends BaseView {

}
