/*
 * Binds a movie card into a personal-page row and handles taps on it. Binding fills the title,
 * cover, summary and removed tag, and marks the check box from the presenter's selected list. A
 * tap does one of three things, in this order. In edit mode it toggles selection; for a removed
 * movie it shows a prompt; otherwise it opens the movie page, first writing a history entry if the
 * list is the favorites list. Every tap that opens a movie also submits a report.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.migu.MiGuMovieCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoritePresenter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;

import java.util.Locale;

public class MiguMovieViewHolder extends MiguBaseViewHolder {

    private MiGuMovieCard miGuMovieCard;

    public MiguMovieViewHolder(ViewGroup parent, MiguBasePresenter presenter) {
        super(parent, R.layout.migu_movie_item_layout, presenter);
    }

    @Override
    public void onBindViewHolder(ContentCard data) {
        super.onBindViewHolder(data);
        // A card that is not a movie hides the entire row and returns. miGuMovieCard then keeps
        // the card from the previous bind, which onClick would still use.
        if (!(data instanceof MiGuMovieCard)) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        miGuMovieCard = (MiGuMovieCard) data;
        // Selection is worked out from the presenter's selected list on each bind, so a recycled
        // row never keeps another card's checked state.
        miguCheck.setSelected(mPresenter.getSelectedList().contains(miGuMovieCard));
        title.setText(miGuMovieCard.title);

        image.withImageUrl(miGuMovieCard.cover).withDirectUrl(false).build();

        // With no description, the summary is built from the non-empty parts, each followed by "/"
        // except country. For example, year 2019, score 85, category "喜剧" and no country give
        // "2019/8.5分/喜剧/". The score is divided by 10.0 and shown with one decimal.
        if (TextUtils.isEmpty(miGuMovieCard.description)) {
            StringBuilder sbSummary = new StringBuilder();
            if (miGuMovieCard.year != 0) {
                sbSummary.append(miGuMovieCard.year).append("/");
            }
            if (miGuMovieCard.score != 0.0) {
                sbSummary.append(String.format(Locale.getDefault(), "%.1f", miGuMovieCard.score/ 10.0)).append("分").append("/");
            }
            if (!TextUtils.isEmpty(miGuMovieCard.category)) {
                sbSummary.append(miGuMovieCard.category).append("/");
            }
            if (!TextUtils.isEmpty(miGuMovieCard.country)) {
                sbSummary.append(miGuMovieCard.country);
            }
            summary.setText(sbSummary.toString());
        } else {
            summary.setText(miGuMovieCard.description);
        }

        // Set on every bind, both ways, so a recycled row does not keep a stale removed tag.
        removed.setVisibility(miGuMovieCard.removed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        // In edit mode a tap only asks the presenter to flip this card's selection. The new state
        // is the opposite of the check box's current selected flag.
        if (mPresenter.mIsInEditMode) {
            mPresenter.updateSelectedCard(miGuMovieCard, !miguCheck.isSelected());
            return;
        }

        if(miGuMovieCard.removed) {
            CustomizedToastUtil.showPrompt(R.string.migu_movie_removed_tip, false);
            return;
        }

        // Only the favorites list records a history entry. Its description is the summary text
        // already on screen, which is either the card description or the joined parts built in
        // onBindViewHolder.
        if (mPresenter instanceof MiguFavoritePresenter) {
            MiguMovieHistory history =
                    new MiguMovieHistory(miGuMovieCard.docid,
                            miGuMovieCard.title,
                            summary.getText().toString(),
                            miGuMovieCard.cover,
                            miGuMovieCard.url, miGuMovieCard.videoPlayType,
                            miGuMovieCard.isFavorite,
                            System.currentTimeMillis(),
                            "",
                            ""
                    );

            MiguHistoryHelper.getInstance().addMovieHistory(history);
        }

        MiguBundleParams miguBundleParams = new MiguBundleParams();
        miguBundleParams.docid = miGuMovieCard.docid;
        miguBundleParams.isFavorite = miGuMovieCard.isFavorite;
        miguTvChannelListCardActionHelper
                .startMiguMovieActivity((Activity) v.getContext(), miGuMovieCard, miguBundleParams);

        // The report page is 502 when the list is the favorites list and 503 otherwise. The docid
        // is passed as an extra parameter.
        new Report.Builder(26)
                .page(mPresenter instanceof MiguFavoritePresenter ?
                        502 : 503)
                .topMenuName("影视").extraParams("doc_id", miGuMovieCard.docid).submit();
    }
}
