/*
 * Header block of a theme channel page that shows the owner's avatar and nickname and the channel
 * name. Every constructor inflates the layout and caches the child views. setChannel and
 * updateAuthorInfo then fill those views, and setRatio fades the inner header group. Each setter
 * writes only non-empty values, so an empty field in the input leaves the previous content on
 * screen.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;

public class ThemeChannelHearInfoContainer extends YdLinearLayout {
    private Context context;
    private YdRoundedImageView mAuthorProfile;
    private TextView mAuthorName;
    private TextView mChannelName;
    /**
     * The inner group that setRatio fades; it is package-private, so other classes in this package
     * can reach it directly.
     */
    ViewGroup mHeaderInfo;

    public ThemeChannelHearInfoContainer(Context context) {
        super(context);
        init(context);
    }

    public ThemeChannelHearInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeChannelHearInfoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ThemeChannelHearInfoContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.theme_channel_header_info, this);

        mAuthorProfile = (YdRoundedImageView) findViewById(R.id.author_profile);
        mAuthorName = (TextView) findViewById(R.id.author_name);
        mChannelName = (TextView) findViewById(R.id.channel_name);
        mHeaderInfo = (ViewGroup) findViewById(R.id.header_info);
    }

    /**
     * The channel must be non-null; an empty name leaves the previous text in place.
     */
    public void setChannel(final Channel mChannel) {
        if (!TextUtils.isEmpty(mChannel.name)) {
            mChannelName.setText(mChannel.name);
        }
    }


    /**
     * Returns quietly on null info or null owner info. The avatar and nickname are each set only
     * when non-empty, so a partial response keeps whatever was shown before.
     */
    public void updateAuthorInfo(FetchNewsListResponse.ChannelInfo channelInfo) {
        if(channelInfo == null){
            return;
        }
        FetchNewsListResponse.ThemeOwnerInfo ownerInfo = channelInfo.getChannelOwnerInfo();
        if (ownerInfo != null) {
            if (!TextUtils.isEmpty(ownerInfo.getProfileUrl()) && mAuthorProfile != null) {
                mAuthorProfile.setImageUrl(ownerInfo.getProfileUrl(), 4, false, true);
            }
            if (!TextUtils.isEmpty(ownerInfo.getNickname()) && mAuthorName != null) {
                mAuthorName.setText(ownerInfo.getNickname());
            }

        }

    }


    /**
     * ratio is applied directly as alpha: 0 hides the group and 1 shows it fully.
     */
    public void setRatio(float ratio) {
        if (mHeaderInfo != null) {
            mHeaderInfo.setAlpha(ratio);
        }
    }
}
