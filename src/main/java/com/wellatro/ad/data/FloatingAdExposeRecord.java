package com.wellatro.ad.data;

/**
 * When a floating ad (aid, tid) was last shown.
 */
public class FloatingAdExposeRecord {

    private Long id;
    private Long aid;
    private String tid;
    private long exposeTime;

    public FloatingAdExposeRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAid() {
        return aid;
    }

    public void setAid(Long aid) {
        this.aid = aid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getExposeTime() {
        return exposeTime;
    }

    public void setExposeTime(long exposeTime) {
        this.exposeTime = exposeTime;
    }
}
