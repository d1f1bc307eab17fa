/*
 * Menu node as received, forming a tree where each child is another MenuInfo with its own
 * children. The fields marked local hold UI state on the same object, so replacing the list with
 * fresh data resets expand to false and bagde to null.
 */
package com.brinerex.hedaplatform.model;

import java.util.List;

/**
 * 菜单信息
 */
public class MenuInfo {

    private String _id;

    private String aid;

    private String name;

    /**
     * 路由，如 app!url?/static/apps/index.html?load=disk&（见 StringUtils.getAppCode/getAppUrl）
     */
    private String value;

    private String code;

    private String icon;

    /**
     * Nothing here chooses between icon and icon_night.
     */
    private String icon_night;

    private String remark;

    //角标（本地）
    private String bagde;

    /**
     * Null unless set, so a leaf may have no list at all; check for null before walking it.
     */
    private List<MenuInfo> children;

    //是否展开（本地）
    private boolean expand;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_night() {
        return icon_night;
    }

    public void setIcon_night(String icon_night) {
        this.icon_night = icon_night;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBagde() {
        return bagde;
    }

    public void setBagde(String bagde) {
        this.bagde = bagde;
    }

    public List<MenuInfo> getChildren() {
        return children;
    }

    public void setChildren(List<MenuInfo> children) {
        this.children = children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
