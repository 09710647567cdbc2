/*
 * Plain entity for one row of ADVERTISEMENT_EXPOSE, pairing an ad aid with an expiry time and a
 * count of remaining views. AdvertisementExposeDao fills and persists it.
 */
package com.wellatro.ad.data;

/**
 * Entity mapped to table "ADVERTISEMENT_EXPOSE".
 */
public class AdvertisementExpose{

    /**
     * Boxed so it can stay null before insert; the DAO then writes the new row id into it.
     */
    private Long colId;
    private long aid;
    private long expireTime;
    /**
     * Stored as a NOT NULL integer column, so it always has a value in the table.
     */
    private int remainingViewNum;

    public AdvertisementExpose() {
    }

    public AdvertisementExpose(Long colId) {
        this.colId = colId;
    }

    public AdvertisementExpose(Long colId, long aid, long expireTime, int remainingViewNum) {
        this.colId = colId;
        this.aid = aid;
        this.expireTime = expireTime;
        this.remainingViewNum = remainingViewNum;
    }

    public Long getColId() {
        return colId;
    }

    public void setColId(Long colId) {
        this.colId = colId;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getRemainingViewNum() {
        return remainingViewNum;
    }

    public void setRemainingViewNum(int remainingViewNum) {
        this.remainingViewNum = remainingViewNum;
    }

}
