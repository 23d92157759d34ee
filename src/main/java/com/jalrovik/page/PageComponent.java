package com.jalrovik.page;

/**
 * A part that a page declares beside its main fragment (see AccountSignInBaseActivity
 * getPageComponents); no page of this version declares one.
 */
public interface PageComponent {
}
