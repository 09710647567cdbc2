/*
 * Groups the adapter, context, presenter and media report element that a favorite item's action
 * handling uses into one object, so all four can be passed along as a single argument.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.viewholder;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoritePresenter;

/**
 * The fields are public and not final, so any holder of this object can replace them after
 * construction.
 */
public class XimaFavoriteActionHelperRelatedData {
    public XimaFavoriteAdapter adapter;
    public Context context;
    public XimaFavoritePresenter presenter;
    public MediaReportElement mediaReportElement;

    /**
     * Stores the four references exactly as passed, with no null checks, so a null argument leaves
     * a null field.
     */
    public XimaFavoriteActionHelperRelatedData(XimaFavoriteAdapter adapter,
                                               Context context,
                                               XimaFavoritePresenter presenter,
                                               MediaReportElement mediaReportElement) {
        this.adapter = adapter;
        this.context = context;
        this.presenter = presenter;
        this.mediaReportElement = mediaReportElement;
    }
}
