package com.jalrovik.validate;

import com.jalrovik.response.ResponseCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * Receives the result of a safe-verification check (password or code); null stands for a failed
 * request.
 */
public interface ValidateResultCallback extends ResponseCallback<CommonResponse> {
}
