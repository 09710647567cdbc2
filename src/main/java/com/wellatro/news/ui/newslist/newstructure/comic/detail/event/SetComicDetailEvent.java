/*
 * Event with no fields, so only its type carries meaning.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.event;

import android.support.annotation.Keep;

import com.wellatro.news.event.IBaseEvent;

@Keep
public class SetComicDetailEvent implements IBaseEvent {

    public SetComicDetailEvent(){

    }

}
