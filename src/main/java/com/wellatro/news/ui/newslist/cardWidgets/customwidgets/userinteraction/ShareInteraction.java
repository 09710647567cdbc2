/*
 * Drives the share area of the interaction panel. Unless the optional listener intercepts it, a
 * tap shows a share sheet built from the bound card and its channel, then notifies the listener.
 * Binding only captures the shared state.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.share2.IShareDataAdapter;

class ShareInteraction extends BaseInteraction implements View.OnClickListener {
    private final TextWithImageView shareArea;
    private CardUserInteractionPanel.OnShareClickListener onShareClickListener;

    ShareInteraction(TextWithImageView shareArea) {
        this.shareArea = shareArea;
        shareArea.setOnClickListener(this);
    }

    @Override
    public void onBindData(@NonNull Card card, @NonNull ActionHelperRelatedData relatedData) {
        // Nothing is displayed on bind; the stored card and refresh data are read only when the
        // area is tapped.
        super.onBindData(card, relatedData);
    }

    @Override
    public void onClick(View v) {
        if (onShareClickListener != null && onShareClickListener.interceptBeforeShareClick()) {
            return;
        }

        showShareWindow();

        if (onShareClickListener != null) {
            onShareClickListener.afterShareClick();
        }
    }

    private void showShareWindow() {
        // The user channel is looked up by refreshData.channel.fromId, so refreshData and its
        // channel must be non-null by the time of the tap.
        IShareDataAdapter shareDataAdapter = BaseCardShareDataAdapter.create(card, GroupDataManager.getInstance().getUserChannel(refreshData.channel.fromId));
        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(shareDataAdapter)
                .cardType(card.cardLogId)
                .srcType(refreshData.sourceType)
                .actionSrc("newsFeeds"));
        // The context must be a FragmentActivity so its support fragment manager can be used, and
        // the sheet is shown with no tag.
        shareFragment.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    public void setOnShareClickListener(CardUserInteractionPanel.OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }
}
