package com.jalrovik.loginbase;

/**
 * Marks a login/register page that shows the loading layer until its main content is in place.
 */
public interface LoadingPage {
}
