/*
 * Shows a text channel header made of a channel name, an optional update-time row and a summary.
 * updateInfo writes the name and uses the target display flag to decide whether the time row
 * appears and how many lines the summary gets. It then sets the summary and picks text colors from
 * whether a background image exists. The time row and the summary both start hidden after
 * inflation.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class SimpleThemeChannelTextHear extends YdLinearLayout implements ISimpleChannelHeader {
    private YdTextView mUpdateIllustrate;
    private YdTextView mUpdateTime;
    private YdTextView mChannelName;
    private YdTextView mSummary;
    private YdLinearLayout mTimeLayout;
    private Context context;

    public SimpleThemeChannelTextHear(Context context) {
        super(context);
        init(context);
    }

    public SimpleThemeChannelTextHear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleThemeChannelTextHear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SimpleThemeChannelTextHear(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.theme_channel_text_header, this);
        mUpdateIllustrate = findViewById(R.id.update_illustrate);
        mUpdateTime = findViewById(R.id.update_time);
        mChannelName = findViewById(R.id.channel_name);
        mTimeLayout = findViewById(R.id.time_layout);
        mTimeLayout.setVisibility(GONE);
        mSummary = findViewById(R.id.summary);
        mSummary.setVisibility(GONE);

    }

    @Override
    public void updateInfo(SimpleThemeHeadInfo headInfo) {
        if (null == headInfo) {
            return;
        }
        // getChannel must not return null, because setChannel reads its name directly.
        setChannel(headInfo.getChannel());
        // True when the flag is 0; updateTimeInfo receives the negation, so the time row shows
        // only for a nonzero flag.
        boolean isTimeLayoutVisible = (headInfo.getTargetDisplayFlag() == 0);
        updateTimeInfo(!isTimeLayoutVisible);
        // Flag 0 (time row hidden) allows two summary lines, and any other flag allows one.
        mSummary.setMaxLines(isTimeLayoutVisible ? 2 : 1);
        setSummary(headInfo.getSummary());
        changeColor(headInfo);

    }

    /**
     * With no background image all four texts follow the title_text theme attribute; over an image
     * they become fixed white.
     */
    private void changeColor(SimpleThemeHeadInfo headInfo) {
        if (TextUtils.isEmpty(headInfo.getHeaderBgImage())) {
            mChannelName.setTextColorAttr(R.attr.title_text);
            mSummary.setTextColorAttr(R.attr.title_text);
            mUpdateTime.setTextColorAttr(R.attr.title_text);
            mUpdateIllustrate.setTextColorAttr(R.attr.title_text);
        } else {
            mChannelName.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
            mSummary.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
            mUpdateTime.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
            mUpdateIllustrate.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
        }
    }


    private void setChannel(Channel mChannel) {
        // An empty name leaves whatever text the view already had.
        if (!TextUtils.isEmpty(mChannel.name)) {
            mChannelName.setText(mChannel.name);
        }
    }

    private void updateTimeInfo(boolean isTimeLayoutVisible) {
        mTimeLayout.setVisibility(isTimeLayoutVisible ? VISIBLE : GONE);
        // The time text is reset to the current system time on every update, even while the row is
        // hidden.
        mUpdateTime.setText(TimeUtil.getCurrentSysHourAndSec());
    }

    private void setSummary(String summary) {
        // Text is set even when empty so that a previous summary is cleared.
        mSummary.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
        mSummary.setText(summary);
    }


}
