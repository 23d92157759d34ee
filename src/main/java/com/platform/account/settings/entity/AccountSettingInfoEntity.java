/*
 * Holds one row of the settings page as loaded from the server: display text, link and route,
 * whether login is needed, whether an arrow shows, and the row's position type within its group.
 * The four POSITION_TYPE constants name values for positionType, which defaults to
 * POSITION_TYPE_NORMAL.
 */
package com.platform.account.settings.entity;

import com.platform.account.linkinfo.AcLinkInfoResponse;

public class AccountSettingInfoEntity {

    /**
     * 默认类型
     */
    public static final int POSITION_TYPE_NORMAL = 0;

    /**
     * 第一项
     */
    public static final int POSITION_TYPE_FIRST = 1;

    /**
     * 最后一项
     */
    public static final int POSITION_TYPE_LAST = 2;

    /**
     * 单独一项
     */
    public static final int POSITION_TYPE_SINGLE = 3;

    /**
     * 内容
     */
    private String content;

    /**
     *跳转信息
     */
    private AcLinkInfoResponse linkInfo;

    /**
     * 是否需要登录
     */
    private boolean needLogin;

    /**
     * 处于当前组的位置类型
     */
    private int positionType = POSITION_TYPE_NORMAL;

    /**
     * 设置项id
     */
    private int settingsId;

    /**
     * 是否显示箭头
     */
    private boolean showArrow;

    /**
     * 点击事件类型
     */
    private String swipingType;

    /**
     * 标题
     */
    private String title;

    /**
     * 路由
     */
    private String url;



    public String getContent(){ return this.content;}
    public void setContent(String v){ this.content=v;}

    public AcLinkInfoResponse getLinkInfo(){ return this.linkInfo;}
    public void setLinkInfo(AcLinkInfoResponse v){ this.linkInfo=v;}

    /**
     * Defaults to false until set.
     */
    public boolean isNeedLogin(){ return this.needLogin;}
    public void setNeedLogin(boolean v){ this.needLogin=v;}

    public int getPositionType(){ return this.positionType;}
    /**
     * Any int is stored as given; the setter does not restrict the value to the four POSITION_TYPE
     * constants.
     */
    public void setPositionType(int v){ this.positionType=v;}

    public int getSettingsId(){ return this.settingsId;}
    public void setSettingsId(int v){ this.settingsId=v;}

    /**
     * Defaults to false until set.
     */
    public boolean isShowArrow(){ return this.showArrow;}
    public void setShowArrow(boolean v){ this.showArrow=v;}

    public String getSwipingType(){ return this.swipingType;}
    public void setSwipingType(String v){ this.swipingType=v;}

    public String getTitle(){ return this.title;}
    public void setTitle(String v){ this.title=v;}

    public String getUrl(){ return this.url;}
    public void setUrl(String v){ this.url=v;}

}
