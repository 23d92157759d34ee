package com.jalrovik.captcha;

/**
 * Takes the code a passed captcha returns, so that the verify work that asked for it goes on.
 */
public interface CaptchaVerifier {
    void verify(String captchaCode);
}
