package com.platform.account.api;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;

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

    /**
     * Whether the calling app already holds the op authorization
     */
    boolean isOpAuth(String pkgName);

    /**
     * The page that asks the user for the op authorization of the caller
     */
    Intent getOnPlusAuthIntent(AcSourceInfo sourceInfo);

    /**
     * Asks for the business authorization of the calling app; true when it is granted
     */
    LiveData<Resource<Boolean>> obtainBusinessAuthorisedResult(FragmentActivity activity, String pkName);
}
