/*
 * Wraps the callback-based NewsListApi keyword query in an RxJava Observable. Each subscription
 * creates a new api task with a listener, fills the query parameters from the request and the page
 * range, and dispatches the task. When the task finishes, the listener emits it and completes; on
 * cancel it only completes. In both cases it acts only if the subscriber has not disposed. The
 * first page asks for 30 items and later pages use the caller's size, and every request also tells
 * SearchActionTraceUtil whether the page search id must be renewed.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordRequest;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class KeywordRemoteDataSource {

    /**
     * Assigned inside subscribe, so it changes only when an Observable from this class is
     * subscribed, not when it is created; until then it is null.
     */
    public String searchKeyword;

    @Inject
    KeywordRemoteDataSource() {
    }

    public Observable<NewsListApi> fetchFromServer(final KeywordRequest request) {
        // The first page always spans indexes 0 to 30.
        return sendRequestToServer(request, 0, 30);
    }

    public Observable<NewsListApi> fetchNextPage(KeywordRequest request, int startIndex, int pageNum) {
        return sendRequestToServer(request, startIndex, pageNum);
    }

    private Observable<NewsListApi> sendRequestToServer(final KeywordRequest request,
                                                        final int startIndex, final int pageNum) {
        return Observable.create(new ObservableOnSubscribe<NewsListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsListApi> e) throws Exception {
                final NewsListApi api = new NewsListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // Checking for disposal stops a reply that arrives after unsubscription
                        // from reaching the emitter.
                        if (!e.isDisposed()) {
                            e.onNext((NewsListApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            // A cancelled task completes the stream without an item, so downstream
                            // sees an empty result and no error.
                            e.onComplete();
                        }
                    }
                });

                searchKeyword = request.keyword;
                api.addParam("group_id", request.groupId);
                api.addParam("group_fromid", request.groupFromId);
                api.addParam("channel_id", request.channelId);
                api.addParam("display", request.keyword);
                api.addParam("word_id", request.keywordId);
                api.addParam("word_type", request.keywordType);
                api.addParam("ranker", "true");
                api.addParam("ctype", request.cType);
                api.addParam("action_source", request.actionSource);
                api.addParam("searchid", SearchActionTraceUtil.getInstance().getCurPageSearchId());

                if ("tag".equals(request.keywordType)) {
                    // The extra search flag is sent only for the keyword type "tag".
                    api.addParam("search", String.valueOf(true));
                }

                api.addParam("cstart", String.valueOf(startIndex));
                // cend is start plus page size; for example, startIndex 30 and pageNum 15 send
                // cstart "30" and cend "45".
                api.addParam("cend", String.valueOf(startIndex + pageNum));

                // searchid只有在第一次请求时重新生成，其他时候可保持不变
                boolean isFirstRequest = startIndex == 0;
                // The current searchid has already been added as a parameter, so this flag cannot
                // change the value sent with this request.
                SearchActionTraceUtil.getInstance().setNeedUpdatePageSearchId(isFirstRequest);

                api.queryByKeyword();
                // All parameters are added before dispatch sends the task.
                api.dispatch();
            }
        });
    }
}
