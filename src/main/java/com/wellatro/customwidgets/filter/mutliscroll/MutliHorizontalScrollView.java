/*
 * Shows a vertical stack of horizontal tag rows in a RecyclerView that does not scroll itself, and
 * acts as the click listener for every tag. setData copies the non-empty rows and records which
 * tags carry sub-tag rows. build must follow it to create the adapter, before open, close,
 * notifyDataSetChanged or a click can reach mutilScrollAdapter. A click updates selection in the
 * first row that changes, inserts or removes sub-tag rows under it, then republishes the rows and
 * reports the full list to the listener. open and close switch between showing every row and only
 * the first.
 */
package com.wellatro.customwidgets.filter.mutliscroll;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.common.R;
import com.wellatro.customwidgets.filter.bean.BaseTag;
import com.wellatro.customwidgets.filter.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutliHorizontalScrollView<DATA extends BaseTag> extends LinearLayout implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<List<DATA>> mScrollData;
    private MutilScrollAdapter mutilScrollAdapter;
    private OnFilterDoneListener mOnFilterDoneListener;
    /**
     * Maps each tag that has non-empty sub-tags to those sub-tag rows; used to add or drop rows
     * when that tag's selection changes.
     */
    private Map<DATA, List<?>> mSubLineDatas;
    /**
     * When false, only the first row is handed to the adapter, though mScrollData keeps every row.
     */
    private boolean expand = true;

    public MutliHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public MutliHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MutliHorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MutliHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mSubLineDatas = new HashMap<>();
        mScrollData = new ArrayList<>();
        inflate(context, R.layout.widget_filter_multi_horizontal_scroll, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    public MutliHorizontalScrollView setData(List<List<DATA>> scrollData) {
        // Clears both collections, so each call rebuilds state from the given rows alone.
        mScrollData.clear();
        mSubLineDatas.clear();
        if (scrollData != null && !scrollData.isEmpty()) {
            for (List<DATA> dataList : scrollData) {
                if (dataList.isEmpty()) {
                    continue;
                }
                mScrollData.add(dataList);
                boolean addSubLine = false;
                for (int i = 0; i < dataList.size(); i++) {
                    DATA data = dataList.get(i);
                    if (data.getSubTag() != null && !data.getSubTag().isEmpty()) {
                        mSubLineDatas.put(data, data.getSubTag());
                        // Only the first selected tag past index 0 that has sub-tags adds rows.
                        // They go right after this row, ahead of the next input row, and a row
                        // already present in the input (by List.equals) is not added twice.
                        if (data.selected && i != 0) {
                            if (!addSubLine) {
                                addSubLine = true;
                                for (List<?> datas : data.getSubTag()) {
                                    if (!scrollData.contains(datas)) {
                                        mScrollData.add((List<DATA>) datas);
                                    }
                                }
                            }

                        }
                    }

                }
            }
        }
        return this;
    }

    public MutliHorizontalScrollView build() {
        // Vertical scrolling and nested scrolling are both turned off, so the rows do not scroll
        // within this view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mutilScrollAdapter = new MutilScrollAdapter(getContext(), mScrollData, this);
        recyclerView.setAdapter(mutilScrollAdapter);
        return this;
    }


    public MutliHorizontalScrollView setOnFilterDoneListener(OnFilterDoneListener listener) {
        mOnFilterDoneListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a TextView whose tag is the DATA it shows; tags are matched
        // with equals.
        TextView textView = (TextView) v;
        Object tag = textView.getTag();
        boolean refresh = false;
        List<List<DATA>> removeList = new ArrayList<>();
        Pair<Integer, Object> addList = null;
        for (int addIndex = 0; addIndex < mScrollData.size(); addIndex++) {
            List<DATA> dataLine = mScrollData.get(addIndex);
            if (dataLine.isEmpty()) {
                continue;
            }
            // multiFirstChange marks a click on the unselected first tag of a multi row.
            // hasSelectedInLine records whether any multi tag in the row is selected after this
            // pass.
            boolean multiFirstChange = false;
            boolean hasSelectedInLine = false;
            for (int pos = 0; pos < dataLine.size(); pos++) {
                DATA data = dataLine.get(pos);
                if (data.multi) {
                    if (data.equals(tag)) {
                        // Tags past index 0 toggle, and turning one on clears the first tag of the
                        // row.
                        if (pos != 0) {
                            data.selected = !data.selected;
                            refresh = true;
                            if (data.selected) {
                                dataLine.get(0).selected = false;
                            }
                        } else {
                            // Clicking the first tag acts only when it is off; clicking it again
                            // while it is selected changes nothing.
                            if (!data.selected) {
                                multiFirstChange = true;
                                data.selected = true;
                                refresh = true;
                            }
                        }
                    }
                    if (data.selected) {
                        hasSelectedInLine = true;
                    }
                } else {
                    if (data.equals(tag)) {
                        // Clicking an already selected single-choice tag leaves refresh false, so
                        // nothing changes and the listener is not called.
                        if (!data.selected) {
                            data.selected = true;
                            refresh = true;
                            break;
                        }
                    }
                }

            }
            // Only the first row whose selection changed is adjusted; the break at the end stops
            // the row loop.
            if (refresh) {
                for (int pos = 0; pos < dataLine.size(); pos++) {
                    DATA data = dataLine.get(pos);
                    if (data.multi) {
                        // Selecting the first tag clears every other tag in the row. Otherwise, if
                        // the pass left nothing selected, the first tag is turned back on:
                        // deselecting the last selected option at index 2 selects index 0 again.
                        if (multiFirstChange) {
                            if (data.equals(tag)) {
                                data.selected = true;
                            } else {
                                data.selected = false;
                            }
                        } else {
                            if (!hasSelectedInLine) {
                                dataLine.get(0).selected = true;
                            }
                        }
                    } else {
                        if (data.equals(tag)) {
                            data.selected = true;
                            // Sub-tag rows are queued for insertion only when at least one of them
                            // is not already shown; addIndex is the clicked row.
                            if (mSubLineDatas.containsKey(data)) {
                                boolean findInList = true;
                                for (Object datas : mSubLineDatas.get(data)) {
                                    if (!mScrollData.contains(datas)) {
                                        findInList = false;
                                        break;
                                    }
                                }
                                if (!findInList) {
                                    addList = new Pair<>(addIndex, mSubLineDatas.get(data));
                                }
                            }
                        } else {
                            data.selected = false;
                            // Every other tag is deselected, and if any of its sub-tag rows is
                            // shown, all of them are queued for removal.
                            if (mSubLineDatas.containsKey(data)) {
                                boolean findInList = false;
                                for (Object datas : mSubLineDatas.get(data)) {
                                    if (mScrollData.contains(datas)) {
                                        findInList = true;
                                        break;
                                    }
                                }
                                if (findInList) {
                                    removeList.addAll((List<List<DATA>>) mSubLineDatas.get(data));
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        if (refresh) {
            // Removals run before the insertion, and queued rows that are not in the list are
            // skipped.
            if (removeList != null && !removeList.isEmpty()) {
                for (List<DATA> dataList : removeList) {
                    if (mScrollData.contains(dataList)) {
                        mScrollData.remove(dataList);
                    }
                }
            }
            if (addList != null) {
                // Sub rows go right after the clicked row: with the click in row 0 and two sub
                // rows, they land at indexes 1 and 2.
                for (int pos = 0; pos < ((List<?>) addList.second).size(); pos++) {
                    List<DATA> data = (List<DATA>) ((List<?>) addList.second).get(pos);
                    mScrollData.add(addList.first + 1 + pos, data);
                }
            }
            if (expand) {
                mutilScrollAdapter.setData(mScrollData);
            } else {
                // A single row needs no trimming; the notifyDataSetChanged below still redraws it.
                if (mScrollData.size() > 1) {
                    mutilScrollAdapter.setData(mScrollData.subList(0, 1));
                }
            }
            mutilScrollAdapter.notifyDataSetChanged();
            // The listener receives the full row list even while collapsed.
            if (mOnFilterDoneListener != null) {
                mOnFilterDoneListener.onFilterDone(mScrollData);
            }
        }
    }

    public void open() {
        mutilScrollAdapter.setData(mScrollData);
        expand = true;
    }

    /**
     * Shows only the first row; with one row or none, the adapter keeps its current data.
     */
    public void close() {
        if (mScrollData.size() > 1) {
            mutilScrollAdapter.setData(mScrollData.subList(0, 1));
        }
        expand = false;
    }

    /**
     * Sends every row to the adapter again, whatever the expand state.
     */
    public void notifyDataSetChanged() {
        mutilScrollAdapter.setData(mScrollData);
    }
}
