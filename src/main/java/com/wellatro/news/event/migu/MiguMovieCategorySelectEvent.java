/*
 * Records a selected index together with a document id; the constructor takes the index first.
 */
package com.wellatro.news.event.migu;

import com.wellatro.news.event.IBaseEvent;

public class MiguMovieCategorySelectEvent implements IBaseEvent{
    public int selectIndex;
    public String docId;

    public MiguMovieCategorySelectEvent(int index, String docId){
        this.selectIndex = index;
        this.docId = docId;
    }
}
