/*
 * Feed card that shows a reminder from a ReminderCard: an optional background image, message text
 * and an action button, with colours and margins taken from the card. The constructors read the
 * night mode flag and inflate the layout. setItemData then finds the child views and fills them,
 * so the view lookups happen on each bind rather than at construction. A button tap runs the
 * card's action: it opens login when the action is login with native type, or opens the app's
 * system settings page when the action is location_permission and fine location is not granted. It
 * then notifies an optional listener.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ReminderCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class ReminderCardView extends RelativeLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {

    /**
     * True when the bound card's button action equals location_permission, ignoring case. click
     * reads it, and isLocation() exposes it.
     */
    private boolean isLocation;
    private ReminderCard mReminderCard;
    /**
     * Read once from NightModeConfig at construction and not refreshed on later binds.
     */
    protected boolean mbNightMode;
    private YdNetworkImageView mRemind_background;
    private YdNetworkImageView mRemind_button_bg;
    private FrameLayout mRemind_button;
    private TextView mRemind_txt;
    private TextView mRemind_button_txt;
    public boolean mbViewInited;
    private OnRemindButtonClickListener onRemindButtonClickListener;

    @Override
    public int getLayoutResId() {
        return R.layout.card_reminder_login_card;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    public ReminderCardView(Context context) {
        super(context);
        init(context);
    }

    public ReminderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReminderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReminderCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mbNightMode = NightModeConfig.getInstance().getNightMode();
        FeedUiController.getInstance().inflateLayout(this);
    }


    /**
     * 设置数据
     *
     * @param card
     */
    public void setItemData(Card card) {
        if (card instanceof ReminderCard) {
            mReminderCard = (ReminderCard) card;
            isLocation = "location_permission".equalsIgnoreCase(mReminderCard.remind_btn_action);
            // initWidgets runs on every bind and reattaches this view as the button's click
            // listener. It must come before showItemData, which uses the views it finds.
            initWidgets();
            showItemData();
        }
    }


    private void initWidgets() {
        mRemind_background = (YdNetworkImageView) findViewById(R.id.remind_background);
        mRemind_button_bg = (YdNetworkImageView) this.findViewById(R.id.remind_button_bg);
        mRemind_button = (FrameLayout) this.findViewById(R.id.remind_button);
        mRemind_button.setOnClickListener(this);
        mRemind_txt = (TextView) this.findViewById(R.id.remind_txt);
        mRemind_button_txt = (TextView) this.findViewById(R.id.remind_button_txt);
    }

    private void showItemData() {
        // Reuses the text's current layout params when they exist. The CENTER_VERTICAL rule is
        // added only when new params are built.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mRemind_txt.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Location cards get an 85dp left margin and a 97dp right margin. All other cards get a
        // 47dp left margin and no right margin.
        if ("location_permission".equalsIgnoreCase(mReminderCard.remind_btn_action)) {
            layoutParams.leftMargin = DensityUtil.dp2px(85.0F);
            layoutParams.rightMargin = DensityUtil.dp2px(97.0F);
        } else {
            layoutParams.leftMargin = DensityUtil.dp2px(47.0F);
            layoutParams.rightMargin = 0;
        }
        mRemind_txt.setLayoutParams(layoutParams);

        // Background priority: a resource id wins over a URL, so a card with both shows the
        // resource. With an empty URL and an id of 0, the image is hidden.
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
            // The colour string goes through Color.parseColor, and if parsing throws,
            // default_color is used instead. With no colour string, the text keeps its current
            // colour.
            if (!TextUtils.isEmpty(mReminderCard.remind_title_color)) {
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

        // A remote button background is used only when btn_style is icon (in any case) and a URL
        // is given. Otherwise the bundled reminder_button_bg drawable is used.
        if ("icon".equalsIgnoreCase(mReminderCard.btn_style) && !TextUtils.isEmpty(mReminderCard.remind_btn_bg_url)) {
            mRemind_button_bg.setImageUrl(mReminderCard.remind_btn_bg_url, 4, false);
        } else {
            mRemind_button_bg.setImageResource(R.drawable.reminder_button_bg);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the remind_button id is handled. The button's own action runs before the external
        // listener is notified.
        switch (view.getId()) {
            case R.id.remind_button:
                click();
                if (this.onRemindButtonClickListener != null) {
                    this.onRemindButtonClickListener.onRemindButtonClick();
                }
                break;
        }
    }

    private void click() {
        // A login action with any actionType other than native does nothing here. Location is
        // checked only when the action is not login.
        if ("login".equalsIgnoreCase(mReminderCard.remind_btn_action)) {
            if ("native".equalsIgnoreCase(mReminderCard.remind_btn_actionType)) {
                YdReportHelper.reportSimpleActionWithLocation(803, 0, 68);
                ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivity(getContext(), NormalLoginPosition.LOGIN_CARD_HOME, false);
            }
        } else if (isLocation) {
            // The settings page opens only while fine location is not granted. Once it is granted,
            // the tap has no local effect, but onClick still notifies the listener.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent();
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("package:" + getContext().getPackageName()));
                // NEW_TASK lets startActivity work from a Context that is not an Activity.
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                // stack and the recent tasks list.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getContext().startActivity(i);
            }

        }
    }

    public boolean isLocation() {
        return isLocation;
    }

    public interface OnRemindButtonClickListener {
        void onRemindButtonClick();
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one. Passing null stops the
     * callback.
     */
    public void setOnRemindButtonClickListener(OnRemindButtonClickListener onRemindButtonClickListener) {
        this.onRemindButtonClickListener = onRemindButtonClickListener;
    }
}
