package com.platform.account.base.interfaces;

/**
 * The cloud configuration that the host hands to {@link com.platform.account.base.BizAgent#init}.
 */
public interface ICloudConfig {
}
