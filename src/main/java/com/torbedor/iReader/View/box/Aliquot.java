package com.torbedor.iReader.View.box;

/**
 * One entry of a slider's step buttons or of a context menu: its id, an icon resource, its kind
 * (0 end / thumb, 1 start / scale), the step it applies (mAliquotValue) and its label.
 */
public class Aliquot {
    public int mAliquotId;
    public int mIconId;
    public int mType;
    public int mAliquotValue;
    public String mContent;

    public Aliquot(int id, int iconId, int type) {
        mAliquotId = id;
        mIconId = iconId;
        mType = type;
    }
}
