package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.inject;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Module;
import dagger.Provides;

/**
 * One ranking list of the audio leaderboard: its list id and rank kind, with the page context and
 * the report element handed down to the adapter.
 */
@Module
public class XimaRankModule {
    private Context context;
    private int id;
    private String kind;
    private MediaReportElement mediaReportElement;

    public XimaRankModule(Context context, int id, String kind, MediaReportElement mediaReportElement) {
        this.context = context;
        this.id = id;
        this.kind = kind;
        this.mediaReportElement = mediaReportElement;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    @Provides
    @RefreshScope
    public int provideId() {
        return id;
    }

    @Provides
    @RefreshScope
    public String provideKind() {
        return kind;
    }

    @Provides
    @RefreshScope
    public MediaReportElement provideMediaReportElement() {
        return mediaReportElement;
    }
}
