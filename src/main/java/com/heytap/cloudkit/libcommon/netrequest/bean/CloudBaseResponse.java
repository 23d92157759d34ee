package com.heytap.cloudkit.libcommon.netrequest.bean;

/**
 * The envelope of every cloud kit server answer: code 200 on success, the data, and the
 * server's message otherwise.
 */
public class CloudBaseResponse<T> {
    public int code;
    public String errmsg;
    public T data;

    @Override
    public String toString() {
        return "CloudBaseResponse{code=" + code + ", errmsg='" + errmsg + "', data=" + data + "}";
    }
}
