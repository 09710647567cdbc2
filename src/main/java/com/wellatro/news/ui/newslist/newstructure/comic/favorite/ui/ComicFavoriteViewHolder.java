/*
 * Shows one favorited comic with its reading history in a list row and sends taps to
 * ComicFavoriteActionHelper. Binding fills the cover, title and newest-chapter text from the
 * favorite bean and the read-up-to text from the history chapter. It then asks the helper whether
 * edit mode is on, to swap the continue-reading label for a checkbox. onClick uses the stored item
 * to toggle selection in edit mode, or else to open the album detail page and report the click.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.ui;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdCheckedBox;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class ComicFavoriteViewHolder extends BaseViewHolder<ComicFavoriteWithHistoryBean> implements View.OnClickListener {
    private final YdTextView comicTitle;
    private final YdTextView comicHistory;
    private final YdTextView comicUpdate;
    private final YdTextView comicContinueToRead;
    private final YdCheckedBox comicCheck;
    private final YdTextView comicType;
    private final YdNetworkImageView comicCover;
    private final ComicFavoriteActionHelper helper;
    private ComicFavoriteWithHistoryBean comicFavoriteWithHistoryBean;

    public ComicFavoriteViewHolder(ViewGroup parent, ComicFavoriteActionHelper comicFavoriteActionHelper) {
        super(parent, R.layout.comic_my_comic_item_layout);
        this.helper = comicFavoriteActionHelper;
        this.comicCheck = itemView.findViewById(R.id.comic_check);
        this.comicCover = itemView.findViewById(R.id.comic_cover);
        this.comicType = itemView.findViewById(R.id.comic_type);
        this.comicTitle = itemView.findViewById(R.id.comic_title);
        this.comicHistory = itemView.findViewById(R.id.comic_author_or_history);
        this.comicUpdate = itemView.findViewById(R.id.comic_history_or_update);
        this.comicContinueToRead = itemView.findViewById(R.id.comic_continue_reading);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onBindViewHolder(ComicFavoriteWithHistoryBean comicFavoriteWithHistoryBean) {
        // Stored before the null checks, so a null item also clears what onClick will act on.
        this.comicFavoriteWithHistoryBean = comicFavoriteWithHistoryBean;
        if (comicFavoriteWithHistoryBean == null) {
            resetFavoriteView();
            resetHistoryView();
        } else {
            ComicFavoriteBean comicFavoriteBean = comicFavoriteWithHistoryBean.getComicFavoriteBean();
            // A wrapper without a favorite bean clears only the favorite views; the history text
            // below is still written.
            if (comicFavoriteBean == null) {
                resetFavoriteView();
            } else {
                // The cover is requested at 98 by 131 dp, converted to pixels for the screen.
                this.comicCover.withImageUrl(comicFavoriteBean.getCoverV())
                        .withCustomizedImageSize(DensityUtil.dp2px(98.0f), DensityUtil.dp2px(131.0f))
                        .withImageSize(5)
                        .withDirectUrl(false)
                        .build();
                this.comicTitle.setText(comicFavoriteBean.getTitle());
                ComicChapter comicChopter = comicFavoriteBean.getNewestChapter();
                this.comicUpdate.setText(comicChopter == null ? "" : getContext().getString(R.string.comic_update_info, comicChopter.orderNum));
                // Edit-mode controls are refreshed only when a favorite bean exists. Otherwise
                // resetFavoriteView has already hidden both the checkbox and the continue-reading
                // label.
                showEditFunction();
            }
            ComicChapter readingHistory = comicFavoriteWithHistoryBean.getComicChapter();
            // A missing history chapter is shown as chapter 1, and a history chapter with orderNum
            // 12 fills the format with 12.
            this.comicHistory.setText(String.format("看至%d话", readingHistory == null ? 1 : readingHistory.orderNum));
        }
    }

    private void showEditFunction() {
        // Checkbox state comes from the helper rather than from the view, so a recycled row shows
        // its new item's state. Outside edit mode the checkbox is forced unselected.
        if (helper.isInEditMode()) {
            comicContinueToRead.setVisibility(View.GONE);
            this.comicCheck.setVisibility(View.VISIBLE);
            this.comicCheck.setSelected(helper.isInSelection(comicFavoriteWithHistoryBean));
        } else {
            comicContinueToRead.setVisibility(View.VISIBLE);
            this.comicCheck.setVisibility(View.GONE);
            this.comicCheck.setSelected(false);
        }
    }

    private void resetFavoriteView() {
        this.comicCover.withImageUrl("").build();
        this.comicTitle.setText("");
        this.comicUpdate.setText("");
        comicContinueToRead.setVisibility(View.GONE);
        this.comicCheck.setVisibility(View.GONE);
    }

    private void resetHistoryView() {
        this.comicHistory.setText("");
    }

    @Override
    public void onClick(View v) {
        if (helper.isInEditMode()) {
            // Requests the opposite of the checkbox's current state. The helper forwards it to the
            // presenter's selected list, even when the bound item is null.
            helper.changeSelectedStatus(comicFavoriteWithHistoryBean, !comicCheck.isSelected());
        } else if (comicFavoriteWithHistoryBean != null && comicFavoriteWithHistoryBean.getComicFavoriteBean() != null) {
            helper.launchToAlbumDetailPage(getContext(), comicFavoriteWithHistoryBean.getComicFavoriteBean().mSourceDocId
                    , comicFavoriteWithHistoryBean.getComicFavoriteBean().getTitle(), getAdapterPosition());
            new Report.Builder(26)
                    .page(5025)
                    .cType("comic")
                    .docId(comicFavoriteWithHistoryBean.getComicFavoriteBean().mSourceDocId)
                    .submit();
        }
    }
}
