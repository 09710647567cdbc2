package com.wellatro.news.ui.message.data.source;

import com.wellatro.news.ui.message.domain.interactor.Response;

import io.reactivex.Observable;

/**
 * Message data the use cases read; MessageRepository is the implementation shown.
 */
public interface IMessageDataSource {
    Observable<Response> getNewMsgList(int channel);

    Observable<Response> getHistoryMsgList(int channel);

    Observable<Response> getUpdateCount();

    void clear();
}
