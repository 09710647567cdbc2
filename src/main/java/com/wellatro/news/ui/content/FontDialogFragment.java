/*
 * Bottom sheet for an article that picks one of four font sizes, toggles night mode and opens the
 * dislike, detailed-feedback and refresh actions. newInstance packs the card and push details into
 * arguments, and onCreateView reads them back. onViewCreated binds the views and reads docid,
 * channelid and source_type from the host activity's intent. It also registers a night-mode
 * receiver, which onDestroyView unregisters. Font taps go through updateFont, which saves and
 * broadcasts the new size. Both feedback entries start activities for result on the host.
 */
package com.wellatro.news.ui.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class FontDialogFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Request code for both feedback screens; the result goes to the host activity's
     * onActivityResult because the host starts them.
     */
    public static final int REQUEST_FEEDBACK = 202;
    private View root;
    /**
     * mOldFontSize is the size currently applied and shown as selected; mNewFontSize is the size
     * most recently tapped.
     */
    private int mNewFontSize;
    private int mOldFontSize;
    private ImageView vNightModeToggle;
    private TextView vSmallFont;
    private TextView vMidFont;
    private TextView vBigFont;
    private TextView vSuperbigFont;
    private View vNoInterest;
    private View vDetailReport;
    private TextView vFinish;
    private BroadcastReceiver nightModeReceiver;
    private int mSourceType;
    private View vRefresh;
    private String mDocId;
    private String mChannelId;
    private Activity activity;
    private Card mCard;
    private String pushId;
    private boolean isFromPush;

    private static final String KEY_CARD = "KEY_CARD";
    private static final String KEY_PUSH_ID = "KEY_PUSH_ID";
    private static final String KEY_FROM_PUSH = "KEY_FROM_PUSH";

    /**
     * The card travels through the argument Bundle as a Serializable, so it survives the fragment
     * being recreated.
     */
    public static FontDialogFragment newInstance(Card card, String pushId, boolean isFromPush) {
        FontDialogFragment fontDialogFragment = new FontDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CARD, card);
        args.putString(KEY_PUSH_ID, pushId);
        args.putBoolean(KEY_FROM_PUSH, isFromPush);
        fontDialogFragment.setArguments(args);
        return fontDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity is kept here for use in onViewCreated, the click handlers and
        // onDestroyView, where the same reference unregisters the receiver.
        activity = getActivity();
        initData();
        return inflater.inflate(R.layout.news_font_setting_dlg, container, false);
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Without arguments, mCard and pushId stay null and isFromPush stays false, so the
        // feedback-visibility step in onViewCreated is skipped.
        if (arguments == null) {
            return;
        }
        mCard = (Card) arguments.getSerializable(KEY_CARD);
        pushId = arguments.getString(KEY_PUSH_ID);
        isFromPush = arguments.getBoolean(KEY_FROM_PUSH);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mOldFontSize = FontUtil.getFontSize();

        root = view;
        vNightModeToggle = (ImageView) root.findViewById(R.id.nightModeToggle);
        vSmallFont = (TextView) root.findViewById(R.id.txtFont0);
        vMidFont = (TextView) root.findViewById(R.id.txtFont1);
        vBigFont = (TextView) root.findViewById(R.id.txtFont2);
        vSuperbigFont = (TextView) root.findViewById(R.id.txtFont3);
        vNoInterest = root.findViewById(R.id.noInterest);
        vDetailReport = root.findViewById(R.id.detailReport);
        vRefresh = root.findViewById(R.id.refresh);
        vFinish = (TextView) root.findViewById(R.id.finish);

        // Narrow screens, with a width under 481 as DensityUtil reports it, get a different label
        // text from resources.
        if (DensityUtil.getScreenWidth() < 481) {
            TextView txtFont = (TextView) root.findViewById(R.id.fontLabel);
            txtFont.setText(ResourceUtil.getString(R.string.font_name));
        }

        Intent i = activity.getIntent();
        // With the "close" extra set, the host activity finishes and no listeners or receiver are
        // attached.
        boolean closePanel = i.getBooleanExtra("close", false);
        if (closePanel) {
            activity.finish();
            return;
        }
        mDocId = i.getStringExtra("docid");
        mChannelId = i.getStringExtra("channelid");
        mSourceType = i.getIntExtra("source_type", 0);

        YdReportHelper.reportEnterPage(29, null);

        // On a night-mode change the sheet re-themes itself and restyles the size buttons, whose
        // colours depend on the mode. It uses mOldFontSize, which holds the size in force.
        nightModeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NightModeUtil.applyThemeAnim(root, activity.getTheme(), false);
                updateFontUI(mOldFontSize);
            }
        });

        if (mCard != null) {
            // Cards marked newsFeedBackFobidden hide both feedback entries; with no card they keep
            // the layout's default visibility.
            vNoInterest.setVisibility(mCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
            vDetailReport.setVisibility(mCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }

        vNightModeToggle.setOnClickListener(this);
        vSmallFont.setOnClickListener(this);
        vMidFont.setOnClickListener(this);
        vBigFont.setOnClickListener(this);
        vSuperbigFont.setOnClickListener(this);
        vNoInterest.setOnClickListener(this);
        vDetailReport.setOnClickListener(this);
        vFinish.setOnClickListener(this);
        // The refresh view can be missing from the layout, so it gets a listener only when found.
        if (null != vRefresh) {
            vRefresh.setOnClickListener(this);
        }
        // Initial styling: the current font size is shown as selected and the toggle icon matches
        // the stored night-mode flag.
        updateFontUI(mOldFontSize);
        updateNightMode(NightModeConfig.getInstance().getNightMode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(activity, nightModeReceiver);
        nightModeReceiver = null;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.nightModeToggle: {
                onClickToggle();
                break;
            }
            case R.id.txtFont0: {
                onClickSmall();
                break;
            }
            case R.id.txtFont1: {
                onClickMiddle();
                break;
            }
            case R.id.txtFont2: {
                onClickLarge();
                break;
            }
            case R.id.txtFont3: {
                onClickSLarge();
                break;
            }
            case R.id.noInterest: {
                noInterestReport(v);
                break;
            }
            case R.id.detailReport: {
                detailReport(v);
                break;
            }
            case R.id.refresh: {
                onRefresh(v);
                break;
            }
            case R.id.finish: {
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each size handler records the choice in mNewFontSize before calling updateFont, which
     * compares it with mOldFontSize.
     */
    private void onClickSmall() {
        mNewFontSize = FontUtil.FONT_SIZE_SMALL;
        updateFont(FontUtil.FONT_SIZE_SMALL);
    }

    private void onClickMiddle() {
        mNewFontSize = FontUtil.FONT_SIZE_MIDDLE;
        updateFont(FontUtil.FONT_SIZE_MIDDLE);
    }

    private void onClickLarge() {
        mNewFontSize = FontUtil.FONT_SIZE_LARGE;
        updateFont(FontUtil.FONT_SIZE_LARGE);
    }

    private void onClickSLarge() {
        mNewFontSize = FontUtil.FONT_SIZE_SUPER_LARGE;
        updateFont(FontUtil.FONT_SIZE_SUPER_LARGE);
    }

    /**
     * Example: with MIDDLE applied, a tap on LARGE restyles the buttons, sets FontUtil, saves
     * LARGE under "font_size", makes LARGE the old size and broadcasts. Tapping MIDDLE again does
     * nothing: no write and no broadcast. Every caller passes the same value as mNewFontSize.
     */
    private void updateFont(int option) {
        if (mNewFontSize == mOldFontSize) {
            return;
        }
        updateFontUI(mNewFontSize);
        FontUtil.setFontSize(option);
        SettingsUtil.writeInt("font_size", option);
        mOldFontSize = mNewFontSize;
        Intent intent = new Intent();
        // The local broadcast reaches only receivers in this process that listen for this action,
        // letting open screens apply the new size.
        intent.setAction("com.hipu.wellatro.news_activity.font_size_changed");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ContextUtil.getContext());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Only the button whose constant equals option is marked selected; a value matching none
     * leaves all four unselected.
     */
    private void updateFontUI(int option) {
        updateSingleFont(vSmallFont, option == FontUtil.FONT_SIZE_SMALL);
        updateSingleFont(vMidFont, option == FontUtil.FONT_SIZE_MIDDLE);
        updateSingleFont(vBigFont, option == FontUtil.FONT_SIZE_LARGE);
        updateSingleFont(vSuperbigFont, option == FontUtil.FONT_SIZE_SUPER_LARGE);
    }

    /**
     * The background shape follows position: txtFont0 takes the left drawable, txtFont3 the right
     * one and the others the middle one. Selected buttons use the highlighted drawables in both
     * modes, with panel_bg text by day and title_black_nt at night. Unselected buttons use the _nt
     * drawables at night and the plain ones by day.
     */
    private void updateSingleFont(TextView v, boolean selected) {
        int resColor;
        Resources res = root.getResources();
        int resId = v.getId();
        boolean isInNightMode = NightModeConfig.getInstance().getNightMode();
        if (selected) {
            v.setBackgroundResource(resId == R.id.txtFont0 ? R.drawable.article_more_font_left_h :
                    resId == R.id.txtFont3 ? R.drawable.article_more_font_right_h : R.drawable.article_more_font_middle_h);
            resColor = isInNightMode ? res.getColor(R.color.title_black_nt) : res.getColor(R.color.panel_bg);
        } else {
            if (isInNightMode) {
                v.setBackgroundResource(resId == R.id.txtFont0 ? R.drawable.article_more_font_left_nt :
                        resId == R.id.txtFont3 ? R.drawable.article_more_font_right_nt : R.drawable.article_more_font_middle_nt);
                resColor = res.getColor(R.color.title_black_nt);
            } else {
                v.setBackgroundResource(resId == R.id.txtFont0 ? R.drawable.article_more_font_left :
                        resId == R.id.txtFont3 ? R.drawable.article_more_font_right : R.drawable.article_more_font_middle);
                resColor = res.getColor(R.color.title_black);
            }
        }
        v.setTextColor(resColor);
    }

    private void onClickToggle() {
        // The icon changes only if the switch reports success, and it then follows the stored flag
        // rather than a local toggle.
        boolean switchSucc = NightModeUtil.switchNightMode();
        if (switchSucc) {
            boolean isNight = NightModeConfig.getInstance().getNightMode();
            updateNightMode(isNight);
        }
    }

    private void updateNightMode(boolean nightMode) {
        ImageView v = (ImageView) root.findViewById(R.id.nightModeToggle);
        // sync_on shows when night mode is on and sync_off when it is off.
        v.setImageResource(nightMode ? R.drawable.sync_on : R.drawable.sync_off);
    }

    /**
     * Opens the dislike screen with the document, channel, source type, push id and card, then
     * submits event 3054 for page 29. The event carries click_source from_push when the sheet was
     * opened from a push.
     */
    private void noInterestReport(View v) {
        Intent i = new Intent(activity, DislikeActivity.class);
        i.putExtra("docid", mDocId);
        i.putExtra("channelid", mChannelId);
        i.putExtra("source_type", mSourceType);
        i.putExtra("pushId", pushId);
        i.putExtra("feedback_at_bottom", true);
        Bundle b = new Bundle();
        b.putSerializable("card", mCard);
        i.putExtras(b);
        activity.startActivityForResult(i, REQUEST_FEEDBACK);

        Report.Builder reportBuilder = new Report.Builder(3054).page(29).docId(mDocId);
        if (isFromPush) {
            ContentValues extraParams = new ContentValues();
            extraParams.put("click_source", "from_push");
            reportBuilder.extraParams(extraParams);
        }
        reportBuilder.submit();

        ReportProxy.logEvent(v.getContext(), "clickDislikeInDoc");
    }

    /**
     * Unlike the dislike path, this passes no source type or push id and never adds the push
     * marker. It logs the same "clickDislikeInDoc" event name.
     */
    private void detailReport(View v) {
        Intent i = new Intent(activity, DocFeedbackActivity.class);
        i.putExtra("docid", mDocId);
        i.putExtra("channelid", mChannelId);
        i.putExtra("feedback_at_bottom", true);
        Bundle b = new Bundle();
        b.putSerializable("card", mCard);
        i.putExtras(b);
        activity.startActivityForResult(i, REQUEST_FEEDBACK);

        new Report.Builder(3065).page(29).docId(mDocId).submit();
        ReportProxy.logEvent(v.getContext(), "clickDislikeInDoc");
    }

    /**
     * The sheet is dismissed first; the refresh is passed on only when the host is a
     * HipuBasedCommentActivity, and otherwise only the report is sent.
     */
    public void onRefresh(View v) {
        new Report.Builder(3232).submit();
        dismiss();
        if (activity instanceof HipuBasedCommentActivity) {
            ((HipuBasedCommentActivity) activity).onRefresh(v);
        }
    }
}
