/*
 * Drives the navigation bar's drop-down menu and its search entry. showMenuWindow checks for an
 * Activity and an account, reports the open, and places a focusable popup below the anchor view.
 * initWidgets wires the popup's four entries, and each one dismisses the popup, reports its action
 * through clickMenuLog, then starts its screen. triggerSearchEvent reports a search click with
 * optional group data, opens search for the given channel and logs a second event, and both search
 * paths share getSearchHint.
 */
package com.wellatro.news.ui.navibar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.plugin.ugc.CommonUgcReceiverActivity;
import com.wellatro.news.plugin.ugc.UgcPlugin;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.newthememode.ui.reboot.publish.duanneirong.HomePagePublishDuanneirongActivity;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.activitylauncher.ActivityForResultLauncher;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class NaviChannelTopMenuActionHelper {
    public static void showMenuWindow(final Context context, View v) {
        // A null anchor or a non-Activity context returns silently; without an account, only a
        // prompt toast is shown.
        if (v == null || !(context instanceof Activity)) {
            return;
        }
        if (GlobalDataCache.getInstance().hasAccount()) {
            new Report.Builder(801).page(17).actionId("More_Function").submit();
            final Activity activity = (Activity) context;
            DensityUtil.getDensity();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.channel_top_menu, null, false);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // A non-null background together with outside-touchable lets taps outside the popup
            // dismiss it, and focusable lets it receive key events such as Back.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            initWidgets(popupWindow, activity, view);
            // Right margin of the pointer triangle in pixels: toolbar padding plus half the button
            // width, minus half the triangle width, minus the menu's right inset. For example, 12
            // + 24/2 - 10/2 - 8 = 11.
            double right = DensityUtil.dp2pxUsingDimenId(R.dimen.navi_toolbar_fabu_padding_right)
                    + DensityUtil.dp2pxUsingDimenId(R.dimen.navi_toolbar_fabu_w) * 1.0 / 2
                    - DensityUtil.dp2pxUsingDimenId(R.dimen.navi_channel_top_menu_triangle_width) * 1.0 / 2
                    - DensityUtil.dp2pxUsingDimenId(R.dimen.navi_channel_top_menu_right);
            // Drop below the anchor's top edge: half the gap between toolbar height and the
            // anchor's measured height, plus the button height, plus 5dp. With 48, 32, 24 and 5
            // that gives 8 + 24 + 5 = 37 pixels.
            double yoffset = (DensityUtil.dp2pxUsingDimenId(R.dimen.navi_toolbar_height)
                    - v.getMeasuredHeight()) * 1f / 2 /*偏移到按钮中间*/
                    + DensityUtil.dp2pxUsingDimenId(R.dimen.navi_toolbar_fabu_h)
                    + DensityUtil.dp2px(5);
            ImageView triangleIcon = view.findViewById(R.id.triangle_icon);
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) triangleIcon.getLayoutParams();
            // The int cast drops the fraction, so 11.5 becomes 11; the margin is set before
            // showing, so the first layout already uses it.
            layoutParams.rightMargin = (int) right;
            triangleIcon.setLayoutParams(layoutParams);
            // With NO_GRAVITY, the anchor's screen x and the offset y place the popup's top-left
            // corner at those window coordinates.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], (int) (location[1] + yoffset));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.fabu_has_no_account_tip), false);
        }
    }

    /**
     * Wires the four menu entries. Both video entries are hidden whenever
     * xxkuaishouChannelInSafetyPeriod returns true and shown otherwise.
     */
    private static void initWidgets(final PopupWindow popupWindow, final Activity activity, ViewGroup viewGroup) {
        if (popupWindow == null) {
            return;
        }
        View tvText = viewGroup.findViewById(R.id.publish_text);
        View tvVideo = viewGroup.findViewById(R.id.publish_short_video);
        View tvudio = viewGroup.findViewById(R.id.publish_video);
        if(xxkuaishouChannelInSafetyPeriod()){
            tvVideo.setVisibility(View.GONE);
        }else {
            tvVideo.setVisibility(View.VISIBLE);
        }
        if(xxkuaishouChannelInSafetyPeriod()){
            tvudio.setVisibility(View.GONE);
        }else {
            tvudio.setVisibility(View.VISIBLE);
        }
        View tvSearch = viewGroup.findViewById(R.id.launch_search);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                clickMenuLog("DuanNeiRong");
                Intent intent = new Intent(v.getContext(), HomePagePublishDuanneirongActivity.class);
                // Casts the view's context, which comes from the context given to showMenuWindow,
                // so that context must be a FragmentActivity or a ClassCastException follows.
                ActivityForResultLauncher.init((FragmentActivity) v.getContext()).startActivityForResult(intent, null);
            }
        });

        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                clickMenuLog("MicroVideo");
                new UgcPlugin.Builder(activity, CommonUgcReceiverActivity.class).start();
            }
        });

        tvudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                clickMenuLog("Video");
                // Starts the same plugin as the short-video entry, but openPage names a specific
                // page to open.
                new UgcPlugin.Builder(activity, CommonUgcReceiverActivity.class).openPage("com.wellatro.news.ugcplug.ChooseMediaActivity").start();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                clickMenuLog("Search");
                // Uses the current group when it is found, else the group with id g181; if neither
                // exists, an empty group id is passed.
                Group userModuleGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
                if (userModuleGroup == null) {
                    userModuleGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
                }
                SearchChannelActivity.launchSearchActivity(
                        activity,
                        null,
                        "search",
                        userModuleGroup == null ? "" : userModuleGroup.id,
                        getSearchHint(),
                        "",
                        false,
                        1,
                        1);

            }
        });
    }

    /**
     * Every menu click is reported with the same event, page and card numbers; only the action id
     * varies.
     */
    private static void clickMenuLog(String click){
        new Report.Builder(2502).page(17).actionId(click).card(1058).submit();
    }


    private static String getSearchHint() {
        return ResourceUtil.getString(R.string.search_hint2);
    }

    /**
     * Does nothing for a null or empty channel id, and the context must be an Activity for the
     * launch cast. The page id comes from the context when it is a HipuBaseAppCompatActivity and
     * is 0 otherwise. Group id and from-id are added to both records only when a group is given.
     */
    public static void triggerSearchEvent(Context context, String channelId, Group group) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        int pageId = context instanceof HipuBaseAppCompatActivity ? ((ReportPage) context).getPageEnumId() : 0;
        String actionId = "from_recommendation";
        Report.Builder builder = new Report.Builder(1401)
                .page(pageId)
                .actionId(actionId)
                .channelId(channelId)
                .card(0);
        if (group != null) {
            builder.groupId(group.id).groupFromId(group.fromId);
        }
        builder.submit();

        // Launches with the same fixed arguments as the menu's search entry, with channelId in
        // place of a group id.
        SearchChannelActivity.launchSearchActivity(
                (Activity) context,
                null,
                "search",
                channelId,
                getSearchHint(),
                "",
                false,
                1,
                1);

        // A second record of the same click, logged through ReportProxy with a source tag and the
        // channel.
        ContentValues cv = new ContentValues();
        cv.put("actionSrc", "newsListTop_New");
        cv.put("srcChnId", channelId);
        if (group != null) {
            cv.put("groupId", group.id);
            cv.put("groupFromId", group.fromId);
        }
        ReportProxy.logEvent(context, "triggleSearch", null, cv);

    }

    /**
     * True only when both the channel check and safety mode hold; if either is false, the video
     * entries stay visible.
     */
    private static boolean xxkuaishouChannelInSafetyPeriod() {
        //判断是不是小快频道，并且是否在安全保护期内
        if (!ReportVersionUtil.isxxkuaishouChannel() ||
                !UpdateFlagsUtil.getInstance().isSafetyMode()) {
            return false;
        }
        return true;
    }

}
