/*
 * Deletes user-generated content on the server, then drops the matching document cards from the
 * list. The request sends the ugc ids through RemoteCardOperator, and a successful response makes
 * the top repository delete cards by the document id list. Request and Response copy the lists
 * they are given, and a failed Response carries only an error message.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除UGC
 * 1. 提交删除
 * 2. 列表删除对应卡片
 */
public class DeleteUgcUseCase extends AutoDisposalUseCase<DeleteUgcUseCase.Request,DeleteUgcUseCase.Response> {

    public static final class Response {
        public boolean mbIsSuccessful;
        public List<String> mUgcList;
        public String mErrorMsg;

        private Response() {
            // only used internally
        }

        /**
         * Failure result. The flag stays false and mUgcList stays null, so callers must check
         * mbIsSuccessful before reading the list.
         */
        public static Response create(String errMsg) {
            Response re = new Response();

            re.mbIsSuccessful = false;
            re.mErrorMsg = errMsg;

            return re;
        }

        public static Response create(List<String> ugcList) {
            Response re = new Response();

            // Copies into a new list, so later changes to the caller's list do not show up here. A
            // null argument makes addAll throw.
            re.mUgcList = new ArrayList<>();
            re.mUgcList.addAll(ugcList);
            re.mbIsSuccessful = true;

            return re;
        }
    }

    public static final class Request {
        public List<String> mUgcIdList;
        public List<String> mDocIdList;

        private Request() {
            // only used internally
        }

        public static Request create(List<String> ugcIdList,List<String> docIdList) {
            Request re = new Request();

            // Both lists are copied, and either one being null makes addAll throw a
            // NullPointerException.
            re.mUgcIdList = new ArrayList<>();
            re.mUgcIdList.addAll(ugcIdList);
            re.mDocIdList = new ArrayList<>();
            re.mDocIdList.addAll(docIdList);

            return re;
        }
    }

    private final RemoteCardOperator mCardOp;

    public DeleteUgcUseCase(LifecycleOwner owner, Scheduler threadScheduler,Scheduler postThreadScheduler) {
        super(owner, threadScheduler, postThreadScheduler);

        mCardOp = new RemoteCardOperator();
    }

    @Override
    public Observable<Response> buildUserCaseObservable(final Request params) {
        // Taken at build time, so the deletion hits the repository that was on top then, not the
        // one on top when the server answers.
        final IUpdatableCardListRepository updatableListRepo = UpdatableRepositoryManager.getInstance().peekRepository();

        return mCardOp.deleteUgc(params)
                .doOnNext(new Consumer<Response>() {
                    @Override
                    public void accept(Response rspEvent) throws Exception {
                        // Failed responses still reach subscribers but leave the list unchanged.
                        if (!rspEvent.mbIsSuccessful) {
                            return;
                        }

                        // Removes cards by the request's document ids, not by the ugc ids sent to
                        // the server.
                        updatableListRepo.deleteCards(params.mDocIdList);
                    }
                });
    }

}
