package com.torbedor.iReader.core.valviVio.bean;

/**
 * A button of the buy page: its text and description, what it does (type and url), and whether
 * it is the highlighted one.
 */
public class FeeButton {
    public String mName;
    public String mDesc;
    public int mType;
    public String mUrl;
    public boolean isLight;
}
