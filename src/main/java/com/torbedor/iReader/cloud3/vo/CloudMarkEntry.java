package com.torbedor.iReader.cloud3.vo;

/**
 * One local bookmark, highlight or percent idea as the note sync compares it with the cloud: its
 * row id in the local table and when it was made or last changed (ms).
 */
public class CloudMarkEntry {

    public long id;
    public long markTime;

    public CloudMarkEntry(long id, long markTime) {
        this.id = id;
        this.markTime = markTime;
    }
}
