/*
 * Recycler view holder for the same three-book card. The base class receives the layout
 * card_hot_book_list and a new FunctionCardViewHelper, which the code uses as actionHelper. The
 * constructor caches each slot's views and registers this holder as the click listener.
 * onBindViewHolder stores the card and fills the slots. A tap then either opens BookInfoActivity
 * for one book or shows the bad-feedback window. Contexts always come from itemView, so no context
 * field is kept.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.HotBookListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.novel.BookInfoActivity;
import com.wellatro.report.Report;

public class HotBookListViewHolder extends BaseItemViewHolderWithExtraData<HotBookListCard, FunctionCardViewHelper<HotBookListCard>> implements View.OnClickListener {
    public static int LEN = 3;
    private final YdRatioImageView[] mBookImages = new YdRatioImageView[LEN];
    private final TextView[] mReadNumber = new TextView[LEN];
    private final TextView[] mBookTitle = new TextView[LEN];
    int mSourceType = 0;
    private HotBookListCard mHotBookListCard;
    /**
     * As a field initializer, this lookup runs after the super constructor (which receives the
     * layout id) returns and before the constructor body, so the body can already attach the
     * listener.
     */
    private final View fbButton = findViewById(R.id.btnToggle);

    /**
     * Wires the toggle and the three book containers to this holder, then caches each container's
     * inner views under slot 0, 1 or 2.
     */
    public HotBookListViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_book_list, new FunctionCardViewHelper<HotBookListCard>());
        fbButton.setOnClickListener(this);
        View book_1 = findViewById(R.id.book_1);
        book_1.setOnClickListener(this);
        findSubView(book_1, 0);

        View book_2 = findViewById(R.id.book_2);
        book_2.setOnClickListener(this);
        findSubView(book_2, 1);

        View book_3 = findViewById(R.id.book_3);
        book_3.setOnClickListener(this);
        findSubView(book_3, 2);
    }

    /**
     * Inner ids repeat across containers, so they are searched inside the given container. A null
     * container leaves that slot empty.
     */
    private void findSubView(View itemView, int index) {
        if (itemView == null || index > LEN || index < 0) {
            return;
        }
        mBookImages[index] = (YdRatioImageView) itemView.findViewById(R.id.book_image);
        mReadNumber[index] = (TextView) itemView.findViewById(R.id.read_number);
        mBookTitle[index] = (TextView) itemView.findViewById(R.id.book_name);
    }

    @Override
    public void onBindViewHolder(HotBookListCard hotBookListCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(hotBookListCard, relatedData);
        mHotBookListCard = hotBookListCard;

        if (fbButton != null) {
            fbButton.setVisibility(mHotBookListCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }
        for (int i = 0; i < HotBookListCard.LEN; i++) {
            mBookImages[i].setImageUrl(mHotBookListCard.book_items[i].coverImageUrl, 7, true);
            mReadNumber[i].setText(mHotBookListCard.book_items[i].readerNumber);
            mBookTitle[i].setText(mHotBookListCard.book_items[i].bookName);
        }
    }

    @Override
    public void onClick(View v) {
        // Fixed mapping: book_1 opens item 0, book_2 item 1, book_3 item 2. The toggle opens
        // feedback anchored on itself. This depends on onBindViewHolder having stored a card.
        int id = v.getId();
        switch (id) {
            case R.id.book_1:
                launchBookInfo(mHotBookListCard.book_items[0].uuid);
                break;
            case R.id.book_2:
                launchBookInfo(mHotBookListCard.book_items[1].uuid);
                break;
            case R.id.book_3:
                launchBookInfo(mHotBookListCard.book_items[2].uuid);
                break;
            case R.id.btnToggle:
                handleBadFeedBackAnim(fbButton);
                break;
        }
    }

    /**
     * On a chosen reason, the reason is marked not to report a document deletion, the base class's
     * actionHelper dislikes the card, and a report with the card's impression id is submitted.
     */
    private void handleBadFeedBackAnim(View clickedView) {
        new BadFeedBackHelper()
                .showBadFeedbackWindow(itemView.getContext(), mHotBookListCard, clickedView, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                    @Override
                    public void onReason(BadFeedbackReason reason) {
                        reason.setShouldReportDeleteDoc(false);
                        actionHelper.dislikeItem(mHotBookListCard, reason);
                        new Report.Builder(28).page(17).card(88).impressionId(mHotBookListCard.impId).submit();
                    }
                });
    }

    /**
     * Submits a Report with the uuid and impression id, then dispatches a ReadDocReportApi report.
     * After both, it starts BookInfoActivity from the item view's context with the uuid under
     * bookinfo_uuid_key.
     */
    private void launchBookInfo(String uuid) {
        new Report.Builder(501).page(17).card(93).docId(uuid).impressionId(mHotBookListCard.impId).submit();
        ReadDocReportApi reportApi = new ReadDocReportApi(null);
        reportApi.reportHotBooks(mHotBookListCard, uuid, "ClickH5page_novel", null);
        reportApi.dispatch();
        Intent intent = new Intent(itemView.getContext(), BookInfoActivity.class);
        intent.putExtra("bookinfo_uuid_key", uuid);
        this.itemView.getContext().startActivity(intent);
    }
}
