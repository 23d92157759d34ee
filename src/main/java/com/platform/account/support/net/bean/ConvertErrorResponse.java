package com.platform.account.support.net.bean;

/**
 * Turns an answer that carries typed error data into a plain {@link AcApiResponse}: a success
 * keeps its data, and a failure becomes whatever {@link #convert} makes of its code, message and
 * error data.
 */
public abstract class ConvertErrorResponse<T, E> {

    public abstract AcApiResponse<T> convert(int errorCode, String errorMessage, E errorData);

    public AcApiResponse<T> parseErrorResponse(AcApiResponseAndError<T, E> response) {
        if (response == null) {
            return convert(-1, "response is null", null);
        }
        if (response.isSuccess()) {
            return AcApiResponse.createSucceed(response.getData());
        }
        AcApiResponseAndError.ErrorResp<E> error = response.getError();
        if (error == null) {
            return convert(response.code, response.message, null);
        }
        return convert(error.getCode() != 0 ? error.getCode() : response.code,
                error.getMessage() != null ? error.getMessage() : response.message, error.getErrorData());
    }
}
