/*
 * Shows a RecommendChannelListCard as a navigation tab strip by reusing
 * FullContentNaviCardViewHolder on this holder's own item view. Each bind converts every
 * RecommendChannelCard into a FullContentNaviItem with the CHANNEL template. The resulting
 * FullContentNaviCard is then bound with card log id 34.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;

import java.util.ArrayList;

public class RecommendChannelListCardTopViewHolder extends BaseItemViewHolderWithExtraData<RecommendChannelListCard, IActionHelper<RecommendChannelListCard>> {
    private final FullContentNaviCardViewHolder naviTabViewHolder;

    public RecommendChannelListCardTopViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_list_navi_tab, null);
        naviTabViewHolder = new FullContentNaviCardViewHolder(itemView);
        // Set here and again before each bind, so the nested holder always reports 34 from this
        // card.
        naviTabViewHolder.cardLogId = 34;
    }

    @Override
    public void onBindViewHolder(RecommendChannelListCard recommendChannelListCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(recommendChannelListCard, relatedData);

        // With a null contentList the nested holder is not rebound and keeps showing its previous
        // content.
        if (recommendChannelListCard.contentList != null) {
            int len = recommendChannelListCard.contentList.size();

            FullContentNaviCard naviCard = new FullContentNaviCard();
            naviCard.contentList = new ArrayList<>();
            // Maps name to title, image to icon and id to actionId, and carries over log meta,
            // page id and impression id. Items keep the order of the source list.
            for (int i = 0; i < len; ++i) {
                RecommendChannelCard c = recommendChannelListCard.contentList.get(i);

                FullContentNaviItem data = new FullContentNaviItem();
                data.template = FullContentNaviItem.TEMPLATE.CHANNEL;
                data.title = c.name;
                data.icon = c.image;
                data.actionId = c.id;
                data.log_meta = c.log_meta;

                data.pageId = c.pageId;
                data.impId = c.impId;

                naviCard.contentList.add(data);
            }

            naviTabViewHolder.cardLogId = 34;
            // The relatedData of the outer bind is passed through unchanged to the nested holder.
            naviTabViewHolder.onBindViewHolder(naviCard, relatedData);
        }
    }
}
