package com.platform.account.api;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 *描述: 国内->海外 对接海外差异化操作
 */
public interface IDiffOverseaOpProvider extends IProvider {
    /**
     * oversea 界面状态
     */
    LiveData getOverseaStatus();

    /**
     * oversea 结果
     */
    LiveData getOverseaResult();

    /**
     * 刷新oversea结果
     */
    void refreshOversea();

    /**
     * 获取oversea 意图
     */
    Intent getOverseaIntent();

    /**
     * 获取oversea 参数
     */
    Bundle getOverseaArguments();

    /**
     * 重置oversea的值
     */
    void resetOversea();

    /**
     * 是否支持海外
     */
    boolean isOverseaEnabled();
}
