/*
 * Fills a reminder card with an optional background image, a title and a tappable button, and
 * handles taps on that button. onBindViewHolder saves the card, records whether its button action
 * is "location_permission", looks up the child views and then fills them from the card. The tap
 * handler reads the same saved card and flag. A native login action reports an event and opens the
 * login screen. A location action without fine-location permission opens this app's page in system
 * settings. An optional listener is called after either branch.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.newslist.data.ReminderCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.terra.BaseViewHolder;

public class ReminderViewHolder extends BaseViewHolder<ReminderCard> implements View.OnClickListener {
    /**
     * Read once in the constructor from the night-mode config; later binds do not refresh it.
     */
    protected boolean mbNightMode;//本地夜间模式
    private YdNetworkImageView mRemind_background;
    private YdNetworkImageView mRemind_button_bg;
    private FrameLayout mRemind_button;
    private TextView mRemind_txt;
    private TextView mRemind_button_txt;
    private ReminderCard mReminderCard;
    private boolean isLocation;
    private OnRemindButtonClickListener onRemindButtonClickListener;

    public ReminderViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_reminder_login_card);
        init();
    }

    @Override
    public void onBindViewHolder(ReminderCard card) {

        // Compared case-insensitively and stored so that click() and isLocation() reflect the most
        // recently bound card.
        isLocation = "location_permission".equalsIgnoreCase(card.remind_btn_action);
        mReminderCard = card;
        // Runs on every bind, so views are looked up and the click listener is set again each
        // time; it must come before showItemData, which uses these fields.
        initWidgets();
        showItemData();
    }

    private void init() {
        mbNightMode = NightModeConfig.getInstance().getNightMode();
    }

    private void initWidgets() {
        mRemind_background = (YdNetworkImageView) findViewById(R.id.remind_background);
        mRemind_button_bg = (YdNetworkImageView) findViewById(R.id.remind_button_bg);
        mRemind_button = (FrameLayout) findViewById(R.id.remind_button);
        mRemind_button.setOnClickListener(this);
        mRemind_txt = (TextView) findViewById(R.id.remind_txt);
        mRemind_button_txt = (TextView) findViewById(R.id.remind_button_txt);
    }

    private void showItemData() {
        // The cast requires the title's parent to be a RelativeLayout; fresh vertically centred
        // params are built only when the view has none.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRemind_txt.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Location cards get an 85dp left margin and a 97dp right margin; all other cards get 47dp
        // on the left and 0 on the right, so a recycled view does not keep the previous right
        // margin.
        if ("location_permission".equalsIgnoreCase(mReminderCard.remind_btn_action)) {
            params.leftMargin = DensityUtil.dp2px(85);
            params.rightMargin = DensityUtil.dp2px(97);
        } else {
            params.leftMargin = DensityUtil.dp2px(47);
            params.rightMargin = 0;
        }
        mRemind_txt.setLayoutParams(params);
        // A resource id wins over a URL: with both set, the resource is shown. The view is hidden
        // only when the URL is empty and the resource is 0.
        if (TextUtils.isEmpty(mReminderCard.remind_bg_url) && mReminderCard.remind_bg_res == 0) {
            mRemind_background.setVisibility(View.GONE);
        } else if (mReminderCard.remind_bg_res != 0) {
            mRemind_background.setVisibility(View.VISIBLE);
            mRemind_background.setImageResource(mReminderCard.remind_bg_res);
        } else {
            mRemind_background.setVisibility(View.VISIBLE);
            mRemind_background.setImageUrl(mReminderCard.remind_bg_url, 0, true);
        }

        if (TextUtils.isEmpty(mReminderCard.remind_title)) {
            mRemind_txt.setVisibility(View.GONE);
        } else {
            mRemind_txt.setVisibility(View.VISIBLE);
            mRemind_txt.setText(mReminderCard.remind_title);
            if (!TextUtils.isEmpty(mReminderCard.remind_title_color)) {
                // Color.parseColor throws on a malformed string, which falls back to
                // default_color; default_color is parsed without a guard. If the color field is
                // empty, the text keeps whatever color it already had, including one from a
                // previous binding.
                try {
                    mRemind_txt.setTextColor(Color.parseColor(mReminderCard.remind_title_color));
                } catch (Exception e) {
                    mRemind_txt.setTextColor(Color.parseColor(mReminderCard.default_color));
                }
            }
        }

        if (TextUtils.isEmpty(mReminderCard.remind_btn_title)) {
            mRemind_button_txt.setVisibility(View.GONE);
        } else {
            mRemind_button_txt.setVisibility(View.VISIBLE);
            mRemind_button_txt.setText(mReminderCard.remind_btn_title);
            if (!TextUtils.isEmpty(mReminderCard.remind_btn_title_color)) {
                try {
                    mRemind_button_txt.setTextColor(Color.parseColor(mReminderCard.remind_btn_title_color));
                } catch (Exception e) {
                    mRemind_button_txt.setTextColor(Color.parseColor(mReminderCard.default_color));
                }
            }
        }

        // The remote button background is used only when btn_style equals "icon" (any case) and
        // the URL is non-empty; anything else uses the bundled drawable.
        if ("icon".equalsIgnoreCase(mReminderCard.btn_style) && !TextUtils.isEmpty(mReminderCard.remind_btn_bg_url)) {
            mRemind_button_bg.setImageUrl(mReminderCard.remind_btn_bg_url, 4, false);
        } else {
            mRemind_button_bg.setImageResource(R.drawable.reminder_button_bg);
        }

    }

    @Override
    public void onClick(View v) {
        // Only remind_button registers this listener. The external callback runs after click()
        // whichever branch click() took.
        switch (v.getId()) {
            case R.id.remind_button:
                click();
                if (onRemindButtonClickListener != null)
                    onRemindButtonClickListener.onRemindButtonClick();
                break;
        }
    }

    private void click() {
        // Both conditions are needed: action "login" and action type "native". A login action of
        // any other type falls through to the location branch and does nothing unless isLocation
        // is set.
        if ("login".equalsIgnoreCase(mReminderCard.remind_btn_action) && "native".equalsIgnoreCase(mReminderCard.remind_btn_actionType)) {
            YdReportHelper.reportSimpleActionWithLocation(803, 0, 68);
            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivity(
                    getContext(),
                    NormalLoginPosition.LOGIN_CARD_HOME,
                    false);

        } else {
            // If the permission is already granted, the tap does nothing here. NEW_TASK lets
            // startActivity work from a non-activity context; NO_HISTORY and EXCLUDE_FROM_RECENTS
            // keep the settings screen off the back stack and out of recents.
            if (isLocation && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("package:" + getContext().getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getContext().startActivity(i);
            }
        }
    }

    /**
     * Reflects the card from the last onBindViewHolder call, and stays false before the first
     * bind.
     */
    public boolean isLocation() {
        return isLocation;
    }

    public void setOnRemindButtonClickListener(OnRemindButtonClickListener onRemindButtonClickListener) {
        this.onRemindButtonClickListener = onRemindButtonClickListener;
    }

    /**
     * Called after the holder's own button handling, so a listener sees any login or settings
     * screen already requested.
     */
    public interface OnRemindButtonClickListener {
        void onRemindButtonClick();
    }
}
