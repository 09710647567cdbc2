package com.torbedor.iReader.module.idriver.main.bean;

/**
 * A download's state as the main module reports it to other modules: its status, sizes and the
 * done part as a fraction (0..1).
 */
public class DownloadInfo {
    public int mStatus;
    public long mCurrSize;
    public long mTotalSize;
    public double mPercentage;
}
