/*
 * Marks a card as having several pictures. It starts hidden with a fixed drawable, and each bind
 * decides its visibility from the active network type and the card's image count.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.nightmode.widget.YdImageView;

public class MultiImageTagView extends YdImageView {
    public MultiImageTagView(Context context) {
        super(context);
        initData();
    }

    public MultiImageTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MultiImageTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Every constructor ends here, so the tag stays hidden until onBindData shows it.
     */
    private void initData() {
        setImageResource(R.drawable.list_picture_more);
        setVisibility(GONE);
    }

    /**
     * Visibility is recomputed on each bind, so a recycled tag is hidden again for a card that
     * fails the test.
     */
    public void onBindData(ContentCard cardData){
        //Only shown when the active network type is 0 and there are at least 3 images.
        boolean show = NetworkUtil.getActiveNetworkType() == 0 && cardData.imageUrls != null && cardData.imageUrls.size() >= 3;
        setVisibility(show ? VISIBLE : GONE);
    }
}
