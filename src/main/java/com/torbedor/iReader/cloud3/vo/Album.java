package com.torbedor.iReader.cloud3.vo;

/**
 * An audio album of the cloud shelf; id and type name it at the store, assetsTime (s) is when
 * it was added.
 */
public class Album extends CloudItem {

    public int id;
    public int type;
    public String name;
    public String author;
    public long assetsTime;

    @Override
    public long getTime() {
        return assetsTime * 1000L;
    }

    @Override
    public String getBookId() {
        return String.valueOf(id);
    }

    @Override
    public String getBookName() {
        return name;
    }

    @Override
    public String getFilePath() {
        return "";
    }
}
