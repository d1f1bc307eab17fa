/*
 * Serializable record of one course item: its content and tags, audio and background addresses,
 * like and comment counts, creator and tenant details, timestamps, four boolean flags and a list
 * of comments. It relies on default Java serialization, so every field type must also be
 * Serializable, CommentInfo inside commentList included, or writing the object fails. Order, times
 * and identifiers are kept as strings, not as parsed numbers or dates.
 */
package com.brinerex.hedaplatform.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives the version from the class's members, so adding,
 * removing or retyping a field makes copies serialized earlier unreadable.
 */
public class TCVideoInfo implements Serializable {

    private String id;
    //课件内容
    private String courseContent;
    //课件标签
    private String courseTags;
    //音频地址
    private String courseUrl;
    //音频标识
    private String courseSign;
    //课程顺序号
    private String courseOrder;
    //课件音频主键
    private String courseAudioId;
    //课件音频名称
    private String courseAudioName;
    //课件音频地址
    private String courseAudioUrl;
    //课件背景
    private String courseBackground;
    //课件点赞点赞数量
    private int courseLikeCount;
    //课件评论数量
    private int courseCommentCount;
    //创建用户主键
    private String createUserId;
    //创建用户名称
    private String createUserName;
    //创建用户单位
    private String createCom;
    //创建用户所属组织机构
    private String createOrgName;
    //创建用户头像
    private String createAvatar;
    //创建租户主键
    private String createTenantId;
    //创建租户编号
    private String createTenantNo;
    //创建时间
    private String createTime;
    //更新时间
    private String updateTime;
    //标识字段
    private boolean deleted;

    /**
     * Like focused below, this flag starts false and changes only through its setter; nothing in
     * the class derives it from other fields.
     */
    private boolean prised;

    private boolean focused;
    //课件评论
    private List<CommentInfo> commentList;
    //课程是否被当前用户收藏
    private boolean isCollect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseContent() {
        return courseContent;
    }

    public void setCourseContent(String courseContent) {
        this.courseContent = courseContent;
    }

    public String getCourseTags() {
        return courseTags;
    }

    public void setCourseTags(String courseTags) {
        this.courseTags = courseTags;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public String getCourseSign() {
        return courseSign;
    }

    public void setCourseSign(String courseSign) {
        this.courseSign = courseSign;
    }

    /**
     * courseOrder is text, so sorting by it compares characters: "10" sorts before "9" unless
     * values are padded or parsed first.
     */
    public String getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(String courseOrder) {
        this.courseOrder = courseOrder;
    }

    public String getCourseAudioId() {
        return courseAudioId;
    }

    public void setCourseAudioId(String courseAudioId) {
        this.courseAudioId = courseAudioId;
    }

    public String getCourseAudioName() {
        return courseAudioName;
    }

    public void setCourseAudioName(String courseAudioName) {
        this.courseAudioName = courseAudioName;
    }

    public String getCourseAudioUrl() {
        return courseAudioUrl;
    }

    public void setCourseAudioUrl(String courseAudioUrl) {
        this.courseAudioUrl = courseAudioUrl;
    }

    public String getCourseBackground() {
        return courseBackground;
    }

    public void setCourseBackground(String courseBackground) {
        this.courseBackground = courseBackground;
    }

    /**
     * Counts are plain ints that start at 0; nothing here stops a negative value or ties the
     * comment count to the size of commentList.
     */
    public int getCourseLikeCount() {
        return courseLikeCount;
    }

    public void setCourseLikeCount(int courseLikeCount) {
        this.courseLikeCount = courseLikeCount;
    }

    public int getCourseCommentCount() {
        return courseCommentCount;
    }

    public void setCourseCommentCount(int courseCommentCount) {
        this.courseCommentCount = courseCommentCount;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateCom() {
        return createCom;
    }

    public void setCreateCom(String createCom) {
        this.createCom = createCom;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public String getCreateAvatar() {
        return createAvatar;
    }

    public void setCreateAvatar(String createAvatar) {
        this.createAvatar = createAvatar;
    }

    public String getCreateTenantId() {
        return createTenantId;
    }

    public void setCreateTenantId(String createTenantId) {
        this.createTenantId = createTenantId;
    }

    public String getCreateTenantNo() {
        return createTenantNo;
    }

    public void setCreateTenantNo(String createTenantNo) {
        this.createTenantNo = createTenantNo;
    }

    /**
     * createTime and updateTime are unparsed strings; the class neither validates their format nor
     * compares them.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * deleted is only a flag on the record itself; setting it removes nothing.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isPrised() {
        return prised;
    }

    public void setPrised(boolean prised) {
        this.prised = prised;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Returns the stored list itself, which is null until set; changes made through it alter this
     * object.
     */
    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    /**
     * The accessors follow the boolean bean pattern for a property named collect, while the field
     * is named isCollect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    /**
     * The parameter is named collect, so the plain assignment reaches the field isCollect without
     * this.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
