/*
 * Immutable result of an API call that carries a response code, optional data and an error object,
 * with equality based on all three. The factories build either error results with no data or
 * success results whose error is LineApiError.c. Callers are expected to test isSuccess before
 * calling getData, which throws when data is null.
 */
package com.jalrovik.linesdk;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

import java.util.NoSuchElementException;

public final class ApiResponse<R> {

    /**
     * Shared success instance with no data. ofData(null) returns it cast to the caller's type,
     * which is harmless because it holds no value of R.
     */
    public static final ApiResponse<?> EMPTY = new ApiResponse<>(LineApiResponseCode.SUCCESS, null, LineApiError.c);

    public final LineApiResponseCode code;

    public final R data;

    public final LineApiError error;

    public ApiResponse(LineApiResponseCode STATUS_CODE_SUCCESS, R responseData, LineApiError NO_ERROR) {
        this.code = STATUS_CODE_SUCCESS;
        this.data = responseData;
        this.error = NO_ERROR;
    }

    public static <T> ApiResponse<T> ofError(LineApiResponseCode errorCode, LineApiError error) {
        return new ApiResponse<>(errorCode, null, error);
    }

    /**
     * A null argument yields the shared EMPTY instance rather than a new object, so every empty
     * success result is the same reference.
     */
    public static <T> ApiResponse<T> ofData(T obj) {
        if (obj == null) {
            return (ApiResponse<T>) EMPTY;
        } else {
            return new ApiResponse<>(LineApiResponseCode.SUCCESS, obj, LineApiError.c);
        }
    }

    /**
     * Also throws for a successful result with no data, such as EMPTY, so isSuccess alone does not
     * guarantee that getData returns.
     */
    public final R getData() {
        if (data == null) {
            throw new NoSuchElementException("response data is null. Please check result by isSuccess before.");
        }
        return data;
    }

    public final boolean isSuccess() {
        return code == LineApiResponseCode.SUCCESS;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || ApiResponse.class != obj.getClass()) return false;

        ApiResponse that = (ApiResponse) obj;

        // Codes are enum constants, so identity comparison is enough here.
        if (this.code != that.code) return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        // The error takes part in equality, so two responses that differ only in their error
        // objects are unequal.
        return error.equals(that.error);
    }

    @Override
    public final int hashCode() {
        int result = code.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + error.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "LineApiResponse{" +
                "errorData=" + error +
                ", responseCode=" + code +
                ", responseData=" + data +
                '}';
    }
}
