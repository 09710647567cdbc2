/*
 * Binds a violation-warning notification into a list row: the sender's name, the content text, a
 * relative time and an optional avatar. When the notification has an action, an action label is
 * added to the end of the content and that label is coloured. Tapping the content reports the
 * adapter position to the IActionListener, which decides how to show the detail.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.message.NotificationMessage;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.viewholder.BaseViewHolder;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 违规警告消息
 */
public class ViolationWarningViewHolder extends BaseViewHolder<ViolationWarningViewHolder.IActionListener,
        NotificationMessage> {
    private YdTextView mWarningTitle;
    private YdTextView mWarningContent;
    private YdRoundedImageView mIcon;
    private TextView mShowDetailBtn;
    private TextView mDate;
    /**
     * Makes initUI run only once for each holder.
     */
    private boolean mInited;

    public interface IActionListener {
        /**
         * Receives the current adapter position of the tapped row.
         */
        void showDetailNotification(int position);
    }

    public ViolationWarningViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_warning_item, parent);
        initUI();
    }

    private void initUI() {
        if (mInited) {
            return;
        }
        mInited = true;
        mWarningContent = (YdTextView) findView(R.id.notification_content);
        mWarningTitle = (YdTextView) findView(R.id.notification_title);

        mWarningContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    // getAdapterPosition is read at tap time, so the position stays correct after
                    // the list changes.
                    mHelper.showDetailNotification(getAdapterPosition());
                }
            }
        });
        mIcon = (YdRoundedImageView) findView(R.id.ntf_icon);
        mDate = (TextView) findView(R.id.time);
    }

    @Override
    public void onBind(NotificationMessage data) {
        super.onBind(data);
        // The colouring relies on the default notification_show_detail string ending with a label
        // this many characters long.
        final int DEFAULT_ACTION_NAME_SIZE = 2;
        int action = data.action;
        String content = data.content;
        if (action != NotificationMessage.NoticeActionType.DONOTHING) {
            // A custom action name gives the format "%s  name". For example, actionName "Appeal"
            // with content "Post removed" gives "Post removed  Appeal".
            String showDetailStr = TextUtils.isEmpty(data.actionName)
                    ? mWarningContent.getContext().getResources().getString(R.string.notification_show_detail)
                    : "%s  " + data.actionName;
            content = String.format(showDetailStr, data.content);
        }

        Spannable ss = new SpannableString(content);
        if (action != NotificationMessage.NoticeActionType.DONOTHING) {
            // In that example the length is 6, so the span covers the final six characters,
            // "Appeal".
            int length = TextUtils.isEmpty(data.actionName)
                    ? DEFAULT_ACTION_NAME_SIZE
                    : data.actionName.length();
            // The span runs to the end of the text, so text inserted before the label would shift
            // the highlighted range.
            ss.setSpan(new ForegroundColorSpan(mWarningContent.getContext().getResources().getColor(R.color.show_ntf_detail)),
                    content.length() - length,
                    content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mWarningContent.setText(ss);
        mWarningTitle.setText(data.nickName);
        mDate.setText(TimeUtil.convertNewsTime(data.date, itemView.getContext(), GlobalDataCache.getInstance().mServerTimeOffset));

        // The avatar URL is read from mData, not from the data parameter.
        if (!TextUtils.isEmpty(mData.profile)) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageUrl(mData.profile, 8, true, true);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows without an avatar keep
            // the same alignment.
            mIcon.setVisibility(View.INVISIBLE);
        }
    }

}
