package com.platform.account.configcenter.api.bean;

/** The outcome of one config centre update: the data on success, else the reason. */
public final class ConfigCommonResponse<T> {
    public final boolean success;
    public final T data;
    public final String message;

    private ConfigCommonResponse(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> ConfigCommonResponse<T> success(T data) {
        return new ConfigCommonResponse<>(true, data, "");
    }

    public static <T> ConfigCommonResponse<T> error(String message) {
        return new ConfigCommonResponse<>(false, null, message);
    }
}
