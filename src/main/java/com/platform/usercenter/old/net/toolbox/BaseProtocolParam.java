package com.platform.usercenter.old.net.toolbox;

import com.google.gson.Gson;

/**
 * Request parameters of an old protocol: the fields of the subclass are the JSON body, the op ID
 * picks the service.
 */
public abstract class BaseProtocolParam implements INetParam {
    private static final Gson GSON = new Gson();

    @Override
    public abstract String getUrl();

    protected abstract int getOpID();

    @Override
    public String toJson() {
        return GSON.toJson(this);
    }
}
