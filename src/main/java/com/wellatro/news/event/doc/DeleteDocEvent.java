/*
 * Names a document by id only and inherits storage and getter from DocEvent.
 */
package com.wellatro.news.event.doc;

public class DeleteDocEvent extends DocEvent {
    public DeleteDocEvent(String docId) {
        super(docId);
    }
}
