package com.jalrovik.client;

import android.content.Context;

import com.jalrovik.net.NetConfig;

import java.util.List;

import okhttp3.Interceptor;

/** What the account network client is built from. */
public final class NetClientConfig {
    public Context context;
    public List<Interceptor> interceptors;
    public NetConfig netConfig;
}
