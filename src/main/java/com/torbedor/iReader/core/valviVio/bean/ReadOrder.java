package com.torbedor.iReader.core.valviVio.bean;

/**
 * The store's order for reading a chapter: what to download, how it is charged, what the buy page
 * shows (buttons, prices, an ad), and the action the reader takes next ("order", ...).
 */
public class ReadOrder {
    public String action;
    public DownloadInfo downloadInfo;
    public ChargingInfo chargingInfo;
    public FeePreInfo mFeePreInfo;
    public BookCatalog bookCatalog;
    public ChapPackFeeInfo mChapPackInfo;
    /** The chapter's preview text, once loaded. */
    public String mPreReadValue;

    public static class ChargingInfo {
        public float price;
        public int feeType;
        public String discountInfo;
        public String orderUrl;
        public int nextCacheMaxNum;
    }

    public static class FeePreInfo {
        public FeeButton[] mFeeButtons;
        public AdInfo mAdInfo;
        public boolean mAutoBuySwitch;
        public String mPrice;
        public String mAmount;
    }

    public static class AdInfo {
        public String mName;
        public String mUrl;
        public int mType;
        public boolean isLight;
        public String adsContent;
        public String adsPic;
        public String bannerPic;
        public String bannerUrl;
    }
}
