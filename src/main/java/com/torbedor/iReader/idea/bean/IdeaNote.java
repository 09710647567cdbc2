package com.torbedor.iReader.idea.bean;

/**
 * A note as the cloud note list shows it: a marked passage with the reader's remark, the remark
 * as styled text, and whether its summary and remark are spread out in full.
 */
public class IdeaNote extends IdeaItem {

    /** The remark as shown: its html turned into styled text. */
    public CharSequence remarkFormat;
    public boolean mIsSummarySpread;
    public boolean mIsRemarkSpread;

    @Override
    public boolean isPercent() {
        return false;
    }
}
