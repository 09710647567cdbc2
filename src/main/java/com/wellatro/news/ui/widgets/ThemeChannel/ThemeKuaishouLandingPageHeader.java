/*
 * Header of a theme landing page, with a cover image, a title and a summary filled from a
 * ChannelInfo response. Each constructor inflates the layout and caches the three views, plus a
 * container whose alpha can be changed. bindThemeData sets each part on its own, so a missing
 * cover, name or summary leaves only that view untouched while the others update. setAlphaOfHeader
 * fades the whole container.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;

/**
 * Header of the theme landing page
 */
public class ThemeKuaishouLandingPageHeader extends FrameLayout {
    // Head Pic
    private YdRoundedImageView mThemeProfileImg;

    // Head title
    private TextView mThemeTitle;

    // Head Summary
    private TextView mThemeSummary;

    /**
     * View of the inflated layout looked up by id; its alpha is what setAlphaOfHeader changes.
     */
    private View mAlphaContainer;

    public ThemeKuaishouLandingPageHeader(@NonNull Context context) {
        super(context);
        initWidget();
    }

    public ThemeKuaishouLandingPageHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    public ThemeKuaishouLandingPageHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget();
    }

    private void initWidget() {
        inflate(getContext(), R.layout.theme_kuaishou_landing_page_header, this);

        mThemeProfileImg = (YdRoundedImageView) findViewById(R.id.kuaishou_landingpage_pic);
        mThemeTitle = (TextView) findViewById(R.id.kuaishou_landingpage_title);
        mThemeSummary = (TextView) findViewById(R.id.kuaishou_landingpage_summary);

        mAlphaContainer = findViewById(R.id.theme_kuaishou_landing_page_header);

    }

    /**
     * A null info changes nothing. Each helper below repeats the null test, so each can also be
     * called on its own.
     */
    public void bindThemeData(FetchNewsListResponse.ChannelInfo themeChannelInfo) {
        if (themeChannelInfo != null) {
            bindCover(themeChannelInfo);
            bindTitle(themeChannelInfo);
            bindSummary(themeChannelInfo);
        }
    }

    /**
     * The summary comes from the theme info's header summary; an empty or missing value keeps the
     * previous text.
     */
    private void bindSummary(FetchNewsListResponse.ChannelInfo themeChannelInfo) {
        if (themeChannelInfo != null
                && themeChannelInfo.getChannelThemeInfo() != null
                && !TextUtils.isEmpty(themeChannelInfo.getChannelThemeInfo().getHeaderSummary())) {

            mThemeSummary.setText(themeChannelInfo.getChannelThemeInfo().getHeaderSummary());

        }
    }

    /**
     * The title uses the channel's name rather than a field of the theme info.
     */
    private void bindTitle(FetchNewsListResponse.ChannelInfo themeChannelInfo) {
        if (themeChannelInfo != null
                && themeChannelInfo.getChannel() != null
                && !TextUtils.isEmpty(themeChannelInfo.getChannel().name)) {

            mThemeTitle.setText(themeChannelInfo.getChannel().name);

        }
    }

    /**
     * The cover uses the theme info's header cover image URL and is skipped when that URL is
     * empty.
     */
    private void bindCover(FetchNewsListResponse.ChannelInfo themeChannelInfo) {
        if (themeChannelInfo != null
                && themeChannelInfo.getChannelThemeInfo() != null
                && !TextUtils.isEmpty(themeChannelInfo.getChannelThemeInfo().getHeaderCoverImage())) {
            mThemeProfileImg.setImageUrl(themeChannelInfo.getChannelThemeInfo().getHeaderCoverImage(), 0, true);
        }
    }


    /**
     * value goes straight to alpha: 0 hides the container and 1 shows it fully.
     */
    public void setAlphaOfHeader(float value) {
        mAlphaContainer.setAlpha(value);
    }
}
