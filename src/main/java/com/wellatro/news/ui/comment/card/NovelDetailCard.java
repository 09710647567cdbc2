/*
 * Shows a book promotion with cover, title, author and a reader count shortened past ten thousand.
 * The button adds the book to the shelf through BookShelfCompleteApi and shows progress until the
 * task finishes. A tap on the row opens BookInfoActivity for the book's uuid. onResume reads the
 * local shelf again so the button matches any shelf change made elsewhere.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.api.novel.BookShelfCompleteApi;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.NovelPromotionCard;
import com.wellatro.news.ui.novel.BookInfoActivity;
import com.wellatro.news.ui.novel.BookShelfLocalStorage;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;

public class NovelDetailCard extends RecyclerView.ViewHolder {

    /**
     * Tag stored on the item view under expose_tag to identify this card for exposure tracking.
     */
    public static final String EXPOSE_TAG = "novel";

    private final View mItemView;
    private NovelPromotionCard mCard;
    private final YdNetworkImageView mBookCover;
    private final TextView mAuthorName;
    private final TextView mBookName;
    private final TextView mBookCount;
    private final YdProgressButton mAddToShelf;

    public NovelDetailCard(View itemView) {
        super(itemView);
        mItemView = itemView;
        mItemView.setTag(R.id.expose_tag, EXPOSE_TAG);
        mBookCover = itemView.findViewById(R.id.book_cover);
        mAuthorName = itemView.findViewById(R.id.author_name);
        mBookName = itemView.findViewById(R.id.book_name);
        mBookCount = itemView.findViewById(R.id.book_count);
        mAddToShelf = itemView.findViewById(R.id.add_to_shelf);
    }

    public void onBind(NovelPromotionCard card) {
        // The field is assigned before the null check, so a null card clears mCard and onResume
        // then does nothing, while the old views and listeners stay.
        if ((mCard = card) == null) {
            return;
        }
        final NovelPromotionCard.AppInfo appInfo = mCard.appInfo;
        mBookCover.setImageUrl(appInfo.cover, 8, true);
        mBookName.setText(appInfo.bookName);
        mAuthorName.setText(appInfo.authorName);

        // An unparseable count falls back to 0, and a negative one is clamped to 0.
        long count = 0;
        try {
            count = Long.parseLong(mCard.appInfo.clickcount);

            if (count < 0) {
                count = 0;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String readerCount;
        // Integer division truncates. For example, 23456 becomes "2" followed by the ten-thousand
        // unit string, and 9999 is shown in full; the reader-count suffix is added in both cases.
        if (count >= 10000) {
            readerCount = count / 10000 + ResourceUtil.getString(R.string.wan);
        } else {
            readerCount = String.valueOf(count);
        }
        readerCount += ResourceUtil.getString(R.string.novel_bookinfo_reader_count);
        mBookCount.setText(readerCount);

        // The selected state means the book is already on the shelf, according to local storage
        // rather than the server.
        mAddToShelf.setSelected(BookShelfLocalStorage.isInBookShelf(appInfo.uuid));
        mAddToShelf.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInUnSelectedState(View view) {
                // Click reports use fixed event and page numbers.
                new Report.Builder(3228).page(34).submit();
                // start shows progress; the task callback ends it with success or fail.
                mAddToShelf.start();
                BookShelfCompleteApi api = new BookShelfCompleteApi(
                        BookShelfCompleteApi.Operation.ADD, new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        BookShelfCompleteApi bscApi = (BookShelfCompleteApi) task;
                        // Both the task result and the API result must succeed before the button
                        // shows success.
                        if (bscApi.getResult().isSuccessful() &&
                                bscApi.getAPIResult().isSuccessful()) {
                            CustomizedToastUtil.showPrompt(R.string.novel_bookinfo_already_addin_bookshelf, true);
                            mAddToShelf.success();
                        } else {
                            CustomizedToastUtil.showPrompt(R.string.webservice_issue, false);
                            mAddToShelf.fail();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // The uuid is read from mCard at click time, so it follows whichever card was
                // bound last.
                api.setSingleBook(mCard.appInfo.uuid);
                api.dispatch();
            }

            @Override
            public void onClickInSelectedState(View view) {

            }
        });

        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Report.Builder(3227).page(34).submit();
                Context context = mItemView.getContext();
                Intent intent = new Intent(context, BookInfoActivity.class);
                // The book is identified only by its uuid, passed under this extra key.
                intent.putExtra("bookinfo_uuid_key", mCard.appInfo.uuid);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Re-syncs the button's selected state from local storage.
     */
    public void onResume() {
        if (mCard == null) {
            return;
        }
        mAddToShelf.setSelected(BookShelfLocalStorage.isInBookShelf(mCard.appInfo.uuid));
    }
}
