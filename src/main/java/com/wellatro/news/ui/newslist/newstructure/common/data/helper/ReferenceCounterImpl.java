/*
 * Tracks two atomic counts. The reference count is raised and lowered one step at a time, and
 * updateConsumedRefCount copies it into the consumed count.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.helper;

import java.util.concurrent.atomic.AtomicInteger;

public class ReferenceCounterImpl implements IReferenceCounter {
    public AtomicInteger mRefCount = new AtomicInteger();
    public AtomicInteger mConsumedCount = new AtomicInteger();

    public ReferenceCounterImpl() {
        mRefCount.set(0);
        mConsumedCount.set(0);
    }

    @Override
    public void increaseRefCount() {
        mRefCount.incrementAndGet();
        // The consumed count rises with each new reference unless it was zero, in which case it is
        // reset to zero. Example: 0 stays 0, and 2 becomes 3.
        if (mConsumedCount.getAndIncrement() == 0) {
            mConsumedCount.set(0);
        }
    }

    @Override
    public void decreaseRefCount() {
        mRefCount.decrementAndGet();
    }

    public void updateConsumedRefCount() {
        mConsumedCount.set(mRefCount.get());
    }
}
