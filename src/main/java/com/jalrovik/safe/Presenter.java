package com.jalrovik.safe;

import com.jalrovik.response.ResponseCallback;

/** Sends an old safe-verification step's code requests; a null result means a network failure. */
public interface Presenter {
    void getVerificationCode(String processToken, String operateType, ResponseCallback callback,
                             String accessToken, String packageName);

    void validateVerificationCode(String processToken, String operateType, String code,
                                  ResponseCallback callback, String accessToken, String packageName);
}
