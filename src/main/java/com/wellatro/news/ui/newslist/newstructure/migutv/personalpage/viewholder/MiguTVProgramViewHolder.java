/*
 * Binds a TV channel card into a personal-page row and handles taps on it, in the same way as the
 * movie row. Binding fills the title and channel image from the card's display info and marks the
 * check box from the presenter's selected list. It also picks a placeholder image by night mode. A
 * tap in edit mode toggles selection, and a tap on a removed channel shows a prompt. Any other tap
 * opens the channel page, records channel history only on the favorites list, and submits a
 * report.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoritePresenter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

public class MiguTVProgramViewHolder extends MiguBaseViewHolder {

    private MiguChannelCard miguChannelCard;

    public MiguTVProgramViewHolder(ViewGroup parent, MiguBasePresenter presenter) {
        super(parent, R.layout.migu_tv_program_item_layout, presenter);
    }

    @Override
    public void onBindViewHolder(ContentCard data) {
        super.onBindViewHolder(data);
        // A card that is not a channel hides the row and returns. miguChannelCard keeps the
        // previously bound card, which onClick would still use.
        if (!(data instanceof MiguChannelCard)) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        miguChannelCard = (MiguChannelCard) data;
        miguCheck.setSelected(mPresenter.getSelectedList().contains(miguChannelCard));
        title.setText(miguChannelCard.mDisplayInfo.headerName);

        // The image builder is configured in stages, and nothing is loaded until build() runs
        // after the placeholder is chosen. Unlike the movie row, this row uses a direct URL, a
        // 1-pixel stroke and center-crop scaling.
        image.withStrokeWidth(1).withImageUrl(miguChannelCard.mDisplayInfo.headerImage)
                .withResponseScaleType(ImageView.ScaleType.CENTER_CROP)
                .withDirectUrl(true);
        // The placeholder is read from the global night-mode setting on each bind, so a rebind
        // after a theme switch picks up the matching drawable.
        if (!NightModeConfig.getInstance().getNightMode()) {
            image.withPlaceHolderImage(R.drawable.migu_placeholder);
        } else {
            image.withPlaceHolderImage(R.drawable.migu_placeholder_nt);
        }
        image.build();

        removed.setVisibility(miguChannelCard.removed ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Edit mode takes priority over every other branch. A tap only flips this channel's
        // selection in the presenter.
        if (mPresenter.mIsInEditMode) {
            mPresenter.updateSelectedCard(miguChannelCard, !miguCheck.isSelected());
            return;
        }

        if(miguChannelCard.removed) {
            CustomizedToastUtil.showPrompt(R.string.migu_tv_program_removed_tip, false);
            return;
        }

        // Only the favorites list records channel history. The display info's action value is
        // stored as the first field and also sent as the report's channel id.
        if (mPresenter instanceof MiguFavoritePresenter) {
            MiguChannelHistory channelHistory =
                    new MiguChannelHistory(
                            miguChannelCard.mDisplayInfo.action,
                            miguChannelCard.mDisplayInfo.headerName,
                            miguChannelCard.mDisplayInfo.url,
                            miguChannelCard.mDisplayInfo.actionType,
                            miguChannelCard.mDisplayInfo.headerImage,
                            miguChannelCard.isFavorite,
                            System.currentTimeMillis(),
                            "",
                            ""

                    );

            MiguHistoryHelper.getInstance().addChannelHistory(channelHistory);
        }

        MiguBundleParams miguBundleParams = new MiguBundleParams();
        miguBundleParams.prdCountId = miguChannelCard.mDisplayInfo.action;
        miguBundleParams.tvName = miguChannelCard.mDisplayInfo.headerName;
        miguBundleParams.requestTime = 0L;
        miguBundleParams.isFavorite = miguChannelCard.isFavorite;
        miguTvChannelListCardActionHelper
                .startMiguTvActivity((Activity) v.getContext(), miguChannelCard);

        // The report page is 502 on the favorites list and 503 otherwise. The channel's action
        // value is attached as the tv_channel_id extra.
        new Report.Builder(26)
                .page(mPresenter instanceof MiguFavoritePresenter ?
                        502 : 503)
                .topMenuName("电视").extraParams("tv_channel_id", miguChannelCard.mDisplayInfo.action).submit();
    }
}
