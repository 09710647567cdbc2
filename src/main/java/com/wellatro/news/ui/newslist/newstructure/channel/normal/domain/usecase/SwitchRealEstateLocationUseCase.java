/*
 * Use case that switches the real-estate location for a channel and emits the String result from
 * RealEstateLocationRepository. The constructor takes an @IO scheduler for subscribing and a @UI
 * scheduler for posting and hands both to the UseCase base class. buildUserCaseObservable returns
 * the repository's observable as is.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RealEstateLocationRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class SwitchRealEstateLocationUseCase extends UseCase<SwitchRealEstateLocationUseCase.RequestParams, String> {
    private final RealEstateLocationRepository repository;

    @Inject
    public SwitchRealEstateLocationUseCase(RealEstateLocationRepository repository,
                                           @IO Scheduler subscribeScheduler,
                                           @UI Scheduler postScheduler) {
        // The schedulers go to the base class, so this class holds only the repository.
        super(subscribeScheduler, postScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<String> buildUserCaseObservable(RequestParams requestParams) {
        // The whole params object is forwarded, so the repository reads the three ids through the
        // accessors below.
        return repository.switchRealEstateLocation(requestParams);
    }

    /**
     * Immutable bundle of the three ids for one switch request; the private constructor means
     * callers build it only through create.
     */
    public static class RequestParams {

        private final String groupId;
        private final String channelId;
        private final String channelFromId;

        private RequestParams(String groupId, String channelId, String channelFromId) {
            this.groupId = groupId;
            this.channelId = channelId;
            this.channelFromId = channelFromId;

        }

        public String groupId() {
            return groupId;
        }

        public String channelId() {
            return channelId;
        }

        public String channelFromId() {
            return channelFromId;
        }

        /**
         * All three parameters are Strings, so passing them in the wrong order compiles silently;
         * the order is group, channel, then channel-from id.
         */
        public static RequestParams create(String groupId, String channelId, String channelFromId) {
            return new RequestParams(groupId, channelId, channelFromId);
        }
    }
}
