/*
 * Shows a full-page empty state built from an EmptyRefreshView, with the empty-message image and
 * text as its default. The on* methods swap in another image and message for a deleted account, an
 * API error or a missing channel. They act only after onCreateView has created the view; earlier
 * calls are dropped and the default content is shown.
 */
package com.wellatro.news.profile.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;

public class ProfileEmptyFragment extends BaseFragment {

    EmptyRefreshView emptyView;

    public static ProfileEmptyFragment newInstance() {
        ProfileEmptyFragment emptyFragment = new ProfileEmptyFragment();
        return emptyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code rather than inflated, and it starts in the plain "no messages"
        // state.
        emptyView = new EmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setErrorStr(getResources().getString(R.string.profile_empty_message));
        return emptyView;
    }

    /**
     * The null check drops calls made before onCreateView, so callers must wait for the view to
     * exist for the new state to appear.
     */
    public void onAccountDeleted() {
        if (emptyView != null) {
            emptyView.setErrorImg(R.drawable.account_deleted);
            emptyView.setErrorStr(getResources().getString(R.string.profile_feed_account_delete));
        }
    }

    public void onApiException() {
        if (emptyView != null) {
            emptyView.setErrorImg(R.drawable.guide_internet);
            emptyView.setErrorStr(getResources().getString(R.string.network_error_not_commit));
        }
    }

    public void onChannelNotExist() {
        if (emptyView != null) {
            // This reuses the account-deleted image but pairs it with the follow-failed message.
            emptyView.setErrorImg(R.drawable.account_deleted);
            emptyView.setErrorStr(getResources().getString(R.string.follow_failed));
        }
    }
}
