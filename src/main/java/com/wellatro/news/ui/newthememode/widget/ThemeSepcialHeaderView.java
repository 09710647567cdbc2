/*
 * Builds a theme channel header row whose children (icon, title, subtitle, a scrolling marquee
 * with its image, a "get all" label and a feedback toggle) all start hidden and are revealed by
 * chainable setters that each return this. Each setter shows its views only when given non-empty
 * text, a URL or a listener, and hides them otherwise. Some setters also hide a sibling:
 * showMoreArrow and showFbButton hide each other's view when showing, and setMarqueeTextView and
 * setSubTitle hide the other's text when given some, so call order decides what stays visible. A
 * layout listener hides the marquee whenever its laid-out width falls below 50 dp. Taps on the
 * toggle go to the IFeedBackListener given to showFbButton.
 */
package com.wellatro.news.ui.newthememode.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.wellatro.customwidgets.textview.MarqueeTextView;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

/**
 * 主题频道头部View
 */
public class ThemeSepcialHeaderView extends YdRelativeLayout implements FeedUiController.ISupportPaddingAdjustment, View.OnClickListener {

    private YdNetworkImageView ivThemeIcon;
    private YdView vDividerBetweenIconAndTitle;
    private YdTextView news_title;
    private YdView vDividerBetweenTitleAndSubTitle;
    private YdTextView tvSubTitle;
    private YdTextView tvGetAll;
    private MarqueeTextView marqueeTextView;
    private YdNetworkImageView marqueeImageView;

    private Card mCard;
    /**
     * Set by showFbButton and may stay null, which doClickFb checks before calling it.
     */
    private IFeedBackListener mFeedBackListener;
    private ImageView fbButton;

    public ThemeSepcialHeaderView(Context context) {
        super(context);
        init();
    }

    public ThemeSepcialHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemeSepcialHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_theme_channel_header;
    }

    /**
     * Inflates, binds every child by id and hides them all, so a new header shows nothing until
     * setters run. Only the toggle gets this view as its click listener, which is why onClick
     * handles just that id.
     */
    private void init() {
        FeedUiController.getInstance().inflateLayout(this);
        ivThemeIcon = (YdNetworkImageView) findViewById(R.id.ivThemeIcon);
        vDividerBetweenIconAndTitle = (YdView) findViewById(R.id.vDividerBetweenIconAndTitle);
        news_title = (YdTextView) findViewById(R.id.news_title);
        vDividerBetweenTitleAndSubTitle = (YdView) findViewById(R.id.vDividerBetweenTitleAndSubTitle);
        tvSubTitle = (YdTextView) findViewById(R.id.tvSubTitle);
        marqueeTextView = (MarqueeTextView) findViewById(R.id.marquee_name);
        marqueeImageView = (YdNetworkImageView) findViewById(R.id.marquee_image);
        tvGetAll = (YdTextView) findViewById(R.id.tvGetAll);
        fbButton = (ImageView) findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);

        ivThemeIcon.setVisibility(GONE);
        vDividerBetweenIconAndTitle.setVisibility(GONE);
        news_title.setVisibility(GONE);
        tvSubTitle.setVisibility(GONE);
        // The marquee pair uses INVISIBLE rather than GONE so both keep their layout space and
        // width, which the layout listener below measures.
        marqueeTextView.setVisibility(View.INVISIBLE);
        marqueeImageView.setVisibility(View.INVISIBLE);
        vDividerBetweenTitleAndSubTitle.setVisibility(GONE);
        tvGetAll.setVisibility(GONE);
        fbButton.setVisibility(GONE);

        // Hide the marquee when there is too little room left for it
        marqueeTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass and is never removed, so the width is re-checked each
                // time; it only hides and never makes the marquee visible again.
                if (marqueeTextView.getWidth() < DensityUtil.dp2px(50.0F)) {
                    marqueeTextView.setVisibility(View.INVISIBLE);
                    marqueeImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Applies the given pixel size to the icon even when the URL is empty. Only a non-empty URL
     * shows the icon, plus the divider if requested; an empty URL hides both.
     */
    public ThemeSepcialHeaderView setThemeIcon(String themeIcon, int width, int height, boolean isShowDividerBetweenIconAndTitle) {
        ViewGroup.LayoutParams layoutParams = ivThemeIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ivThemeIcon.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(themeIcon)) {
            ivThemeIcon.setVisibility(GONE);
            vDividerBetweenIconAndTitle.setVisibility(GONE);
        } else {
            ivThemeIcon.setImageUrl(themeIcon, 0, false);
            ivThemeIcon.setVisibility(VISIBLE);
            if (isShowDividerBetweenIconAndTitle) {
                vDividerBetweenIconAndTitle.setVisibility(VISIBLE);
            } else {
                vDividerBetweenIconAndTitle.setVisibility(GONE);
            }
        }

        return this;
    }


    /**
     * 设置title
     */
    public ThemeSepcialHeaderView setTitle(String title, boolean isBold) {
        // Bolding is faked on the title's own paint and reset to false for an empty title, so a
        // hidden title does not keep bold state.
        Paint paint = news_title.getPaint();
        if (TextUtils.isEmpty(title)) {
            news_title.setVisibility(GONE);
            paint.setFakeBoldText(false);
        } else {
            news_title.setText(SpanUtil.getHighlightString(title));
            news_title.setVisibility(VISIBLE);
            paint.setFakeBoldText(isBold);
        }
        return this;
    }


    public ThemeSepcialHeaderView setMarqueeTextView(String videoName, String videoIconUrl) {
        // Returns unchanged if either marquee view was not found by id.
        if (marqueeTextView == null || marqueeImageView == null) {
            return this;
        }
        // An empty name hides both marquee views. A name shows the text, makes it focusable, shows
        // the icon only for a non-empty URL, and makes the subtitle and its divider INVISIBLE so
        // they keep their space.
        if (TextUtils.isEmpty(videoName)) {
            marqueeTextView.setVisibility(View.INVISIBLE);
            marqueeImageView.setVisibility(View.INVISIBLE);
        } else {
            marqueeTextView.setVisibility(VISIBLE);
            marqueeTextView.setText(videoName);
            marqueeTextView.setFocusable(true);
            if (TextUtils.isEmpty(videoIconUrl)) {
                marqueeImageView.setVisibility(View.INVISIBLE);
            } else {
                marqueeImageView.setVisibility(VISIBLE);
                marqueeImageView.setImageUrl(videoIconUrl, 0, false);
            }
            tvSubTitle.setVisibility(View.INVISIBLE);
            vDividerBetweenTitleAndSubTitle.setVisibility(View.INVISIBLE);
        }
        return this;
    }



    /**
     * 设置副标题
     */
    public ThemeSepcialHeaderView setSubTitle(String subTitle) {
        // A non-empty subtitle also makes the marquee text INVISIBLE, so calling this after
        // setMarqueeTextView hides a marquee set earlier.
        if (TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(GONE);
            vDividerBetweenTitleAndSubTitle.setVisibility(GONE);
        } else {
            tvSubTitle.setText(subTitle);
            tvSubTitle.setVisibility(VISIBLE);
            vDividerBetweenTitleAndSubTitle.setVisibility(VISIBLE);
            marqueeTextView.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    /**
     * 点击查看全部
     */
    public ThemeSepcialHeaderView setGetAllonClickListener(OnClickListener listener) {
        // Passing null is the way to hide the label; its text is set by showMoreArrow.
        if (listener == null) {
            tvGetAll.setVisibility(GONE);
        } else {
            tvGetAll.setVisibility(VISIBLE);
            tvGetAll.setOnClickListener(listener);
        }
        return this;
    }


    /**
     * 展示查看全部
     */
    public ThemeSepcialHeaderView showMoreArrow(boolean isShown, String title) {
        // The text is set even while hidden. Showing the label hides the toggle, but hiding the
        // label does not bring the toggle back.
        tvGetAll.setVisibility(isShown ? VISIBLE : GONE);
        tvGetAll.setText(title);
        if (isShown) {
            fbButton.setVisibility(GONE);
        }
        return this;
    }


    /**
     * Stores the card and listener before changing visibility, so a later tap uses the latest
     * pair; showing the toggle hides the get-all label.
     */
    public ThemeSepcialHeaderView showFbButton(boolean isShow, IFeedBackListener feedBackListener, Card card) {
        mCard = card;
        mFeedBackListener = feedBackListener;
        fbButton.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            tvGetAll.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public void adjustCardViewPadding() {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnToggle:
                doClickFb();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until showFbButton has supplied a non-null listener; the listener receives the
     * toggle view itself.
     */
    private void doClickFb() {
        if (mFeedBackListener != null) {
            mFeedBackListener.onClickBadFeedback(fbButton);
        }
    }

    public interface IFeedBackListener {
        void onClickBadFeedback(View fbButton);
    }
}
