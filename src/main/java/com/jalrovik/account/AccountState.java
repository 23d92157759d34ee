package com.jalrovik.account;

/**
 * The sign-in or user-info state that one account module hands to another through the provider
 * interfaces. No module reads anything of it yet.
 */
public class AccountState {
}
