/*
 * Renders a profile news card with only a title and the shared bottom bar. The outer holder
 * supplies the text-only content layout and an inner holder, and it enables the sticky icon. The
 * inner holder finds its two views once, then on each bind runs the base bind before setting the
 * title.
 */
package com.wellatro.news.profile.viewholder.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.BaseProfileViewHolder;
import com.wellatro.news.profile.viewholder.common.ProfileItemBottomView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.profile.data.ProfileNewsCard;
import com.wellatro.news.util.SpanUtil;

public class NewsNoImageProfileViewHolder extends BaseProfileViewHolder<ProfileNewsCard> {

    public NewsNoImageProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfileNewsCard, ?> provideContentViewHolder(
            View contentView) {
        return new NoImageViewHolder(contentView);
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_profile_news_item_text_ns_content_view;
    }

    /**
     * Same sticky icon opt-in as the small and multi image holders.
     */
    @Override
    protected boolean stickyIconEnabled() {
        return true;
    }

    private static class NoImageViewHolder extends
            NewsBaseViewHolder<ProfileNewsCard, CommonNewsCardViewHelper<ProfileNewsCard>> {

        private final TextView title;
        private final ProfileItemBottomView bottomView;

        NoImageViewHolder(View itemView) {
            super(itemView, new CommonNewsCardViewHelper<ProfileNewsCard>());
            title = findViewById(R.id.title);
            bottomView = findViewById(R.id.item_bottom_view);
        }

        @Override
        public void onBindViewHolder(ProfileNewsCard card, ActionHelperRelatedData relatedData) {
            super.onBindViewHolder(card, relatedData);

            // The title goes through SpanUtil.getHighlightString instead of being set as raw text,
            // matching the small and multi image holders; the big image holder instead hands the
            // whole card to ReadStateTitleView.
            title.setText(SpanUtil.getHighlightString(card.title));
            // Null when the content layout lacks item_bottom_view, in which case only the title is
            // bound.
            if (bottomView != null) {
                bottomView.onBindData(card, true);
            }
        }
    }
}
