/*
 * Vertical list view for the comic reading history page. Construction sets a linear layout manager
 * and a fixed vertical gap between items. The adapter arrives afterwards, through the injected
 * setRefreshAdapter method.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.cardWidgets.VerticalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class ComicReadingHistoryRefreshView extends RefreshRecyclerView implements IRefreshList {

    /**
     * The injected constructor chains through the two-argument constructor to the three-argument
     * one, with null attributes and style 0. Every constructor ends in the three-argument one, so
     * layout setup always runs there.
     */
    @Inject
    public ComicReadingHistoryRefreshView(Context context) {
        this(context, null);
    }

    public ComicReadingHistoryRefreshView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("LinearLayoutManagerDetector")
    public ComicReadingHistoryRefreshView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayoutManager(new LinearLayoutManager(context));
        // The gap is 15 dp, converted to pixels once at construction.
        addItemDecoration(new VerticalSpaceItemDecoration(DensityUtil.dp2px(15.0F)));
    }

    /**
     * Injection calls this after construction, so the list has no adapter until it runs.
     */
    @Inject
    public void setRefreshAdapter(ComicReadingHistoryAdapter adapter) {
        setAdapter(adapter);
    }
}
