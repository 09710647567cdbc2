package com.wellatro.news.ui.message.data.source;

import com.wellatro.news.data.message.BaseMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current interactive and notification lists in memory, plus the last has-more flag.
 */
public class LocalDataSource {

    private final List<BaseMessage> mCurInteractiveMsgList = new ArrayList<BaseMessage>();
    private final List<BaseMessage> mCurNotificationMsgList = new ArrayList<BaseMessage>();
    private boolean mHasMore;

    public LocalDataSource() {
    }

    /**
     * Emits the stored list itself, not a copy, exactly once and never completes.
     */
    public Observable<List<BaseMessage>> getCurrentMsgId(final int type) {
        return Observable.create(new ObservableOnSubscribe<List<BaseMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BaseMessage>> e) throws Exception {
                if(!e.isDisposed()) {
                    // type 1 is the interactive list, anything else the notification list
                    e.onNext(type == 1 ? mCurInteractiveMsgList : mCurNotificationMsgList);
                }
            }
        });
    }

    public void saveMsgList(List<BaseMessage> list, int type) {
        // A null or empty list keeps the previous contents rather than clearing them.
        if(list == null || list.isEmpty()) return;
        List<BaseMessage> msgList;
        // Replaces, not appends: the chosen list is cleared before the copy.
        if(type == 1) {
            mCurInteractiveMsgList.clear();
            msgList = mCurInteractiveMsgList;
        } else {
            mCurNotificationMsgList.clear();
            msgList = mCurNotificationMsgList;
        }
        msgList.addAll(list);
    }

    public void saveHasMore(boolean haMore) {
        mHasMore = haMore;
    }

    public Boolean hasMore() {
        return mHasMore;
    }

    public void clear() {
        mCurInteractiveMsgList.clear();
        mCurNotificationMsgList.clear();
        mHasMore = false;
    }

}
