/*
 * Binds BookShelfData items to the grid cells of BookShelfActivity. An item with isAddItem set is
 * the add tile: it shows a fixed image and opens the novel channel. Real books show their cover
 * and name and either open BookInfoActivity or, while the manage flag is on, toggle their own
 * checked field. Check state lives on the data objects, so the selection, counting and removal
 * methods all read the same list and skip the add tile.
 */
package com.wellatro.news.ui.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.customwidgets.adapter.SimpleListAdapter;
import com.wellatro.news.R;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends SimpleListAdapter<BookShelfData, BookShelfViewHolder> {

    /**
     * Read by each click listener at click time, so a mode change affects existing cells at once;
     * setManageStatus still redraws to show or hide the check icons.
     */
    private boolean mbIsManageStatus;
    private final int mPageId;

    public BookShelfAdapter(Context context, int itemLayoutResId, int pageId) {
        super(context, itemLayoutResId);
        mPageId = pageId;
    }

    @Override
    protected void bindView(BookShelfViewHolder holder, int position) {
        // A new listener is built on each bind and captures this item, so a recycled cell always
        // acts on the item it currently shows.
        final BookShelfData data = mDataList.get(position);

        boolean night = NightModeConfig.getInstance().getNightMode();
        View.OnClickListener listener;
        if (data.isAddItem) {
            // The add tile image follows the night-mode setting at bind time.
            holder.imgPic.setImageResource(night ? R.drawable.bookshelf_add_nt : R.drawable.bookshelf_add);
            holder.imgPic.clearStableAttrs(512L);

            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Channel c = GroupDataManager.getInstance().getUserChannel(BookShelfActivity.NOVEL_CHANNEL_FROMID, "g181");
                    if (c == null || TextUtils.isEmpty(c.id)) {
                        c = new Channel();
                        c.url = BookShelfActivity.NOVEL_URL_CHANNEL;
                        ChannelRouter.searchChannel((Activity) mContext, c);
                    } else {
                        NavibarHomeActivity.launchToGroup((Activity) mContext, "g181", c.id, false);
                    }
                    new Report.Builder(300).page(mPageId).actionId("Ownbooks").submit();
                }
            };
        } else {
            holder.imgPic.addStableAttrs(512L);
            if (!TextUtils.isEmpty(data.picUrl)) {
                holder.imgPic.setImageUrl(data.picUrl, 0, true);
            } else {
                DebugException.throwIt("BookShelf Image Url is Empty!");
            }

            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mbIsManageStatus) {
                        // The toggle changes only the data; notifyDataSetChanged rebinds so the
                        // check icon updates.
                        data.checked = !data.checked;
                        notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(mContext, BookInfoActivity.class);
                        // BookInfoActivity receives the book's uuid under this extra key.
                        intent.putExtra("bookinfo_uuid_key", data.uuid);
                        mContext.startActivity(intent);

                        new Report.Builder(26).page(mPageId)
                                .docId(data.uuid).word(data.bookname).submit();
                    }
                }
            };
        }
        holder.imgPic.setOnClickListener(listener);

        // Check icons appear only in manage mode and never on the add tile; setBookCheck runs on
        // every bind so a recycled cell doesn't keep another item's icon.
        holder.showCheck(mbIsManageStatus && !data.isAddItem);
        holder.setBookCheck(data.checked);

        if (data.isAddItem) {
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setText(data.bookname);
            holder.tvName.setVisibility(View.VISIBLE);
        }
    }

    public void setManageStatus(boolean manage) {
        if (mbIsManageStatus != manage) {
            mbIsManageStatus = manage;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list of checked real books with a non-empty uuid: with a1 checked, b2
     * unchecked, a checked book with an empty uuid and the add tile, the result is [a1].
     */
    public List<BookShelfData> getCheckedBookList() {
        List<BookShelfData> datas = new ArrayList<>();
        for (BookShelfData data : mDataList) {
            if (!data.isAddItem && data.checked && !TextUtils.isEmpty(data.uuid)) {
                datas.add(data);
            }
        }
        return datas;
    }

    /**
     * Counts any checked real book, whatever its uuid.
     */
    public boolean hasCheckBook() {
        for (BookShelfData data : mDataList) {
            if (!data.isAddItem && data.checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each book is inserted at index 0, so the incoming order is reversed: adding [x, y] to [a,
     * add] gives [y, x, a, add].
     */
    public void addBookList(List<BookShelfData> mBookList, boolean withCheck) {
        for (BookShelfData data : mBookList) {
            mDataList.add(0, data);
        }

        // With withCheck set, an add tile is appended at the end only when the list has none, so
        // it is not duplicated.
        if (withCheck) {
            boolean hasAdd = false;
            for (BookShelfData data : mDataList) {
                if (data.isAddItem) {
                    hasAdd = true;
                }
            }
            if (!hasAdd) {
                BookShelfData data = new BookShelfData();
                data.checked = false;
                data.isAddItem = true;
                data.uuid = "addition";
                mDataList.add(data);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a fresh add tile to the caller's own list, then hands that list to setAll, so after
     * a query the add tile is the last cell.
     */
    public void setBookList(List<BookShelfData> mBookList) {
        BookShelfData data = new BookShelfData();
        data.checked = false;
        data.isAddItem = true;
        data.uuid = "addition";
        mBookList.add(data);

        setAll(mBookList);
    }

    public int removeChecked() {
        int count = 0;
        final int length = mDataList.size();
        BookShelfData data;
        // Walking backwards keeps the indices of unvisited items valid: removing index 1 from [a,
        // b, add] does not shift index 0, which is checked next.
        for (int i = (length - 1); i >= 0; --i) {
            data = mDataList.get(i);
            if (!data.isAddItem && data.checked) {
                mDataList.remove(i);
                ++count;
            }
        }
        notifyDataSetChanged();
        return count;
    }

    /**
     * True when anything other than the add tile remains.
     */
    public boolean hasUndeletedBook() {
        for (BookShelfData data : mDataList) {
            if (!data.isAddItem) {
                return true;
            }
        }
        return false;
    }

    public void clearAllCheck() {
        for (BookShelfData data : mDataList) {
            if (!data.isAddItem) {
                data.checked = false;
            }
        }
    }

    @Override
    protected BookShelfViewHolder createViewHolder(View convertView, int position) {
        return new BookShelfViewHolder(convertView);
    }

}
