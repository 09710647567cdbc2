package com.wellatro.news.ui.interestsplash.splashapi;

import com.wellatro.news.profile.data.api.UserInfoApi;
import com.wellatro.news.tasks.BaseTaskListener;

/**
 * Saves the gender chosen on the interest page to the user's profile: the profile update of
 * UserInfoApi with only the gender set.
 */
public class sendGenderApi extends UserInfoApi {

    public sendGenderApi(String gender, BaseTaskListener listener) {
        super(listener);
        setUpdateParams(GENDER, gender);
    }
}
