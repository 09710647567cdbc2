/*
 * Loads a user's profile header, tab list and initial tab position through an injected
 * IUserProfileInfo, returning the data source's observable unchanged. Response bundles these three
 * values in public mutable fields.
 */
package com.wellatro.news.profile.domain.interactor;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.domain.repository.IUserProfileInfo;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoTask extends AutoDisposalUseCase<BaseUserRequest, GetUserInfoTask.Response> {

    private final IUserProfileInfo dataSource;

    public GetUserInfoTask(IUserProfileInfo dataSource, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.dataSource = dataSource;
    }

    @Override
    public Observable<Response> buildUserCaseObservable(BaseUserRequest request) {
        return dataSource.getUserInfo(request);
    }

    public static final class Response {
        public ProfileUserItem profileHeader;
        /**
         * Never null after construction: a null or empty argument leaves it as an empty list, and
         * otherwise the tabs are copied into it.
         */
        public List<FullContentNaviItem> profileTabs = new ArrayList<>();
        /**
         * Index of the tab to show first. It is stored as given, with no range check against
         * profileTabs, so 3 with only two tabs stays 3.
         */
        public int initialPos = 0;

        public Response(ProfileUserItem profileHeader, List<FullContentNaviItem> profileTabs, int initialPos) {
            this.profileHeader = profileHeader;
            if (profileTabs != null && !profileTabs.isEmpty()) {
                this.profileTabs.addAll(profileTabs);
            }
            this.initialPos = initialPos;
        }

    }
}
