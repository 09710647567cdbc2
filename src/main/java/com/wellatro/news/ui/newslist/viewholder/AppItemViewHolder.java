/*
 * Shows one recommended app in a horizontal list: background image, rounded icon, name, status
 * text and description, plus a button styled as a go-to-homepage link. Installed state is worked
 * out at bind time from whether the default user data holds a group with the card's appId. A tap
 * on the click area sends a card-click report whose view name depends on that state and stores the
 * card's channel doc id through CacheUtil. It then opens the app's group page from an Activity
 * context, or shows a prompt otherwise.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.RecommendedAppsInHorizontalItemCard;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;

public class AppItemViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private YdNetworkImageView backImageView;
    private YdRoundedImageView appIconView;
    private TextView appNameView;
    private TextView appStatusView;
    private TextView descriptionView;
    private TextView button;
    private View clickArea;

    private RecommendedAppsInHorizontalItemCard appItemp;

    private enum AppStatus {
        NOT_INSTALLED,
        BEING_INSTALLED,
        INSTALLED
    }

    private AppStatus mAppStatus = AppStatus.NOT_INSTALLED;

    public AppItemViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        backImageView = (YdNetworkImageView) itemView.findViewById(R.id.app_item_image);
        appIconView = (YdRoundedImageView) itemView.findViewById(R.id.app_icon);
        appNameView = (TextView) itemView.findViewById(R.id.app_name);
        appStatusView = (TextView) itemView.findViewById(R.id.app_status);
        descriptionView = (TextView) itemView.findViewById(R.id.app_description);
        button = (TextView) itemView.findViewById(R.id.app_btn);
        clickArea = itemView.findViewById(R.id.click_area);
    }

    public void onBind(RecommendedAppsInHorizontalItemCard appItemCard) {
        appItemp = appItemCard;
        // Both image strings must be non-null, since startsWith is called on them; the third
        // argument is true only when the string begins with http.
        backImageView.setImageUrl(appItemp.backgroundImage, 2, appItemp.backgroundImage.startsWith
                ("http"));
        appIconView.setImageUrl(appItemp.appIconImage, 4, appItemp.appIconImage.startsWith("http"));
        appNameView.setText(appItemp.appName);
        appStatusView.setText(appItemp.appStatus);
        descriptionView.setText(appItemp.appDescription);
        mAppStatus = AppStatus.NOT_INSTALLED;
        // 默认判断，如果本地已安装，则显示 已安装
        boolean isInstalled = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(appItemp.appId) != null;
        mAppStatus = isInstalled ? AppStatus.INSTALLED : AppStatus.NOT_INSTALLED;
        updateUIButton(mAppStatus);

        // A new listener is set on each bind, so a tap always acts on the card bound last.
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View source) {
                clickButtonProcess();
            }
        });
    }

    private void clickButtonProcess() {
        // Installed apps report under applist_item_view and others under applist_item_install,
        // both with the card's id, impression id and page id.
        if (mAppStatus == AppStatus.INSTALLED) {
            //report
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportCardClick(appItemp.id, "applist_item_view",
                    appItemp.impId, appItemp.pageId);
            readDocReportApi.dispatch();
        } else {
            //report
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportCardClick(appItemp.id, "applist_item_install",
                    appItemp.impId, appItemp.pageId);
            readDocReportApi.dispatch();
        }

        CacheUtil.setForceDocId(appItemp.docIdInChannel);

        // launchToGroup needs an Activity; with any other context only a prompt text is shown and
        // nothing is opened.
        if (mContext instanceof Activity) {
            NavibarHomeActivity.launchToGroup((Activity) mContext, appItemp.appId, null, false);
        } else {
            CustomizedToastUtil.showPrompt(mContext.getString(R.string.app_recommend_goto_homepage), true);
        }
    }

    /**
     * Applies the same label, 12sp text, gray background and green text color whatever status is
     * passed in.
     */
    private void updateUIButton(AppStatus status) {
        button.setText(R.string.app_recommend_goto_homepage);
        button.setTextSize(12);
        button.setBackgroundResource(R.drawable.app_button_gray_h);
        button.setTextColor(Color.parseColor("#00C853"));
    }
}
