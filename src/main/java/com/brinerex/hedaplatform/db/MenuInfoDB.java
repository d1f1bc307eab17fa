/*
 * Realm model for a cached menu entry. Entries form a tree through children, where each child is
 * itself a MenuInfoDB row keyed by its own myId. Because children is a list of links, a child with
 * the same myId as another entry is the same row, and deleting a parent in Realm leaves its child
 * rows in place. It shares several field names with MenuInfo and adds position, isEditable and
 * isAdded.
 */
package com.brinerex.hedaplatform.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 菜单缓存，主键 myId
 */
public class MenuInfoDB extends RealmObject {

    private String _id;

    /**
     * Sort key for display order; nothing here keeps the values unique or contiguous.
     */
    private long position;

    /**
     * Must be set before the first save, because Realm does not let a stored object change its
     * primary key.
     */
    @PrimaryKey
    private String myId;

    private String name;

    private String app;

    private String type;

    private String value;

    private String code;

    private String bagde;

    private String orientation;

    private String token;

    private String remark;

    private String icon;

    private String icon_night;

    /**
     * Defaults to false until set; the setter is setEditable, not setIsEditable.
     */
    private boolean isEditable;

    /**
     * Also false by default.
     */
    private boolean isAdded;

    /**
     * Null on an unmanaged object until set; on a stored object Realm returns an empty list
     * instead.
     */
    private RealmList<MenuInfoDB> children;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getBagde() {
        return bagde;
    }

    public void setBagde(String bagde) {
        this.bagde = bagde;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    public RealmList<MenuInfoDB> getChildren() {
        return children;
    }

    public void setChildren(RealmList<MenuInfoDB> children) {
        this.children = children;
    }
}
