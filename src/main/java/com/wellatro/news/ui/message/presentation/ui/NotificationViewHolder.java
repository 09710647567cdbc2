/*
 * Renders one notification row: the date, the sender's avatar and name, an optional wide image,
 * emotion-rendered content and a clickable suffix label. initUI finds and wires the views once,
 * guarded by mbInit. onBind then sets each view's content and visibility on every bind, since
 * holders are reused. Clicks on the content, the suffix and the image all call
 * showDetailNotification with the adapter position. The suffix is re-anchored in the
 * ConstraintLayout so it sits below the image when one is shown and below the text otherwise.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.data.message.NotificationMessage;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.viewholder.BaseViewHolder;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class NotificationViewHolder extends BaseViewHolder<NotificationViewHolder.IActionListener, NotificationMessage> {
    protected YdRoundedImageView mProfile;
    private YdTextView name;

    private YdTextView mNtfContent;
    private YdRatioImageView mImage;
    private YdTextView mDate;
    private YdTextView contentSuffix;

    private boolean mbInit;

    public NotificationViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_notification_item, parent);
        initUI();
    }

    @Override
    public void onBind(NotificationMessage data) {
        super.onBind(data);

        // Passes the server time offset from GlobalDataCache along with the raw date to build the
        // shown time.
        mDate.setText(TimeUtil.convertNewsTime(data.date, itemView.getContext(),
                GlobalDataCache.getInstance().mServerTimeOffset));

        if (!TextUtils.isEmpty(mData.profile)) {
            mProfile.setVisibility(View.VISIBLE);
            mProfile.setImageUrl(mData.profile, 8, true, true);
        } else {
            mProfile.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mData.nickName)) {
            name.setVisibility(View.VISIBLE);
            name.setText(mData.nickName);
        } else {
            name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mData.imageUrl)) {
            // The width is the screen width less 65dp, and the height is a third of that. For
            // example, if 65dp comes to 195 px, a 1080 px screen gives 885 by 295.
            int maxImageWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(65);
            int thumbHeight = maxImageWidth / 3;
            mImage.setVisibility(View.VISIBLE);
            mImage.withImageUrl(mData.imageUrl).withDirectUrl(false).withImageSize(5)
                    .withCustomizedImageSize(maxImageWidth, thumbHeight).build();
            // The layout params are reset on every bind in both branches, or a recycled row would
            // keep the anchor from its previous bind.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) contentSuffix.getLayoutParams();
            lp.topToBottom = mImage.getId();
            contentSuffix.setLayoutParams(lp);
        } else {
            mImage.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) contentSuffix.getLayoutParams();
            lp.topToBottom = mNtfContent.getId();
            contentSuffix.setLayoutParams(lp);
        }
        // The suffix is made visible here, then hidden by any branch below that has no action
        // label to show.
        if (!TextUtils.isEmpty(mData.content)) {
            mNtfContent.setText(EmotionHelper.getEmotionText(mData.content, mNtfContent.getTextSize()));
            mNtfContent.setVisibility(View.VISIBLE);
            contentSuffix.setVisibility(View.VISIBLE);
            // The suffix shows only for NOTIFICATION or VIOLATION_WARNING with an action other than DONOTHING and a non-empty
            // actionName; every other case hides it.
            if (mData.type == BaseMessage.NOTIFICATION && mData.action != NotificationMessage.NoticeActionType.DONOTHING) {
                if (!TextUtils.isEmpty(mData.actionName)) {
                    contentSuffix.setText(mData.actionName);
                } else {
                    contentSuffix.setVisibility(View.GONE);
                }
            } else if (mData.type == BaseMessage.VIOLATION_WARNING && mData.action != NotificationMessage.NoticeActionType.DONOTHING) {
                if (!TextUtils.isEmpty(mData.actionName)) {
                    contentSuffix.setText(mData.actionName);
                } else {
                    contentSuffix.setVisibility(View.GONE);
                }
            } else {
                contentSuffix.setVisibility(View.GONE);
            }
        } else {
            // With no content, both the text and its suffix are hidden, whatever the type or
            // action.
            mNtfContent.setVisibility(View.GONE);
            contentSuffix.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        // Repeated calls return at once, so the listeners are attached a single time.
        if (mbInit) {
            return;
        }

        mDate = (YdTextView) findView(R.id.time);
        mProfile = (YdRoundedImageView) findView(R.id.icon);
        name = (YdTextView) findViewById(R.id.name);

        mNtfContent = (YdTextView) findView(R.id.msg);
        mNtfContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.showDetailNotification(getAdapterPosition());
                }
            }
        });

        contentSuffix = (YdTextView) findView(R.id.msg_suffix);
        contentSuffix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.showDetailNotification(getAdapterPosition());
                }
            }
        });
        // The suffix color is set here once, not on bind, so it applies to every row this holder
        // shows.
        contentSuffix.setTextColor(ResourceUtil.getColor(R.color.show_warning_detail));

        mImage = (YdRatioImageView) findViewById(R.id.img);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.showDetailNotification(getAdapterPosition());
                }
            }
        });
        mbInit = true;
    }

    /**
     * Implemented by the owner of the list; the position passed is getAdapterPosition at click
     * time.
     */
    public interface IActionListener {
        void showDetailNotification(int position);
    }
}
