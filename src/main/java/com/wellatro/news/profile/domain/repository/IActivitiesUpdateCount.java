/*
 * Declares the source that GetFriendFeedTimeLineCountTask asks for another user's activity update
 * count.
 */
package com.wellatro.news.profile.domain.repository;

import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;

import io.reactivex.Observable;

public interface IActivitiesUpdateCount {

    Observable<OtherActivitiesResponse> getActivitiesUpdateCount(OtherActivitiesRequest request);
}
