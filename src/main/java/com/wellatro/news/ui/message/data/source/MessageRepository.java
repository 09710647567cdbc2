package com.wellatro.news.ui.message.data.source;

import android.text.TextUtils;

import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.ui.message.data.api.GetMessageListApi;
import com.wellatro.news.ui.message.domain.interactor.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that keeps the paging cursors; top ids mark the newest page seen, last
 * ids the oldest.
 */
public class MessageRepository implements IMessageDataSource {

    public String mTopMsgId;
    public String mTopNtfId;
    public String mLastMsgId;
    public String mLastNtfId;
    private static volatile MessageRepository mInstance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static MessageRepository getInstance() {
        if(mInstance == null) {
            synchronized (MessageRepository.class) {
                if(mInstance == null) {
                    mInstance = new MessageRepository();
                }
            }
        }
        return mInstance;
    }

    private final LocalDataSource mLocalDs;
    private final RemoteDataSource mRemoteDs;

    private MessageRepository() {
        mLocalDs = new LocalDataSource();
        mRemoteDs = new RemoteDataSource();
    }

    @Override
    public Observable<Response> getNewMsgList(final int type) {
        // The cursors are read when this method is called, not at subscription. The local source
        // emits at once, so zip fires when the remote request finishes. If the remote is cancelled
        // it completes empty and nothing is emitted.
        return Observable.zip(mLocalDs.getCurrentMsgId(type), mRemoteDs.getNewMsgList(mTopMsgId, mTopNtfId, type),
                new BiFunction<List<BaseMessage>, GetMessageListApi, Response>() {
                    @Override
                    public Response apply(List<BaseMessage> localList, GetMessageListApi api) throws Exception {
                        List<BaseMessage> result = new ArrayList<BaseMessage>();
                        int updateCount = 0;
                        // A failed request still reports more pages, so paging is not stopped by
                        // an error.
                        boolean hasMore = true;
                        if(api != null && api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                            // Fresh messages go before the cached list, keeping the newest first.
                            result.addAll(api.mMsgList);
                            if(!TextUtils.isEmpty(api.mTopMsgId)) {
                                mTopMsgId = api.mTopMsgId;
                            }
                            if(!TextUtils.isEmpty(api.mTopNtfId)) {
                                mTopNtfId = api.mTopNtfId;
                            }
                            // Bottom cursors are only seeded when empty, so a refresh never moves
                            // the history paging point.
                            if(TextUtils.isEmpty(mLastMsgId)) {
                                mLastMsgId = api.mLastMsgId;
                            }
                            if(TextUtils.isEmpty(mLastNtfId)) {
                                mLastNtfId = api.mLastNtfId;
                            }
                            // More pages remain if either the server or the earlier saved flag
                            // says so.
                            hasMore = api.mbHasMore || mLocalDs.hasMore();
                            updateCount = api.mMsgCount;
                        }
                        // Cached messages are added even on failure, so a failed refresh returns
                        // the cached list.
                        result.addAll(localList);
                        return Response.create(result, hasMore, updateCount);
                    }
                }).doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                // Saved so the next refresh can combine it with the server flag.
                mLocalDs.saveHasMore(response.mbHasMore);
            }
        });
    }

    @Override
    public Observable<Response> getHistoryMsgList(final int type) {
        // Uses the bottom cursors, so the request continues below the oldest message loaded.
        return Observable.zip(mLocalDs.getCurrentMsgId(type), mRemoteDs.getHistoryMsgList(mLastMsgId, mLastNtfId, type),
                new BiFunction<List<BaseMessage>, GetMessageListApi, Response>() {
                    @Override
                    public Response apply(List<BaseMessage> localList, GetMessageListApi api) throws Exception {
                        List<BaseMessage> result = new ArrayList<BaseMessage>();
                        // Cached messages first, then the older page appended below them.
                        result.addAll(localList);
                        boolean hasMore = true;
                        if(api != null && api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                            result.addAll(api.mMsgList);
                            if (!TextUtils.isEmpty(api.mLastMsgId)) {
                                mLastMsgId = api.mLastMsgId;
                            }
                            if(!TextUtils.isEmpty(api.mLastNtfId)) {
                                mLastNtfId = api.mLastNtfId;
                            }
                            // Top cursors are only seeded when empty, so history paging never
                            // moves the refresh point.
                            if(TextUtils.isEmpty(mTopMsgId)) {
                                mTopMsgId = api.mTopMsgId;
                            }
                            if(TextUtils.isEmpty(mTopNtfId)) {
                                mTopNtfId = api.mTopNtfId;
                            }
                            hasMore = api.mbHasMore;
                        }
                        // History loads never report an update count.
                        return Response.create(result, hasMore, 0);
                    }
                }).doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                mLocalDs.saveHasMore(response.mbHasMore);
            }
        });
    }

    @Override
    public Observable<Response> getUpdateCount() {
        // A failed request yields zero counts, empty tips and action 1.
        return mRemoteDs.getMessageUpdateCount().flatMap(new Function<GetMessageListApi, ObservableSource<Response>>() {
            @Override
            public ObservableSource<Response> apply(GetMessageListApi api) throws Exception {
                int count = 0;
                int userMsgCount = 0;
                int sysMsgCount = 0;
                String tips = "";
                int msgTipAction = 1;
                if(api != null && api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    count = api.mMsgCount;
                    userMsgCount = api.mUserMsgCount;
                    sysMsgCount = api.mSysMsgCount;
                    tips = api.mTips;
                    msgTipAction = api.mTipMsgAction;
                }
                return Observable.just(Response.create(count, userMsgCount, sysMsgCount, tips, msgTipAction));
            }
        });
    }

    public void saveMsgList(List<BaseMessage> list, int type) {
        mLocalDs.saveMsgList(list, type);
    }

    @Override
    public void clear() {
        // Empty cursors make the next fetch seed all four again from the server.
        mTopMsgId = "";
        mTopNtfId = "";
        mLastMsgId = "";
        mLastNtfId = "";
        mLocalDs.clear();
    }

}
