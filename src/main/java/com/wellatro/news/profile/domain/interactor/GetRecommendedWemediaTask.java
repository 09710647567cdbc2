/*
 * Loads recommended self-media channels for a source id from an injected IUserProfileInfo. If a
 * transformer has been set, the stream is passed through it before being returned. Response copies
 * the incoming channels into its own mutable list, which lets transformers such as the follow
 * filter and the length limit edit that list in place.
 */
package com.wellatro.news.profile.domain.interactor;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.Channel;
import com.wellatro.news.profile.domain.repository.IUserProfileInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

public class GetRecommendedWemediaTask extends AutoDisposalUseCase<GetRecommendedWemediaTask.Request, GetRecommendedWemediaTask.Response> {

    private final IUserProfileInfo dataSource;
    /**
     * Optional and settable at any time, but it is read only when the observable is built, so it
     * must be set beforehand to take effect.
     */
    private ObservableTransformer<Response, Response> transformer;

    public GetRecommendedWemediaTask(IUserProfileInfo dataSource, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.dataSource = dataSource;
    }


    @Override
    public Observable<Response> buildUserCaseObservable(Request request) {
        if (transformer != null) {
            return dataSource.getRecommendedWemedia(request).compose(transformer);
        } else {
            return dataSource.getRecommendedWemedia(request);
        }
    }

    public void setTransformer(ObservableTransformer<Response, Response> transformer) {
        this.transformer = transformer;
    }

    public static class Request {

        private final String fromId;

        public Request(String fromId) {
            this.fromId = fromId;
        }

        public String getFromId() {
            return fromId;
        }
    }

    public static class Response {

        /**
         * Never null. It starts empty and the getter returns it directly, so callers and
         * transformers change this same list.
         */
        private final List<Channel> recommendedWemedia = new ArrayList<>();

        public Response() {

        }

        /**
         * A null or empty argument leaves the list empty. Otherwise the elements are copied, so
         * later edits do not touch the caller's list.
         */
        public Response(List<Channel> recommendedWemedia) {
            if (recommendedWemedia != null && !recommendedWemedia.isEmpty()) {
                this.recommendedWemedia.addAll(recommendedWemedia);
            }

        }

        public List<Channel> getRecommendedWemedia() {
            return recommendedWemedia;
        }
    }
}
