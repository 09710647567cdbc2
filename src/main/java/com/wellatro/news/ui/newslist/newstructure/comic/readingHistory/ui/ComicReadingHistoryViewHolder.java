/*
 * Shows one comic reading history entry in a list row and handles taps on it. Binding stores the
 * entry and loads its cover, title, author and last-read chapter. It then sets the edit-mode
 * widgets from the shared ComicReadingHistoryActionHelper. Clicks go through the same helper. In
 * edit mode a click toggles the entry's check box and reports the new selection; otherwise it
 * opens the album detail page and submits a report.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.ui;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdCheckedBox;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class ComicReadingHistoryViewHolder extends BaseViewHolder<ComicReadingHistory> implements View.OnClickListener {

    private YdCheckedBox comicCheck;
    private YdNetworkImageView comicCover;
    private YdTextView comicType;
    private YdTextView comicTitle;
    private YdTextView comicAuthorInfo;
    private YdTextView comicHistory;
    private YdTextView comicContinueToRead;
    /**
     * Entry from the most recent bind, read by the click handler and by the edit-mode setup.
     */
    private ComicReadingHistory data;
    private ComicReadingHistoryActionHelper actionHelper;

    public ComicReadingHistoryViewHolder(ViewGroup viewGroup, ComicReadingHistoryActionHelper helper) {
        super(viewGroup, R.layout.comic_my_comic_item_layout);
        actionHelper = helper;
        initWidgets();
        // The whole row listens for clicks, not just the check box.
        itemView.setOnClickListener(this);
    }

    private void initWidgets() {
        comicCheck = itemView.findViewById(R.id.comic_check);
        comicCover = itemView.findViewById(R.id.comic_cover);
        comicType = itemView.findViewById(R.id.comic_type);
        comicTitle = itemView.findViewById(R.id.comic_title);
        comicAuthorInfo = itemView.findViewById(R.id.comic_author_or_history);
        comicHistory = itemView.findViewById(R.id.comic_history_or_update);
        comicContinueToRead = itemView.findViewById(R.id.comic_continue_reading);
    }

    @Override
    public void onBindViewHolder(ComicReadingHistory data) {
        this.data = data;
        // The cover is requested at 98 by 181 dp, converted to pixels.
        comicCover.withImageUrl(data.getCover_v())
                .withCustomizedImageSize(DensityUtil.dp2px(98.0F), DensityUtil.dp2px(181.0F))
                .withImageSize(5).withDirectUrl(false)
                .build();
        comicTitle.setText(data.getTitle());
        comicAuthorInfo.setText(data.getAuthor());

        // Puts the last-read chapter order number in place of %d; for example, 12 fills the label
        // with 12.
        String readingHistory = String.format("看至%d话", data.getReading_chapter_order_num());

        comicHistory.setText(readingHistory);

        // Runs after data is stored because the selection check reads it. As a result, a recycled
        // row is reset to the current mode on every bind.
        showEditFunction();
    }

    private void showEditFunction() {
        if (actionHelper.isInEditMode()) {
            comicContinueToRead.setVisibility(View.GONE);
            comicCheck.setVisibility(View.VISIBLE);
            // The check state comes from the helper, not the view, so a recycled row shows this
            // entry's selection.
            comicCheck.setSelected(actionHelper.isInSelection(data));
        } else {
            comicContinueToRead.setVisibility(View.VISIBLE);
            comicCheck.setVisibility(View.GONE);
            // Clearing the check outside edit mode keeps a recycled row from carrying a checked
            // state into the next edit session.
            comicCheck.setSelected(false);
        }
    }

    /**
     * Only checks the box visually; the helper's selection record is not updated here.
     */
    public void setSelected() {
        comicCheck.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        if (actionHelper.isInEditMode()) {
            boolean isSelected = comicCheck.isSelected();
            // The box is flipped first and the helper then gets the new state, so the view and the
            // helper agree. For example, an unchecked row becomes checked and changeSelectedStatus
            // receives true.
            comicCheck.setSelected(!isSelected);
            actionHelper.changeSelectedStatus(data, !isSelected);
        } else {
            // Passes the row's current adapter position along with the doc id and title.
            actionHelper.launchToAlbumDetailPage(data.getDocId(),data.getTitle(),getAdapterPosition());

            // Submitted after the detail page is launched, tagged with the comic content type and
            // this entry's doc id.
            new Report.Builder(26).page(5026).cType("comic").docId(data.getDocId()).submit();
        }
    }
}
