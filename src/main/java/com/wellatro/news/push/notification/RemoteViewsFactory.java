/*
 * Builds the single-row hot-search notification layout from the cached recommendation list. It
 * shows up to two recommended titles that each open their article, a controller icon, and a more
 * button that opens the home screen. Returns null when the list is null or empty, so callers must
 * handle having no view.
 */
package com.wellatro.news.push.notification;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.wellatro.news.R;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.recommend.RecommendDataManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RomUtil;

import java.util.ArrayList;

public class RemoteViewsFactory {

	public static RemoteViews buildRecommendView(Context context) {
		ArrayList<NotificationRecommend> recommends = RecommendDataManager.getInstance().getRecommendData();
		if (recommends != null) {
			if (recommends.isEmpty()) {
				return null;
			} else {
				// Once the recommendation notification has been closed three or more times, the
				// controller icon switches from close to settings: a count of 2 shows close and
				// closes on click, while a count of 3 opens notification settings.
				boolean isShowControllerView = GlobalConfig.getInstance().getNotificationRecommendCloseCount() >= 3;
				LogUtils.d("notification_log", "isShowControllerView:"+isShowControllerView);
				LogUtils.d("notification_log", "recommendsSize:"+recommends.size());
				RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_remoteview_hotsearch_single_layout);
				int paddingTopAndBottom = DensityUtil.dp2px(5.0F);
				// Horizontal padding is 5dp on Xiaomi ROMs and 15dp elsewhere; vertical padding is
				// 5dp everywhere.
				int paddingLeftAndRight = DensityUtil.dp2px(RomUtil.isXiaomi() ? 5.0F : 15.0F);
				remoteView.setViewPadding(R.id.notification_hot_search_layout, paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
				if (recommends.size() > 0) {
					remoteView.setTextViewText(R.id.notification_hot_search_left_txt, recommends.get(0).getName());
					remoteView.setOnClickPendingIntent(R.id.notification_hot_search_left_txt, PendingIntentFactory.buildOutSideLaunchNewsActivity(context, PendingIntentFactory.RECOMMEND_LEFT_TXT, recommends.get(0).getDocid()));
				}
				// With a single recommendation the right text is hidden; items past the second are
				// never shown.
				if (recommends.size() > 1) {
					remoteView.setTextViewText(R.id.notification_hot_search_right_txt, recommends.get(1).getName());
					remoteView.setOnClickPendingIntent(R.id.notification_hot_search_right_txt, PendingIntentFactory.buildOutSideLaunchNewsActivity(context, PendingIntentFactory.RECOMMEND_RIGHT_TXT, recommends.get(1).getDocid()));
				} else {
					remoteView.setViewVisibility(R.id.notification_hot_search_right_txt, View.GONE);
				}
				remoteView.setImageViewResource(R.id.notification_hot_search_controller_icon, isShowControllerView ? R.drawable.notification_setting_icon : R.drawable.notification_close_icon);
				remoteView.setOnClickPendingIntent(R.id.notification_hot_search_controller_icon, isShowControllerView ? PendingIntentFactory.buildSettingNotificationActivity(context):PendingIntentFactory.buildCloseNotification(context));
				remoteView.setOnClickPendingIntent(R.id.notification_hot_search_more, PendingIntentFactory.buildLaunchMainActivity(context, PendingIntentFactory.RECOMMEND_MORE_ICON));
				return remoteView;
			}
		}
		return null;
	}

}
