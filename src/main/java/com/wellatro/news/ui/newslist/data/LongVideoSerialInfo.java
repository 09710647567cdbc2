/*
 * Holds a video record as a mutable, serializable bean: each field is private and has a plain
 * getter and setter with no checks, conversion or defaults beyond Java's own, so ints start at 0,
 * booleans at false, and strings and arrays at null. Nothing here parses or builds the object.
 * Callers fill it and read it back only through these accessors. No serialVersionUID is declared,
 * so Java derives one from the class shape. Adding, removing or retyping a field changes that
 * value, and copies serialized under the old shape will then fail to deserialize.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

public class LongVideoSerialInfo implements Serializable {
    private String date;
    private String dsource;
    /**
     * Like v_height, this stays 0 when never set, so any division by it needs a zero check first.
     */
    private int v_width;
    /**
     * The array fields image_urls, upload_images, upload_images_v and video_urls are stored and
     * returned by reference. A caller that edits a returned array edits this object's state too.
     */
    private String[] image_urls;
    private String source;
    private String author_dtype;
    private String title;
    /**
     * duration and duration_mins are independent ints; no accessor converts between them or keeps
     * them consistent.
     */
    private int duration;
    private int mtype;
    private String video_url;
    private String youku_video_id;
    private String vsct;
    private String from;
    private String text;
    private String summary;
    private int v_height;
    private String vct;
    private String youku_app_play_link;
    private int dtype;
    /**
     * A plain int with no range check; an unset sequence reads as 0.
     */
    private int serial_sequence;
    private String[] upload_images;
    private String url;
    private String video_type;
    private boolean b_native;
    private int duration_mins;
    private String ctype;
    private String video_album_category;
    private String[] video_urls;
    private String category;
    private String[] upload_images_v;
    /**
     * Kept as a String, not a number, so callers must parse it themselves and handle null or
     * non-numeric text.
     */
    private String play_times;
    private boolean auth;
    private boolean is_gov;
    private String content_type;
    private boolean b_political;
    private String docid;
    private String wemedia_id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDsource() {
        return dsource;
    }

    public void setDsource(String dsource) {
        this.dsource = dsource;
    }

    public int getV_width() {
        return v_width;
    }

    public void setV_width(int v_width) {
        this.v_width = v_width;
    }

    public String[] getImage_urls() {
        return image_urls;
    }

    /**
     * The caller's array itself is stored, not a copy, so later changes the caller makes to it
     * show through getImage_urls.
     */
    public void setImage_urls(String[] image_urls) {
        this.image_urls = image_urls;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor_dtype() {
        return author_dtype;
    }

    public void setAuthor_dtype(String author_dtype) {
        this.author_dtype = author_dtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getYouku_video_id() {
        return youku_video_id;
    }

    public void setYouku_video_id(String youku_video_id) {
        this.youku_video_id = youku_video_id;
    }

    public String getVsct() {
        return vsct;
    }

    public void setVsct(String vsct) {
        this.vsct = vsct;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getV_height() {
        return v_height;
    }

    public void setV_height(int v_height) {
        this.v_height = v_height;
    }

    public String getVct() {
        return vct;
    }

    public void setVct(String vct) {
        this.vct = vct;
    }

    public String getYouku_app_play_link() {
        return youku_app_play_link;
    }

    public void setYouku_app_play_link(String youku_app_play_link) {
        this.youku_app_play_link = youku_app_play_link;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public int getSerial_sequence() {
        return serial_sequence;
    }

    public void setSerial_sequence(int serial_sequence) {
        this.serial_sequence = serial_sequence;
    }

    public String[] getUpload_images() {
        return upload_images;
    }

    public void setUpload_images(String[] upload_images) {
        this.upload_images = upload_images;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    /**
     * Boolean accessors put the is prefix in front of the field name as it stands, which gives
     * names such as isB_native and isIs_gov.
     */
    public boolean isB_native() {
        return b_native;
    }

    public void setB_native(boolean b_native) {
        this.b_native = b_native;
    }

    public int getDuration_mins() {
        return duration_mins;
    }

    public void setDuration_mins(int duration_mins) {
        this.duration_mins = duration_mins;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getVideo_album_category() {
        return video_album_category;
    }

    public void setVideo_album_category(String video_album_category) {
        this.video_album_category = video_album_category;
    }

    public String[] getVideo_urls() {
        return video_urls;
    }

    public void setVideo_urls(String[] video_urls) {
        this.video_urls = video_urls;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String[] getUpload_images_v() {
        return upload_images_v;
    }

    public void setUpload_images_v(String[] upload_images_v) {
        this.upload_images_v = upload_images_v;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public boolean isIs_gov() {
        return is_gov;
    }

    public void setIs_gov(boolean is_gov) {
        this.is_gov = is_gov;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public boolean isB_political() {
        return b_political;
    }

    public void setB_political(boolean b_political) {
        this.b_political = b_political;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getWemedia_id() {
        return wemedia_id;
    }

    public void setWemedia_id(String wemedia_id) {
        this.wemedia_id = wemedia_id;
    }

    /**
     * Declared after the accessors, but it behaves like every other field: an int that defaults to
     * 0 and is part of the serialized form.
     */
    private int special_size;

    public int getSpecial_size() {
        return special_size;
    }

    public void setSpecial_size(int special_size) {
        this.special_size = special_size;
    }
}
