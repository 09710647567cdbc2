package com.wellatro.news.ui.navibar.profile.naviprofile.management;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * Lets the user reorder the shown cards by dragging a row up or down; the list of names that is
 * saved follows the rows. Rows are not swiped away.
 */
public class NaviProfileCardManagementItemMoveCallBack extends ItemTouchHelper.Callback {

    private RecyclerView.Adapter<?> mAdapter;
    private List<String> mGroupDatas;

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
    }

    public void setGroupDatas(List<String> groupDatas) {
        mGroupDatas = groupDatas;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        if (mGroupDatas == null || fromPos < 0 || toPos < 0
                || fromPos >= mGroupDatas.size() || toPos >= mGroupDatas.size()) {
            return false;
        }
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(mGroupDatas, i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(mGroupDatas, i, i - 1);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyItemMoved(fromPos, toPos);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
