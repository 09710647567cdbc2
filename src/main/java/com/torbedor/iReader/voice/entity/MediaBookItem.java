package com.torbedor.iReader.voice.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An audio book's details as kept in its album.info file.
 */
public class MediaBookItem {

    @JSONField(name = "chapterCount")
    public int mChapterCount;
}
