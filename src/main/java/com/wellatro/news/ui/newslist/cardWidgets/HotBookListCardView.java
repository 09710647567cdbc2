/*
 * Shows a three-book card in the news feed as a standalone RelativeLayout. Construction inflates
 * card_hot_book_list and caches the cover, reader-count and title views of each book slot, and
 * setItemData later binds a HotBookListCard into those slots. A tap on a book slot sends two
 * reports and opens BookInfoActivity with that book's uuid. A tap on the toggle button opens a
 * bad-feedback window, and the reason the user picks goes to the FunctionCardViewHelper. Both
 * handlers read stored fields, so setItemData must run before any tap, and setFuncCardViewHelper
 * before any feedback reason is picked.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.data.HotBookListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.novel.BookInfoActivity;
import com.wellatro.report.Report;

public class HotBookListCardView extends RelativeLayout implements View.OnClickListener {
    /**
     * Number of book slots, which sizes the three view arrays below when the view is constructed.
     */
    public static int LEN = 3;
    /**
     * Parallel arrays indexed by slot: entry i holds the views that show book_items[i] of the
     * bound card.
     */
    private final YdRatioImageView[] mBookImages = new YdRatioImageView[LEN];
    private final TextView[] mReadNumber = new TextView[LEN];
    private final TextView[] mBookTitle = new TextView[LEN];
    int mSourceType = 0;
    private Context mContext;
    private View fbButton;
    /**
     * Card from the last successful setItemData; onClick, the feedback callback and launchBookInfo
     * all read it.
     */
    private HotBookListCard mHotBookListCard;
    private FunctionCardViewHelper mHelper;
    private int mPosition;

    public HotBookListCardView(Context context) {
        super(context);
        init(context);
    }

    public HotBookListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected HotBookListCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor ends here. Inflating with this view as the root makes the layout's
     * children children of this RelativeLayout, which is why the findViewById calls that follow
     * can find them.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.card_hot_book_list, this);
        initWidgets();
    }

    /**
     * Registers this view as the click listener for the feedback toggle and all three book
     * containers, so onClick can dispatch on the view id. It then caches each container's inner
     * views under slot 0, 1 or 2.
     */
    private void initWidgets() {
        fbButton = findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
        View book_1 = findViewById(R.id.book_1);
        book_1.setOnClickListener(this);
        findSubView(book_1,0);

        View book_2 = findViewById(R.id.book_2);
        book_2.setOnClickListener(this);
        findSubView(book_2,1);

        View book_3 = findViewById(R.id.book_3);
        book_3.setOnClickListener(this);
        findSubView(book_3,2);
    }

    /**
     * The three book containers share the inner ids book_image, read_number and book_name, so the
     * lookup is done inside the given container. A null container leaves that slot's entries null.
     */
    private void findSubView(View itemView, int index) {
        if (itemView == null || index > LEN || index < 0) {
            return;
        }
        mBookImages[index] = (YdRatioImageView) itemView.findViewById(R.id.book_image);
        mReadNumber[index] = (TextView) itemView.findViewById(R.id.read_number);
        mBookTitle[index] = (TextView) itemView.findViewById(R.id.book_name);
    }

    public void setFuncCardViewHelper(FunctionCardViewHelper helper) {
        mHelper = helper;
    }

    /**
     * Any Card that is not a HotBookListCard is ignored, and the previously bound card stays in
     * place. The feedback toggle is hidden (GONE) when newsFeedBackFobidden is true and shown
     * otherwise.
     */
    public void setItemData(Card data, int pos) {
        if (!(data instanceof HotBookListCard)) {
            return;
        }

        mPosition = pos;
        mHotBookListCard = (HotBookListCard) data;
        if (fbButton != null) {
            fbButton.setVisibility(mHotBookListCard.newsFeedBackFobidden ? GONE : VISIBLE);
        }
        showItemData();
    }

    /**
     * Fills slot i from book_items[i] for every i below HotBookListCard.LEN. The bound card must
     * therefore carry at least that many items, and the view arrays must have that many filled
     * entries.
     */
    private void showItemData() {
        for (int i = 0; i < HotBookListCard.LEN; i++) {
            mBookImages[i].setImageUrl(mHotBookListCard.book_items[i].coverImageUrl, 7, true);
            mReadNumber[i].setText(mHotBookListCard.book_items[i].readerNumber);
            mBookTitle[i].setText(mHotBookListCard.book_items[i].bookName);
        }
    }

    @Override
    public void onClick(View v) {
        // Each container id maps to a fixed item index: book_1 to 0, book_2 to 1, book_3 to 2. The
        // toggle opens the feedback window anchored on itself.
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
     * When the user picks a reason, three things happen in order. The reason is marked not to
     * report a document deletion, the helper is asked to dislike this card, and a report carrying
     * the card's impression id is submitted.
     */
    private void handleBadFeedBackAnim(View clickedView) {
        new BadFeedBackHelper()
                .showBadFeedbackWindow(mContext, mHotBookListCard, clickedView, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                    @Override
                    public void onReason(BadFeedbackReason reason) {
                        reason.setShouldReportDeleteDoc(false);
                        mHelper.dislikeItem(mHotBookListCard, reason);
                        new Report.Builder(28).page(17).card(88).impressionId(mHotBookListCard.impId).submit();
                    }
                });
    }

    /**
     * Reports the tap twice before navigating. One report goes through Report.Builder with the
     * uuid as doc id and the card's impression id. The other goes through ReadDocReportApi,
     * dispatched right away. BookInfoActivity is then started with the uuid under the extra key
     * bookinfo_uuid_key, using the context captured at construction.
     */
    private void launchBookInfo(String uuid) {
        new Report.Builder(501).page(17).card(93).docId(uuid).impressionId(mHotBookListCard.impId).submit();
        ReadDocReportApi reportApi = new ReadDocReportApi(null);
        reportApi.reportHotBooks(mHotBookListCard, uuid, "ClickH5page_novel", null);
        reportApi.dispatch();
        Intent intent = new Intent(mContext, BookInfoActivity.class);
        intent.putExtra("bookinfo_uuid_key", uuid);
        mContext.startActivity(intent);
    }
}
