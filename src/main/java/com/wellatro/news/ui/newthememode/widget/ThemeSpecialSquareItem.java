/*
 * Shows one square tile for a theme topic card: a cover image, the theme name and a count line
 * whose number is highlighted. updateInfo is the only entry point and binds the views found once
 * in init. It hides the tile for any card that is not a ThemeSpecialTopicCard carrying theme info.
 */
package com.wellatro.news.ui.newthememode.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.nightmode.widget.YdTextView;

public class ThemeSpecialSquareItem extends LinearLayout {

    private YdNetworkImageView mImage;
    private YdTextView mTitle, mNewsCount;

    public ThemeSpecialSquareItem(Context context) {
        super(context);
        init();
    }

    public ThemeSpecialSquareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected ThemeSpecialSquareItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.card_theme_square_item, this);
        mImage = findViewById(R.id.square_image);
        mTitle = findViewById(R.id.square_news_title);
        mNewsCount = findViewById(R.id.square_news_count);
    }

    /**
     * Sets the tile visible, then the cover, name and count. Because it sets visibility every
     * time, a tile hidden for one card shows again when bound to a valid one.
     */
    public void updateInfo(Card card) {
        if (card instanceof ThemeSpecialTopicCard) {
            ThemeSpecialTopicCard squareCard = (ThemeSpecialTopicCard) card;
            ThemeInfo themeInfo = squareCard.themeInfo;
            if (themeInfo != null) {
                setVisibility(View.VISIBLE);
                mImage.setCustomizedImageSize(150, 150);
                mImage.setImageUrl(themeInfo.themeCoverUrl, 5, false);
                mTitle.setText(themeInfo.themeName);
                if (themeInfo.themeDocCount > 0) {
                    String strNewsCount = MathUtils.getNewsCount(themeInfo.themeDocCount);
                    strNewsCount  += "条内容";
                    // The type is matched case-insensitively against shortvideo and video; a null
                    // type fails both checks and keeps the content suffix.
                    if("shortvideo".equalsIgnoreCase(themeInfo.themeType)||"video".equalsIgnoreCase(themeInfo.themeType)){
                        strNewsCount = MathUtils.getNewsCount(themeInfo.themeDocCount) + "条视频";
                    }
                    SpannableString sp = new SpannableString(strNewsCount);
                    // Highlight the number in front of the unit character
                    int indexUnit = strNewsCount.indexOf('条');
                    // Colours from the start up to the first unit character. For example, if the
                    // formatted count is "12" on a video theme, the text is "12条视频", indexUnit is
                    // 2 and the two digits are coloured.
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5b5f")), 0, indexUnit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mNewsCount.setText(sp);
                } else {
                    // A zero or negative count clears the text but leaves the tile visible.
                    mNewsCount.setText("");
                }
            } else {
                // A valid card later sets the item visible again after hiding it.
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
