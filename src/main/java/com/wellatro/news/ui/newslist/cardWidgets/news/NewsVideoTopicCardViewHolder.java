/*
 * The view-holder form of the video topic card: it inflates card_video_item_topic and binds a
 * trimmed title and an optional cover image for a News item. Because a holder has no onLayout to
 * override, init attaches a one-shot global layout listener that sizes vBack to the item's
 * measured width at a 2:1 ratio. Cover loading goes through ViewHolderImageUtil instead of the
 * base card's image helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.ImageUtil;

public class NewsVideoTopicCardViewHolder extends NewsBaseViewHolder<News, CommonNewsCardViewHelper<News>> {

    private YdNetworkImageView imgLarge;
    private TextView tvTitle;
    private View vBack;

    public NewsVideoTopicCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_video_item_topic, new CommonNewsCardViewHelper<>());
        init();
    }

    public NewsVideoTopicCardViewHolder(View itemView, CommonNewsCardViewHelper<News> helper) {
        super(itemView, helper);
        init();
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.news_title);
        vBack = findViewById(R.id.vBack);
        imgLarge = (YdNetworkImageView) findViewById(R.id.large_news_image);
        // The listener is attached in init so it fires on the first layout pass, once itemView has
        // a measured width to copy.
        ViewTreeObserver vto = this.vBack.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vBack.getLayoutParams();
                if (null == lp) {
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                }
                if (lp.width <= 0) {
                    // The measured width comes from itemView rather than vBack. A 720px item gives
                    // vBack 720×360.
                    lp.width = itemView.getMeasuredWidth();
                    lp.height = lp.width / 2;
                    vBack.setLayoutParams(lp);
                }
                // The listener removes itself after its first run, so the size is set once per
                // holder. removeOnGlobalLayoutListener exists only from API 16, and older devices
                // use the earlier-named method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vBack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    vBack.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }


    @Override
    protected void showItemData() {
        String temp = card.title;
        // Same rule as the card view: more than 24 characters keeps 23 and adds "...", so a
        // 40-character title is shown as 26 characters.
        if (!TextUtils.isEmpty(temp) && temp.length() > 24) {
            temp = temp.substring(0, 23);
            temp = temp + "...";
        }
        tvTitle.setText(temp);
        // The cover appears only if it has a URL and image download is currently allowed.
        // Otherwise the view is GONE, leaving just the title over vBack.
        if (!TextUtils.isEmpty(card.coverImage) && ImageUtil.shouldDownloadImage()) {
            imgLarge.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(imgLarge, card, card.coverImage, 1);
        } else {
            imgLarge.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


}
