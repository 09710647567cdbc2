package com.torbedor.iReader.core.valviVio.bean;

/**
 * A pack of chapters (startIndex..endIndex) of a serialized book to buy and download: where the
 * pack comes from, and the store's asset description of it.
 */
public class ChapPackFeeInfo extends DrmResultInfo {
    public int endIndex;
    public String downloadURL;
    /** Where the pack is paid for. */
    public String payURL;
    public String assetInfo;
}
