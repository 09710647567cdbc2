/*
 * An abstract base that holds one immutable document id; its package-private constructor keeps
 * subclasses inside this package.
 */
package com.wellatro.news.event.doc;

import com.wellatro.news.event.IBaseEvent;

public abstract class DocEvent implements IBaseEvent {
    private final String docId;

    DocEvent(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }
}
