/*
 * Inflates a "more" row whose click opens the full history screen for the page type fixed at
 * construction. Audio goes to the audio page with argument 2 and a new report element, and movie
 * and TV go to the Migu history page with indexes 0 and 1. Any other type does nothing.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.itemview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.chuilei.NaviProfileChuileiHistoryPagerAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;

public class NaviProfileChuileiHistoryMoreItemViewHolder extends RecyclerView.ViewHolder {
    public NaviProfileChuileiHistoryMoreItemViewHolder(ViewGroup parent, NaviProfileChuileiHistoryPagerAdapter.PageData type) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.navibar_profile_chuilei_history_more, parent, false));
        // The lambda captures type, so each holder stays tied to one page. Switching on a null
        // enum throws NullPointerException when the row is clicked.
        itemView.setOnClickListener(v -> {
            switch (type) {
                case XIMA_AUDIO:
                    MediaReportElement reportElement = MediaReportElement.newInstance();
                    XimaRouterActivity.launchToMyAudioPage(v.getContext(), 2, reportElement);
                    break;
                case MIGU_MOVIE:
                    MiguManagerActivity.launchToMyHistoryPage(v.getContext(), 0);
                    break;
                case MIGU_TV:
                    MiguManagerActivity.launchToMyHistoryPage(v.getContext(), 1);
                    break;
                default:
                    break;
            }
        });
    }
}
