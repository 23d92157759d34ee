/*
 * Turns an integer executor type received over IPC into a new executor for this sign-in module,
 * building a fresh instance on every call. Only the auth executor is given the Context, and a type
 * it does not know yields null instead of an exception.
 */
package com.platform.account.sign.ipc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.account.ipc.IAcIpcExecutorFactory;
import com.platform.account.sign.ipc.auth.AuthExecutor;
import com.platform.account.sign.ipc.movehome.GetEncryptGuidExecutor;
import com.platform.account.sign.ipc.movehome.SaveLoginTicketExecutor;
import com.platform.account.sign.ipc.movehome.TicketLoginExecutor;
import com.platform.account.sign.ipc.oauth.OAuthExecutor;

/**
 * @Description ipc服务执行器工厂，负责创建该模块的ipc执行器
 */
public class AcSignInIpcFactory implements IAcIpcExecutorFactory {

    @Nullable
    @Override
    public IAcIpcExecutor create(Context context, @NonNull int executorType) {
        // The types are negative codes from -1001 to -1006, but not every value in that span is
        // handled. Callers must treat a null return as an unsupported type.
        switch (executorType) {
            // 授权，主流程
            case -1001: {
                return new AuthExecutor(context);
            }
            // OAuth
            case -1003: {
                return new OAuthExecutor();
            }
            // 保存登录ticket
            case -1004: {
                return new SaveLoginTicketExecutor();
            }
            // ticket登录
            case -1005: {
                return new TicketLoginExecutor();
            }
            // 获取加密guid
            case -1006: {
                return new GetEncryptGuidExecutor();
            }
            default: {
                return null;
            }
        }
    }
}
