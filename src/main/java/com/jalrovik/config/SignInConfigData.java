package com.jalrovik.config;

/**
 * The configuration of the sign-in page that the sign-in provider hands out. No caller reads
 * anything of it yet.
 */
public class SignInConfigData {
}
