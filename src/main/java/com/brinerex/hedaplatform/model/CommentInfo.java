/*
 * Serializable, so it can travel as an Intent or Bundle extra; it holds only the comment text.
 */
package com.brinerex.hedaplatform.model;

import java.io.Serializable;

/**
 * 课件评论
 */
public class CommentInfo implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
