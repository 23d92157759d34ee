package com.platform.account.base.constant

/**
 *
 * @Description:广播返回值
 *
 */
object BroadCastInfo {

    /*==============Installer相关===============*/
    /**
     * 安装成功:1000
     */
    @JvmStatic
    val SUCCESS_1000 = 1000 to "success"

    /**
     * 正在安装: 1001
     */
    @JvmStatic
    val PKG_INSTALLING_1001 = 1001 to "pkg installing"

    /**
     * 修复安装:1002
     */
    @JvmStatic
    val OAPS_RECOVERY_1002 = 1002 to "oaps recovery"

    /**
     * 展示弹窗:1003
     */
    @JvmStatic
    val SHOW_DIALOG_1003 = 1003 to "show dialog"

    /*==============Installer错误码============*/
    /**
     * 未配置:2001
     */
    @JvmStatic
    val PKG_NOT_CONFIG_2001 = 2001 to "pkg not config"

    /**
     * 用户已安装:2002
     */
    @JvmStatic
    val PKG_ALREADY_2002 = 2002 to "pkg already installed"

    /**
     * DP 未下安装包
     */
    @JvmStatic
    val DP_NOT_PKG_2003 = 2003 to "dp do not pkg"

    /**
     * PKG 安装失败
     */
    @JvmStatic
    val PKG_INSTALL_FAIL_2004 = 2004 to "pkg install fail"

    /**
     * 取消安装
     */
    @JvmStatic
    val CANCEL_2005 = 2005 to "cancel"

    /**
     * 安装包未下载
     */
    @JvmStatic
    val PKG_NOT_FOUND_2006 = 2006 to "pkg not found"

    /**
     * bind service失败
     */
    @JvmStatic
    val BIND_SERVICE_FAIL_2007 = 2007 to "bind service fail"

    /**
     * 链接断裂
     */
    @JvmStatic
    val CONNECT_BROKEN_2008 = 2008 to "connect broken"

    /**
     * 查询不到相关包
     */
    @JvmStatic
    val QUERY_BKG_NULL_2009 = 2009 to "query pkg is null"

}
