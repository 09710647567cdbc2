/*
 * Celebrity card variant that shows a summary text and up to three pictures below the shared
 * header. _showItemData passes the total image count and the gif marker to the picture container,
 * fills it with at most three URLs, and shows or hides the summary. A tap on any picture or on the
 * content background opens the document the normal way.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weibo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.WeiboCelebrityCard;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.widget.WeiboPicContainer;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class WeiboCelebrityPicViewHolder extends WeiboCelebrityBaseViewHolder {

    private final YdTextView text;
    private final YdRelativeLayout contentBg;
    private final WeiboPicContainer weiboPicContainer;

    public WeiboCelebrityPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_weibo_celebrity_pic_ns);
        text = (YdTextView) findViewById(R.id.weibo_text);
        contentBg = (YdRelativeLayout) findViewById(R.id.weibo_bg);
        weiboPicContainer = (WeiboPicContainer) findViewById(R.id.weibo_pic_container);


        // Every picture tap opens the document; the tapped position and the media list are not
        // used.
        weiboPicContainer.setOnChildClickListener(new YdPicContainer.OnChildClickListener<String, WeiboMultiPicItemView>() {
            @Override
            public void onChildViewClick(Context context, WeiboMultiPicItemView childView, int playPostion, List<String> mediaList) {
                launchToNewsActivity(LAUNCH_NORMAL);
            }
        });


        contentBg.setOnClickListener(this);
    }

    @Override
    protected void _showItemData() {
        Bundle extraInfo = new Bundle();
        // The full list size is passed, even though fillPicData hands the container at most three
        // URLs.
        extraInfo.putInt("totalImageCount", mWeiboCelebrityCard.imageUrls.size());
        extraInfo.putString("gifMark", mWeiboCelebrityCard.gifMark);
        weiboPicContainer.setExtraInfo(extraInfo);

        fillPicData();

        if (TextUtils.isEmpty(mWeiboCelebrityCard.summary)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(mWeiboCelebrityCard.summary);
            text.setTextSize(FontUtil.getWeiboTextSize());
        }
    }

    private void fillPicData() {
        if (mWeiboCelebrityCard == null || mWeiboCelebrityCard.imageUrls == null) {
            weiboPicContainer.setData(null);
        } else {
            // Five URLs give subList(0, 3), a view of the first three; two URLs are passed as the
            // list itself.
            if (mWeiboCelebrityCard.imageUrls.size() < 3) {
                weiboPicContainer.setData(mWeiboCelebrityCard.imageUrls);
            } else {
                weiboPicContainer.setData(mWeiboCelebrityCard.imageUrls.subList(0, 3));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // super runs first so the header, toggle and comment clicks still work; only weibo_bg is
        // added here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.weibo_bg:{
                launchToNewsActivity(LAUNCH_NORMAL);
                break;
            }
        }

    }
}
