package com.wellatro.news.ui.comment.emotion;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of emotions shown together in a panel: row x column cells a page, each cell size dp wide.
 * With a delete key the last cell of every page is Emotion.DEL and a short last page is filled up
 * with Emotion.NULL. The groups of assets/emotions are read from their emotionGroup.json.
 */
public class EmotionGroup {
    /** res is a file of the app's assets */
    public static final int RES_TYPE_ASSET = 2;

    private String typeName;
    private String typeThumbnail;
    private List<Emotion> emotions = new ArrayList<>();
    private int row = 3;
    private int column = 7;
    private int size = 30;
    private float rowMargin;
    private int resType = RES_TYPE_ASSET;
    private int priority;
    private boolean hasDelete;

    private transient List<Emotion> pagedEmotions;

    private EmotionGroup() {
    }

    public EmotionGroup(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }

    public int getCountPerPage() {
        return row * column;
    }

    public int getPageCount() {
        List<Emotion> list = getEmotions();
        int perPage = getCountPerPage();
        if (list == null || list.isEmpty() || perPage <= 0) {
            return 0;
        }
        return (list.size() + perPage - 1) / perPage;
    }

    /**
     * The emotions page by page: with a delete key, countPerPage - 1 emotions, NULL cells to fill a
     * short last page, then DEL.
     */
    public List<Emotion> getEmotions() {
        if (!hasDelete || emotions == null) {
            return emotions;
        }
        if (pagedEmotions == null) {
            int perPage = getCountPerPage() - 1;
            List<Emotion> paged = new ArrayList<>();
            for (int i = 0; perPage > 0 && i < emotions.size(); i += perPage) {
                int end = Math.min(i + perPage, emotions.size());
                paged.addAll(emotions.subList(i, end));
                for (int k = end - i; k < perPage; k++) {
                    paged.add(Emotion.NULL);
                }
                paged.add(Emotion.DEL);
            }
            pagedEmotions = paged;
        }
        return pagedEmotions;
    }

    /** The emotions themselves, without NULL and DEL cells. */
    List<Emotion> getRawEmotions() {
        return emotions;
    }

    public void setEmotions(List<Emotion> emotions) {
        this.emotions = emotions;
        pagedEmotions = null;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeThumbnail() {
        return typeThumbnail;
    }

    public void setTypeThumbnail(String typeThumbnail) {
        this.typeThumbnail = typeThumbnail;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
        pagedEmotions = null;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
        pagedEmotions = null;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public float getRowMargin() {
        return rowMargin;
    }

    public void setRowMargin(float rowMargin) {
        this.rowMargin = rowMargin;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
