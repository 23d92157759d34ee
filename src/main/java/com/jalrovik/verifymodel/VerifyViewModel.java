package com.jalrovik.verifymodel;

import com.jalrovik.repository.FindPhoneRepository;

/** The view model of the verify container page (VerifyCompatibleActivity): its find-phone close. */
public class VerifyViewModel extends FindPhoneRepository {
}
