/*
 * Shared base for the per-button handlers of a profile comment row. onBindData stores the bound
 * comment and the context and refresh data taken from the related data, so subclasses can read
 * them in their click handlers. getFormatCount turns a count into display text through the shared
 * view-holder utility.
 */
package com.wellatro.news.profile.viewholder.userinteraction;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.CallSuper;

import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class BaseProfileCommentInteraction {
    protected ProfileCommentWrapper commentWrapper;
    protected ActionHelperRelatedData relatedData;
    protected RefreshData refreshData;
    protected Context context;
    /**
     * Not set here; the thumb-up subclass fills it from the adapter's presenter on each bind.
     */
    protected LifecycleOwner lifecycleOwner;

    /**
     * Overrides must call this first, as the thumb-up and detail handlers do, or the protected
     * fields keep the previous row's values.
     */
    @CallSuper
    public void onBindData(ProfileCommentWrapper comment, ActionHelperRelatedData relatedData) {
        this.relatedData = relatedData;
        this.refreshData = relatedData.refreshData;
        this.context = relatedData.context;
        this.commentWrapper = comment;
    }

    protected String getFormatCount(int count) {
        return ViewHolderTextViewUtil.formatCount(count);
    }
}
