/*
 * Lays out a Jike card's body: a collapsible summary with emotion rendering, a picture container
 * and a location line. Construction inflates the layout, styles the text and subscribes to app
 * font-size changes. onBindData then sets visibility and line limits for each card. The picture
 * container is filled only through the strategy set by setPictureContainerShowStrategy, so that
 * setter must run before binding or pictures stay hidden. Text taps go to the title listener.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.customwidgets.textview.ShrinkTextView2BackUp;
import com.wellatro.news.R;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.IJikePictureContainerShowStrategy;
import com.wellatro.news.ui.newslist.data.CityInfo;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.widget.JikePicContainer;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class JikeContentView extends YdFrameLayout implements FontUtil.OnFontSizeChangeListener {

    private ShrinkTextView2BackUp mContentText;
    private YdTextView mLocation;
    private JikePicContainer mPicContainer;
    private OnTitleClickListener mOnTitleClickListener;
    private OnCollapseButtonClickListener onCollapseButtonClickListener;
    /**
     * The text size is this value passed through FontUtil scaling. The highlight size uses this
     * same value converted straight from sp without that scaling.
     */
    private static final int FONTSIZE_CONTENT = 15;// 微头条的正文固定为15字号

    /**
     * If this is null at bind time, the picture container is set to GONE.
     */
    private IJikePictureContainerShowStrategy pictureContainerShowStrategy;

    public void setPictureContainerShowStrategy(IJikePictureContainerShowStrategy pictureContainerShowStrategy) {
        this.pictureContainerShowStrategy = pictureContainerShowStrategy;
    }

    public JikeContentView(Context context) {
        super(context);
        init(context);
    }

    public JikeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JikeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the children, which the findViewById calls
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.card_jike_content_view, this);
        mContentText = (ShrinkTextView2BackUp) findViewById(R.id.jike_content);
        mContentText.setHightlightColor(ResourceUtil.getColor(R.color.blue_129aee));
        mContentText.setHightLightTextSize(DensityUtil.sp2px(FONTSIZE_CONTENT));
        mContentText.setTextSize(FontUtil.getScaleTextSize(FONTSIZE_CONTENT));
        // Three lines is only the starting limit. Every bind with a non-empty summary resets it to
        // 2 or 5.
        mContentText.setMaxLines(3);
        mContentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no title listener has been set, a tap on the text is ignored.
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onTitleClick();
                }
            }
        });
        mPicContainer = (JikePicContainer) findViewById(R.id.jike_pic_container);
        mLocation = (YdTextView) findViewById(R.id.location);
        // Once registered, font-size changes rescale the summary through onFontSizeChange.
        FontUtil.addFontSizeChangeListener(this);
    }

    public void onBindData(JikeCard card) {
        // Summary
        if (!TextUtils.isEmpty(card.summary)) {
            // 有图且来自 "-999" 频道时显示2行，否则显示5行
            if (card.jikeImgItemInfos != null && card.jikeImgItemInfos.size() > 0 && "-999".equalsIgnoreCase(card.channelFromId)) {
                mContentText.setMaxLines(2);
            } else {
                mContentText.setMaxLines(5);
            }
            mContentText.setVisibility(VISIBLE);
            // Emotion images are sized from the text view's current text size, so that size must
            // already be set.
            mContentText.setText(EmotionHelper.getEmotionText(card.summary, mContentText.getTextSize()));
        } else {
            // A null or empty summary hides the text view, since TextUtils.isEmpty is true for
            // both.
            mContentText.setVisibility(GONE);
        }

        if (pictureContainerShowStrategy != null) {
            // The strategy alone decides how the container is filled and whether it is visible for
            // this card.
            pictureContainerShowStrategy.showPictureContainer(mPicContainer, card);
        } else {
            mPicContainer.setVisibility(GONE);
        }
        setLocationInfo(card);
    }

    private void setLocationInfo(JikeCard card) {
        // With a CityInfo of city "A" and name "B", the text shows "A B". A null CityInfo hides
        // the line.
        if (card.getCityInfo() != null) {
            CityInfo cityInfo = card.getCityInfo();
            mLocation.setText(cityInfo.city + " " + cityInfo.name);
            mLocation.setVisibility(VISIBLE);
        } else {
            mLocation.setVisibility(GONE);
        }
    }

    public void setOnChildClickListener(YdPicContainer.OnChildClickListener onChildClickListener) {
        // This forwards to the picture container found in init, so the constructor has already set
        // it.
        mPicContainer.setOnChildClickListener(onChildClickListener);
    }

    public void setOnTitleClickListener(OnTitleClickListener onClickListener) {
        mOnTitleClickListener = onClickListener;
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }

    @Override
    public void onFontSizeChange() {
        // A hidden summary is not rescaled here.
        if (mContentText.getVisibility() == VISIBLE) {
            mContentText.setTextSize(FontUtil.getScaleTextSize(FONTSIZE_CONTENT));
            // The displayed text is read back as a plain string and emotions are rebuilt at the
            // new size, so the icons match the rescaled text.
            mContentText.setText(EmotionHelper.getEmotionText(mContentText.getText().toString(), mContentText.getTextSize()));
        }
    }

    public void setOnCollapseButtonClickListener(OnCollapseButtonClickListener onClickListener) {
        onCollapseButtonClickListener = onClickListener;
    }

    public interface OnCollapseButtonClickListener {
        void onCollapseButtonClick();
    }


}
