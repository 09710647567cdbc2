/*
 * Base for repositories that delegate reference counting to a ReferenceCounterImpl and read its
 * consumed count to tell whether a list update is still pending.
 */
package com.wellatro.news.ui.newslist.newstructure.common;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.ReferenceCounterImpl;

public class BaseRepository implements IReferenceCounter {

    protected ReferenceCounterImpl mReferenceCount;
    protected boolean unknownItemChanged;


    @Override
    public void increaseRefCount() {
        mReferenceCount.increaseRefCount();
    }

    @Override
    public void decreaseRefCount() {
        mReferenceCount.decreaseRefCount();
    }

    protected boolean isListUpdated() {
        if (mReferenceCount != null) {
            // Takes one consumed update per call. If the count was 1, this returns true and leaves
            // 0. If it was already 0, the decrement made it -1, so it is reset to 0 and false is
            // returned.
            if (mReferenceCount.mConsumedCount.getAndDecrement() > 0) {
                return true;
            } else {
                mReferenceCount.mConsumedCount.set(0);
            }
        }
        return false;
    }

    protected void updateConsumedCount() {
        if (mReferenceCount == null) {
            return;
        }
        mReferenceCount.updateConsumedRefCount();
    }

}
