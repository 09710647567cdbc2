/*
 * Reward dialog variant that claims action 1 through its parent and then offers follow-up choices.
 * These are a chat button, a read-news button, and two text links, one to add a calendar reminder
 * and one to enable push notifications. initView runs the parent's setup first, which starts the
 * reward request, then wires the buttons and builds the clickable link texts. Each choice submits
 * a report with the subclass's card and page before it acts. The push link is hidden while push is
 * enabled, a check made at initView and again on every show.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.profile.ui.widget.ContentClickableSpan;
import com.wellatro.news.ui.lovereward.util.CalendarReminderManager;
import com.wellatro.news.ui.lovereward.util.LoveCommentUtil;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public abstract class LoveRewardAddTipBaseDialog extends LoveRewardAccountBaseDialog implements View.OnClickListener {

    private YdTextView mChatButton;
    private YdTextView mReadButton;
    private YdTextView mAddCalendar;
    private YdTextView mOpenReminder;

    public LoveRewardAddTipBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected View getChildContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected int getAction() {
        // receiveAward in the parent sends this value as the action of the reward request.
        return 1;
    }

    @Override
    protected void initView(View mRootView) {
        // Calling super first starts the reward request and sets the total-cash listener before
        // these views are wired.
        super.initView(mRootView);
        mChatButton = (YdTextView) mRootView.findViewById(R.id.btn_chat);
        mReadButton = (YdTextView) mRootView.findViewById(R.id.btn_read);
        mChatButton.setOnClickListener(this);
        mReadButton.setOnClickListener(this);

        mAddCalendar = (YdTextView) mRootView.findViewById(R.id.add_to_calendar);
        mOpenReminder = (YdTextView) mRootView.findViewById(R.id.open_app_remind);

        String content = ResourceUtil.getString(R.string.love_reward_add_to_calendar);
        String contentSpannable = ResourceUtil.getString(R.string.love_reward_add_to_calendar_spannable);
        String reminder = ResourceUtil.getString(R.string.love_reward_open_reminder);
        String reminderSpannable = ResourceUtil.getString(R.string.love_reward_open_reminder_spannable);

        // A transparent highlight keeps the link text from flashing a colour when it is tapped.
        mAddCalendar.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
        mOpenReminder.setHighlightColor(getContext().getResources().getColor(R.color.transparent));

        // The span's onClick reports an addcalendar tap and then asks CalendarReminderManager to
        // add the event.
        mAddCalendar.setText(LoveCommentUtil.getSpanText(content, contentSpannable, new ContentClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new Report.Builder(2502)
                        .card(getReportCard())
                        .page(getPage())
                        .extraParams("button", "addcalendar")
                        .submit();

                CalendarReminderManager.getInstance().addCalendarEvent(getContext());
            }
        }, ResourceUtil.getColor(R.color.c_4A90E2), 0));

        mOpenReminder.setText(LoveCommentUtil.getSpanText(reminder, reminderSpannable, new ContentClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new Report.Builder(2502)
                        .card(getReportCard())
                        .page(getPage())
                        .extraParams("button", "opennotification")
                        .submit();

                // The cast needs the dialog to be built with an Activity context; any other
                // context throws ClassCastException here.
                LoveCommentUtil.openPush((Activity) getContext());
            }
        }, ResourceUtil.getColor(R.color.c_4A90E2), 0));

        // Without LinkMovementMethod the TextViews would not dispatch taps to their clickable
        // spans.
        mAddCalendar.setMovementMethod(LinkMovementMethod.getInstance());
        mOpenReminder.setMovementMethod(LinkMovementMethod.getInstance());
        mOpenReminder.setVisibility(LoveCommentUtil.isPushEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public synchronized void show() {
        super.show();
        // Re-evaluated on each show, so the reminder link reflects the current push setting rather
        // than the one read when the views were built.
        mOpenReminder.setVisibility(LoveCommentUtil.isPushEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The parent handles total_cash first and returns; that id matches no case below, so
        // nothing more happens for it.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_chat:
                new Report.Builder(2502)
                        .card(getReportCard())
                        .page(getPage())
                        .extraParams("button", "chat")
                        .submit();
                // The question list dialog is shown before this one is dismissed.
                LoveRewardQuestionsListDialog dialog = new LoveRewardQuestionsListDialog(getContext(), true);
                dialog.show();
                dismiss();

                break;
            case R.id.btn_read:
                new Report.Builder(2502)
                        .card(getReportCard())
                        .page(getPage())
                        .extraParams("button", "view_news")
                        .submit();
                // This cast also needs an Activity context; the home tab is launched first and
                // this dialog is dismissed afterwards.
                NavibarHomeActivity.launchHomeTab((Activity) getContext());
                dismiss();

                break;
        }
    }

}
