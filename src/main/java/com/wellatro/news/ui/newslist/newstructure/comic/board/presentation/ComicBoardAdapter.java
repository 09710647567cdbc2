/*
 * Shows a ranked board of comic albums in a recycler list. The first row uses a top-three holder
 * that receives the whole album. Every later row uses a normal holder that receives only the
 * album's first content entry. Both holders share one ActionHelperRelatedData, built in the
 * constructor and pointed back at this adapter. New lists come in through resetList and go to the
 * diffing base class. The base class's dataList backs both binding and isEmpty.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.profile.viewholder.EmptyViewHolder;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.board.ui.ComicBoardNormalViewHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.board.ui.ComicBoardTopThreeViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicBoardAdapter extends RefreshDiffRecyclerViewAdapter<ComicComplexListAlbum> implements IRefreshAdapter<ComicComplexListAlbum> {

    private static final int VIEW_TYPE_TOP_THREE = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private ActionHelperRelatedData relatedData;

    /**
     * Set by the fragment before the adapter is handed to the list; this class only stores it and
     * returns it from the getter.
     */
    private String rankPageTitle;

    @Inject
    ComicBoardAdapter(Context context) {
        // The related data is created with a null first argument and then given this adapter as
        // its refresh target, so the holders that receive it can reach back to the adapter.
        relatedData = new ActionHelperRelatedData(null, context);
        relatedData.setRefreshAdapter(this);
    }

    @Override
    public int getUserItemViewType(int position) {
        // Only position 0 gets the top-three layout; a list of five albums yields types 0, 1, 1,
        // 1, 1.
        if (position == 0) {
            return VIEW_TYPE_TOP_THREE;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup viewGroup, int type) {
        BaseHolder holder;
        switch (type) {
            case VIEW_TYPE_TOP_THREE: {
                holder = new ComicBoardTopThreeViewHolder(viewGroup);
                break;
            }
            case VIEW_TYPE_NORMAL: {
                holder = new ComicBoardNormalViewHolder(viewGroup);
                break;
            }
            // Any type value other than the two constants gets an empty holder instead of a null
            // return.
            default: {
                holder = new EmptyViewHolder(viewGroup);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder type is checked on its own; an empty holder matches neither check and is
        // bound to nothing.
        if (holder instanceof ComicBoardTopThreeViewHolder) {
            ((ComicBoardTopThreeViewHolder) holder).onBindViewHolder(dataList.get(position),
                    relatedData);
        }
        // Normal rows need the album at this position to have a non-empty contentList, since only
        // index 0 is read and passed on.
        if (holder instanceof ComicBoardNormalViewHolder) {
            ((ComicBoardNormalViewHolder) holder).onBindViewHolder(dataList.get(position).contentList.get(0),
                    relatedData);
        }
    }

    @Override
    public void resetList(List<ComicComplexListAlbum> list, boolean animation) {
        // The list goes to the base class's updateData with null as the second argument; the
        // animation argument is not consulted.
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    public String getRankPageTitle() {
        return rankPageTitle;
    }

    public void setRankPageTitle(String rankPageTitle) {
        this.rankPageTitle = rankPageTitle;
    }
}
