/*
 * Sorts IdeaBean objects newest first by idea time, e.g. times 200 and 100 give 200 then 100. The
 * owner loader is stored but plays no part in the comparison.
 */
package com.torbedor.iReader.idea;

import com.torbedor.iReader.idea.bean.IdeaBean;

import java.util.Comparator;

/**
 * 笔记按照创建时间降序排列
 */
class IdeaTimeComparator implements Comparator {

    final IdeaLoader owner;

    IdeaTimeComparator(IdeaLoader owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The Comparator is raw, so any element that is not an IdeaBean throws ClassCastException.
        return compareByIdeaTime((IdeaBean) lhs, (IdeaBean) rhs);
    }

    public int compareByIdeaTime(IdeaBean lhs, IdeaBean rhs) {
        final long lhsTime = lhs.getIdeaTime();
        final long rhsTime = rhs.getIdeaTime();
        return (lhsTime > rhsTime) ? -1 : ((lhsTime == rhsTime) ? 0 : 1);
    }
}
