/*
 * Binds chapter rows for the book page's list, each showing its trimmed chapter name. Only NORMAL
 * rows get a click, which opens the chapter url in the web view and submits the same two read
 * reports as the page's read button. addFakeItems adds the catalogue row, and setBookName supplies
 * the name used in those reports.
 */
package com.wellatro.news.ui.novel;

import android.content.Context;
import android.view.View;

import com.wellatro.customwidgets.adapter.SimpleListAdapter;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.HashMap;

public class BookInfoAdapter extends SimpleListAdapter<BookInfoData.ChaptersEntity.ChapterEntity, BookInfoViewHolder> {
    private String bookName;
    private final int mPageId;
    private final String uuid;

    BookInfoAdapter(Context mContext, int itemView, int pageId, String uuid) {
        super(mContext, itemView);
        this.mPageId = pageId;
        this.uuid = uuid;
    }

    void setBookName(String name) {
        bookName = name;
    }

    @Override
    protected BookInfoViewHolder createViewHolder(View view, int viewType) {
        return new BookInfoViewHolder(view);
    }

    @Override
    protected void bindView(BookInfoViewHolder holder, int position) {
        final BookInfoData.ChaptersEntity.ChapterEntity data = mDataList.get(position);
        holder.tvTitle.setText(data.chaptername.trim());
        // Rows of any other type get a null listener, which clears a listener left on a reused
        // view.
        holder.itemView.setOnClickListener(data.type == BookInfoData.ChapterType.NORMAL ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HipuWebViewActivity.launch(
                        new HipuWebViewActivity.IntentBuilder(mContext)
                                .url(data.url)
                                .toolbarType("top")
                                .title(data.chaptername.trim()));
                new Report.Builder(801)
                        .page(mPageId)
                        .card(92)
                        .actionId("ReadNow")
                        .docId(uuid)
                        .word(bookName)
                        .submit();

                HashMap<String, String> map = new HashMap<>();
                map.put("bookname", bookName);
                ReportProxy.logEvent(mContext, "ReadBookContent", map);
            }
        } : null);
    }

    /**
     * Writes a TITLE_INDEX row with the chapter count straight into mDataList. The activity calls
     * this only for the first page, just before addAll.
     */
    void addFakeItems(int numOfChapters) {
        BookInfoData.ChaptersEntity.ChapterEntity data = new BookInfoData.ChaptersEntity.ChapterEntity();
        data.type = BookInfoData.ChapterType.TITLE_INDEX;
        data.chaptername = "目录 共" + numOfChapters + "章";
        mDataList.add(data);
    }
}
