/*
 * Sends taps on a comment row's share area into the feed share flow for the bound comment's card.
 * The click listener is attached once in the constructor. An optional OnShareClickListener can
 * veto a tap, and taps before the first bind are dropped because commentWrapper is still null.
 */
package com.wellatro.news.profile.viewholder.userinteraction;

import android.view.View;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.util.UserActionUtil;

public class ProfileCommentShareInteraction extends BaseProfileCommentInteraction implements View
        .OnClickListener {

    private final TextWithImageView shareArea;
    private ProfileCommentUserInteractionPanel.OnShareClickListener onShareClickListener;

    public ProfileCommentShareInteraction(TextWithImageView shareArea) {
        this.shareArea = shareArea;
        this.shareArea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intercept check runs before the null check, so the listener is asked even when no
        // comment has been bound yet.
        if (onShareClickListener != null && onShareClickListener.interceptBeforeShareClick()) {
            return;
        }
        if (commentWrapper == null) {
            return;
        }
        // The two numeric arguments are passed on unchanged.
        UserActionUtil.onShareInFeedsClick(v.getContext(), commentWrapper.getDocInfo(), 113, 0);
    }

    public void setOnShareClickListener(ProfileCommentUserInteractionPanel.OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }
}
