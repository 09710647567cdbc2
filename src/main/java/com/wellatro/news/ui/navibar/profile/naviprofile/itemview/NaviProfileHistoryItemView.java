/*
 * Displays one history entry for a movie, TV or audio page and opens it when tapped. onBind stores
 * the data and page type, sizes the cover, loads its image and turns the click listener on or off
 * depending on whether the entry is removed. onClick then dispatches on the stored type. Movie and
 * TV clicks record a Migu history entry, open a native activity or an H5 page, and submit report
 * 801 for page 202 and card 6512 with a tab extra. Audio clicks hand the data to the audio history
 * helper and send the same report.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.itemview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileChuileiHistoryData;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.chuilei.NaviProfileChuileiHistoryPagerAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMHistoryViewActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;

public class NaviProfileHistoryItemView extends RecyclerView.ViewHolder implements View.OnClickListener {

    private YdNetworkImageView vCover;
    private TextView vTitle;
    private ImageView vRemovedBg;
    private TextView vRemovedText;

    private NaviProfileChuileiHistoryData data;
    private NaviProfileChuileiHistoryPagerAdapter.PageData type;

    public NaviProfileHistoryItemView(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.navibar_profile_chuilei_history_item, parent, false));
        init(itemView);
    }

    private void init(View view) {
        vCover = view.findViewById(R.id.cover);
        vTitle = view.findViewById(R.id.title);
        vRemovedBg = view.findViewById(R.id.bg_removed);
        vRemovedText = view.findViewById(R.id.text_removed);
    }

    /**
     * Must run before any click, since onClick reads data and type.
     */
    public void onBind(NaviProfileChuileiHistoryData data, NaviProfileChuileiHistoryPagerAdapter.PageData type) {
        this.data = data;
        this.type = type;

        int height = DensityUtil.dp2px(75.0f);
        // Height is always 75dp; width is 50dp for MIGU_MOVIE, 112.5dp for MIGU_TV (a 3:2
        // landscape cover) and 75dp for every other type.
        int width = getCoverWidth(type);
        ViewGroup.LayoutParams layoutParams = vCover.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        vCover.setLayoutParams(layoutParams);
        vTitle.setText(data.getTitle());
        // FullImageUrlHelper decides from the URL itself whether it is loaded directly.
        vCover.withImageUrl(data.getCoverImage()).withDirectUrl(FullImageUrlHelper.isDirectUrl(data.getCoverImage()))
                .withImageSize(5)
                .withCustomizedImageSize(getCoverWidth(type), DensityUtil.dp2px(75.0f))
                .build();
        // A removed entry gets a null click listener, so only entries that are present respond to
        // taps; a rebind for a restored entry attaches the listener again.
        if (data.isRemoved()) {
            vRemovedText.setVisibility(View.VISIBLE);
            vRemovedBg.setVisibility(View.VISIBLE);
            ClickUtil.setClickListener(itemView, null);
        } else {
            vRemovedText.setVisibility(View.GONE);
            vRemovedBg.setVisibility(View.GONE);
            ClickUtil.setClickListener(itemView, this);
        }
    }

    private static int getCoverWidth(NaviProfileChuileiHistoryPagerAdapter.PageData type) {
        // This is a float so that the TV width of 112.5dp survives until dp2px.
        float dimen = 75;
        switch (type) {
            case MIGU_MOVIE:
                dimen = 50;
                break;
            case MIGU_TV:
                dimen = 112.5f;
                break;
            default:
                break;
        }
        return DensityUtil.dp2px(dimen);
    }

    @Override
    public void onClick(View v) {
        // The movie and TV branches cast the context to Activity, so the row must be inflated
        // under an Activity context or the click throws ClassCastException.
        switch (type) {
            case MIGU_MOVIE:
                onMiguMovieClick((Activity) itemView.getContext(), data);
                break;
            case MIGU_TV:
                onMiguTvClick((Activity) itemView.getContext(), data);
                break;
            case XIMA_AUDIO:
                onXimaClick(itemView.getContext(), data);
                break;
            default:
                break;
        }
    }

    private static void onMiguMovieClick(Activity activity, NaviProfileChuileiHistoryData data) {
        // 添加历史
        MiguHistoryHelper.getInstance().addMovieHistory(NaviProfileChuileiHistoryData.getMiguMovieHistory(data));
        if (data.isRemoved()) {
            return;
        }

        // Open content
        MiguTvChannelListCardActionHelper iHelper = new MiguTvChannelListCardActionHelper();
        // Native entries start the in-app player with bundle params; the rest open their H5 URL
        // together with the docid.
        if (data.isNative()) {
            iHelper.startMiguMovieActivity(activity, NaviProfileChuileiHistoryData.getMiguBundleParams(data));
        } else {
            iHelper.launchH5Activity(activity, true, data.getH5Url(), data.getDocid());
        }

        // The report goes out only after content is opened, since a removed entry returns early;
        // the tab extra "movie" distinguishes it from the TV and audio reports.
        new Report.Builder(801)
                .page(202)
                .card(6512)
                .extraParams("tab", "movie")
                .submit();
    }

    private static void onMiguTvClick(Activity activity, NaviProfileChuileiHistoryData data) {
        // 添加历史
        MiguHistoryHelper.getInstance().addChannelHistory(NaviProfileChuileiHistoryData.getMiguChannelHistory(data));
        if (data.isRemoved()) {
            return;
        }

        // Open content
        MiguTvChannelListCardActionHelper iHelper = new MiguTvChannelListCardActionHelper();
        if (data.isNative()) {
            iHelper.startMiguTvActivity(activity, NaviProfileChuileiHistoryData.getMiguBundleParams(data));
        } else {
            iHelper.launchH5Activity(activity, true, data.getH5Url(), data.getDocid());
        }

        // The same report as the movie click, except the tab extra is "tv".
        new Report.Builder(801)
                .page(202)
                .card(6512)
                .extraParams("tab", "tv")
                .submit();
    }

    /**
     * There is no removed check here, and the plain Context is passed on without a cast; opening
     * is delegated to the audio helper with a new report element.
     */
    private static void onXimaClick(Context context, NaviProfileChuileiHistoryData data) {
        MediaReportElement reportElement = MediaReportElement.newInstance();
        XiMaFMHistoryViewActionHelper xiMaFMHistoryViewActionHelper = new XiMaFMHistoryViewActionHelper(reportElement);
        xiMaFMHistoryViewActionHelper.onClick(context, NaviProfileChuileiHistoryData.getXiMaHistoryBean(data));

        new Report.Builder(801)
                .page(202)
                .card(6512)
                .extraParams("tab", "audio")
                .submit();
    }

}
