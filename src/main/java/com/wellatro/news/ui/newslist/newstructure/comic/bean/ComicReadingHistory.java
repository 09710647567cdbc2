package com.wellatro.news.ui.newslist.newstructure.comic.bean;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One row of the comic reading history: the album and the chapter last read in it. Two records
 * are equal when they are for the same album.
 */
@Entity
public class ComicReadingHistory {

    @Id
    private String albumId;
    private String docId;
    private String title;
    private String cover_h;
    private String cover_v;
    private String type;
    private String author;
    private String reading_chapter_id;
    private String reading_chapter_url;
    private int reading_chapter_order_num;
    private long last_reading_time;

    public ComicReadingHistory(String albumId, String docId, String title, String cover_h, String cover_v, String type, String author, String reading_chapter_id, String reading_chapter_url, int reading_chapter_order_num, long last_reading_time) {
        this.albumId = albumId;
        this.docId = docId;
        this.title = title;
        this.cover_h = cover_h;
        this.cover_v = cover_v;
        this.type = type;
        this.author = author;
        this.reading_chapter_id = reading_chapter_id;
        this.reading_chapter_url = reading_chapter_url;
        this.reading_chapter_order_num = reading_chapter_order_num;
        this.last_reading_time = last_reading_time;
    }

    public ComicReadingHistory() {
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_h() {
        return cover_h;
    }

    public void setCover_h(String cover_h) {
        this.cover_h = cover_h;
    }

    public String getCover_v() {
        return cover_v;
    }

    public void setCover_v(String cover_v) {
        this.cover_v = cover_v;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReading_chapter_id() {
        return reading_chapter_id;
    }

    public void setReading_chapter_id(String reading_chapter_id) {
        this.reading_chapter_id = reading_chapter_id;
    }

    public String getReading_chapter_url() {
        return reading_chapter_url;
    }

    public void setReading_chapter_url(String reading_chapter_url) {
        this.reading_chapter_url = reading_chapter_url;
    }

    public int getReading_chapter_order_num() {
        return reading_chapter_order_num;
    }

    public void setReading_chapter_order_num(int reading_chapter_order_num) {
        this.reading_chapter_order_num = reading_chapter_order_num;
    }

    public long getLast_reading_time() {
        return last_reading_time;
    }

    public void setLast_reading_time(long last_reading_time) {
        this.last_reading_time = last_reading_time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComicReadingHistory)) {
            return false;
        }
        return TextUtils.equals(albumId, ((ComicReadingHistory) o).albumId);
    }

    @Override
    public int hashCode() {
        return albumId == null ? 0 : albumId.hashCode();
    }
}
