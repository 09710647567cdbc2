/*
 * Declares the profile data source behind GetUserInfoTask and GetRecommendedWemediaTask; each
 * method returns an observable of that task's Response type.
 */
package com.wellatro.news.profile.domain.repository;

import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;
import com.wellatro.news.profile.domain.interactor.GetUserInfoTask;

import io.reactivex.Observable;

public interface IUserProfileInfo {
    Observable<GetUserInfoTask.Response> getUserInfo(BaseUserRequest request);

    Observable<GetRecommendedWemediaTask.Response> getRecommendedWemedia(GetRecommendedWemediaTask.Request request);
}
