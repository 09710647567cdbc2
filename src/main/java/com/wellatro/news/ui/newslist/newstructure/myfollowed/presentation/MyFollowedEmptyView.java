package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.wellatro.news.R;
import com.wellatro.news.ui.common.CommonEmptyView;

/**
 * Empty page of the followed list: the user follows no media account yet.
 */
public class MyFollowedEmptyView extends CommonEmptyView {

    public MyFollowedEmptyView(@NonNull Context context) {
        super(context);
        setErrorImg(R.drawable.empty_message);
        setErrorStr("还没有关注哦");
    }
}
