/*
 * Inflates a big card with three optional images (header, content and a floating icon) into itself
 * and binds them in initWidgets from the card held in mCard. Each image is hidden when its URL is
 * empty; otherwise loadImage shows it, rewriting static "http:" URLs through ImageUtil first. A
 * click on the container opens HipuWebViewActivity with the card's jumpUrl as the "url" extra, and
 * does nothing when jumpUrl is empty.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.YoBigNewsCard;
import com.wellatro.news.util.ImageUtil;

public class YoBigImageCardView extends NewsBaseCardView {

    private final static String TAG = YoBigImageCardView.class.getSimpleName();
    private YdRatioImageView mContentImg;
    private YdNetworkImageView mFloatIcon;
    private YdNetworkImageView mHeaderImg;
    /**
     * Set in initWidgets only when mCard is a YoBigNewsCard; the image loads and onClick then read
     * it without a null check, so initWidgets needs such a card.
     */
    private YoBigNewsCard mYoBigNewsCard;

    public YoBigImageCardView(Context context) {
        this(context, null);
    }

    public YoBigImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public YoBigImageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout as children of this view, so the
        // findViewById calls in initWidgets search it.
        LayoutInflater.from(context).inflate(R.layout.card_yo_big_news, this);
    }

    @Override
    protected void initWidgets() {
        // The superclass setup runs first, and mCard is read straight after it.
        super.initWidgets();

        if (mCard instanceof YoBigNewsCard) {
            mYoBigNewsCard = (YoBigNewsCard) mCard;
        }

        mHeaderImg = (YdNetworkImageView) findViewById(R.id.yo_header_img);
        mContentImg = (YdRatioImageView) findViewById(R.id.yo_content_img);
        mFloatIcon = (YdNetworkImageView) findViewById(R.id.yo_float_icon);

        mFloatIcon.setDefaultImageResId(R.drawable.empty_place_holder);
        mFloatIcon.setDefaultBgResId(R.drawable.empty_place_holder);

        // Size 0 and an empty customSize are passed through unchanged to ImageUtil.getStaticUrl
        // for static URLs.
        loadImage(mContentImg, mYoBigNewsCard.contentImgUrl, 0, "");
        loadImage(mHeaderImg, mYoBigNewsCard.headerImgUrl, 0, "");
        loadImage(mFloatIcon, mYoBigNewsCard.floatIconUrl, 0, "");

        View view = findViewById(R.id.yo_big_news_container);
        if (view != null) {
            // This view is the listener; onClick tells the container apart by its view id.
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yo_big_news_container:
                // An empty or null jumpUrl makes the click do nothing.
                if (!TextUtils.isEmpty(mYoBigNewsCard.jumpUrl)) {
                    Intent i = new Intent(getContext(), HipuWebViewActivity.class);
                    i.putExtra("url", mYoBigNewsCard.jumpUrl);
                    getContext().startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null view is ignored and an empty URL hides it. Otherwise the view is shown, and an
     * "http:" URL that ImageUtil.isStaticUrl accepts is replaced by the getStaticUrl result before
     * loading with true; any non-"http:" URL loads unchanged with false.
     */
    private void loadImage(YdNetworkImageView view, String url, int size, String customSize) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(GONE);
            return;
        }

        view.setVisibility(VISIBLE);
        String headerUrl = url;
        if (headerUrl.startsWith("http:")) {
            if (ImageUtil.isStaticUrl(headerUrl)) {
                headerUrl = ImageUtil.getStaticUrl(headerUrl, true, null, size, customSize);
            }

            view.setImageUrl(headerUrl, size, true);
        } else {
            view.setImageUrl(headerUrl, size, false);
        }
    }

}
