/*
 * Switches location by passing a RequestParams to LocationRepository and returning the String
 * Observable it produces. The @IO and @UI schedulers are handed to the base UseCase.
 * buildUserCaseObservable applies no schedulers itself and only returns the repository's stream.
 * One instance is kept per RefreshScope, and callers build the request with RequestParams.create.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class SwitchLocationUseCase extends UseCase<SwitchLocationUseCase.RequestParams, String> {

    private final LocationRepository repository;
    @Inject
    public SwitchLocationUseCase(LocationRepository repository,
                                 @IO Scheduler subscribeScheduler,
                                 @UI Scheduler postScheduler) {
        super(subscribeScheduler, postScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<String> buildUserCaseObservable(RequestParams requestInfo) {
        return repository.switchLocation(requestInfo);
    }
    /**
     * Immutable request holder in which every field is final and is set once through create.
     */
    public static class RequestParams {
        private final String cityName;
        private final String groupId;
        private final String channelId;
        private final String channelFromId;
        private final boolean needSwitch;

        /**
         * Private, so from outside the class create is the only way to build one. Values are
         * stored exactly as given, with no null or empty checks.
         */
        private RequestParams(String cityName,
                              String groupId,
                              String channelId,
                              String channelFromId,
                              boolean needSwitch) {
            this.cityName = cityName;
            this.groupId = groupId;
            this.channelId = channelId;
            this.channelFromId = channelFromId;
            this.needSwitch = needSwitch;
        }

        public String cityName() {
            return cityName;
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
         * Carried to the repository as given, since nothing in this class acts on it.
         */
        public boolean needSwitch() {
            return needSwitch;
        }

        /**
         * Takes its arguments in the same order as the constructor. The four String parameters
         * share one type, so swapping, for example, groupId and channelId still compiles and goes
         * unnoticed here.
         */
        public static RequestParams create(String cityName,
                                           String groupId,
                                           String channelId,
                                           String channelFromId,
                                           boolean needSwitch) {
            return new RequestParams(cityName, groupId, channelId, channelFromId, needSwitch);
        }
    }
}
