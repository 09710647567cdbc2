/*
 * Two operations that raise and lower a reference count by one.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.helper;

public interface IReferenceCounter {
    void increaseRefCount();
    void decreaseRefCount();
}
