/*
 * Hosts FollowFeedFragment for one user's friend or fan list, which launchActivity opens with the
 * user's utk and a page type. onCreate decides whether the list belongs to the signed-in account
 * and maps the page type to a page id. It then reuses the fragment the fragment manager restored
 * or adds a new one. Last it builds a FollowFeedPresenter for that fragment and gives it the utk
 * and page id. The toolbar title comes from the own-profile flag and the page type, not from the
 * text passed in.
 */
package com.wellatro.news.follow.presentation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.follow.presentation.presenter.FollowFeedPresenter;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public class UserFriendActivity extends HipuBaseAppCompatActivity {

    /**
     * activity & fragment 之间通过参数的key
     */
    public static final String FRIEND_PAGE_TYPE = "follow_page_type";
    public static final String JUMP_UTK = "utk";

    private FollowFeedFragment mFragment;
    private FollowFeedPresenter mPresenter;
    private boolean mIsMyProfile;
    private int pageEnumid = 0;

    private int mPageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_friend_activity);

        String utk = getIntent().getStringExtra(UserFriendActivity.JUMP_UTK);
        HipuAccount currentAccount = GlobalDataCache.getInstance().getActiveAccount();

        // Assumes an active account exists; the list counts as the user's own only when that
        // account's utk is non-null and equals the requested utk, so a missing utk extra gives
        // false.
        mIsMyProfile = (currentAccount.utk != null && currentAccount.utk.equals(utk));
        // 判定是否为本人
        mPageType = getIntent().getIntExtra(FRIEND_PAGE_TYPE, 0);
        // Page type 0 maps to 120 and any other value to 119; getPageEnumId reports it and the
        // presenter receives it.
        pageEnumid = (mPageType == 0 ? 120 : 119);

        // After recreation the fragment manager has already restored the fragment in contentFrame,
        // so a new one is added only when none is found.
        mFragment = (FollowFeedFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mFragment == null) {
            mFragment = FollowFeedFragment.newInstance(mPageType);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.contentFrame);
        } else {
            mFragment.setFragmentPageType(mPageType);
        }

        // The argument is ignored; the override below picks the title itself.
        setToolbarTitleText("");
        // A fresh presenter is built on every onCreate and bound to whichever fragment instance
        // was found or added above.
        mPresenter = new FollowFeedPresenter(mFragment);
        mPresenter.setUtk(utk);
        mPresenter.setPageId(getPageEnumId());
    }

    @Override
    public int getPageEnumId() {
        return pageEnumid;
    }

    @Override
    protected void onBack(View v) {
        onBackPressed();
    }

    @Override
    protected void setToolbarTitleText(String title) {
        // Chooses one of four fixed titles: own profile or not, crossed with page type 0 or any
        // other value.
        super.setToolbarTitleText(mIsMyProfile ? (mPageType == 0 ? "我的关注" : "我的粉丝") : (mPageType == 0 ? "好友列表" : "TA的粉丝"));
    }

    /**
     * Puts the extras under the same keys onCreate reads; a missing page type is read back as 0.
     */
    public static void launchActivity(@NonNull Context context, String utk, int nPageType) {
        Intent intent = new Intent(context, UserFriendActivity.class);
        intent.putExtra(UserFriendActivity.JUMP_UTK, utk);
        intent.putExtra(FRIEND_PAGE_TYPE, nPageType);
        context.startActivity(intent);
    }
}
