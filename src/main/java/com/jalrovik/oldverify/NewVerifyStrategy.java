package com.jalrovik.oldverify;

import com.jalrovik.repository.FindPhoneRepository;
import com.jalrovik.strategy.BaseStrategy;

import java.util.List;

/**
 * The verification on the server's verify page (a web container) that VerifyCompatibleActivity
 * takes when the route gives a verification URL; OldVerifyStrategy is the native one.
 */
public final class NewVerifyStrategy extends BaseStrategy {
    /** The keys of the page's answer that are read (ticket first). */
    public List<String> keys;
    public FindPhoneRepository repository;

    public NewVerifyStrategy() {
        super(1);
    }

    @Override
    public final String getVerifyScene() {
        return "verify_web";
    }
}
