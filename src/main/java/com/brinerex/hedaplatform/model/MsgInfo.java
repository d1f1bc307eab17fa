/*
 * A plain message record: time, title, brief, action and route, each a string stored and returned
 * as given by its getter and setter, with no checks or defaults, so each starts as null.
 */
package com.brinerex.hedaplatform.model;

/**
 * 消息
 */
public class MsgInfo {

    /**
     * Stored as text; nothing here parses or checks its format.
     */
    private String time;

    private String title;

    private String brief;

    //link：可跳转
    private String action;

    //跳转路由
    private String todo;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTodo() {
        return todo;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }
}
