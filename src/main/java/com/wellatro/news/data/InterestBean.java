package com.wellatro.news.data;

import java.io.Serializable;

/**
 * An interest the user can pick on the interest screens and cards: its id and name, its type,
 * the picture (a URL or bundled resources for normal and selected state) and whether it is
 * picked.
 */
public class InterestBean implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private String type;
    private String imgUrl;
    private int resId;
    private int resHighId;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResHighId() {
        return resHighId;
    }

    public void setResHighId(int resHighId) {
        this.resHighId = resHighId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A shallow copy, so a screen can change the selection of its copies only. Returns null when
     * the copy fails.
     */
    @Override
    public InterestBean clone() {
        try {
            return (InterestBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
