/*
 * Binds a theme-center item card. The image shows the first content card at 500 by 500 along with
 * its play button. A count label reads "N条视频" for video or short-video themes, otherwise "N条内容",
 * and the theme name goes in the title. A one-shot global layout listener sets the footer mask's
 * height to 0.35 of the laid-out image height.
 */
package com.wellatro.news.ui.newthememode.viewholder;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.ThemeCenterItemCard;
import com.wellatro.news.ui.newthememode.ThemeItemData;
import com.wellatro.news.ui.newthememode.presenter.ThemeCenterActionHelper;

/**
 * 专题中心的item
 */
public class ThemeCenterBaseViewHolder  extends ThemeBaseViewHolder {

    private static final String TAG = "ThemeCenterViewHolder";

    private TextView mTitle;
    private TextView mCount;
    private ImageView mVideoPlayButton;
    private View mFooterBackground;
    private ThemeCenterItemCard mCard;

    public ThemeCenterBaseViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        mTitle = (TextView) findView(R.id.title);
        mVideoPlayButton=(ImageView)findView(R.id.video_play_button);
        mFooterBackground = findView(R.id.footer_background);
        // mFooterBackground高度为图片高度0.35倍，ivImage.getHeight()在布局前为0，只能设置在ivImage的onGlobalLayout之后
        ivImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Passing this lets setMaskBgLayout remove the listener after its first run, so
                // the height is applied once.
                setMaskBgLayout(mFooterBackground, 0.35,this);
            }
        });
        mCount=(TextView)findView(R.id.count);
        // The root view also routes clicks to the base onClick, in addition to the item-view
        // listener set in onBindData.
        findView(R.id.root).setOnClickListener(this);
    }

    private void setMaskBgLayout(View view ,double rate,ViewTreeObserver.OnGlobalLayoutListener listener){
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Example: an image laid out 400 px tall gives a mask 140 px tall.
        lp.height= (int) (ivImage.getHeight() *rate);
        view.setLayoutParams(lp);
        // The removeOnGlobalLayoutListener name exists only from API 16; older versions need the
        // older method name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ivImage.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            ivImage.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * Widgets update only when the data is a ThemeCenterItemCard; otherwise a recycled holder
     * keeps its previous content.
     */
    public void onBindData(ThemeItemData itemData, int position, ThemeCenterActionHelper helper) {
        super.onBindData(itemData, position, helper);
        if (itemData.data instanceof ThemeCenterItemCard) {
            mCard = (ThemeCenterItemCard)itemData.data;
            showWidgets();
        }
    }

    private void showWidgets() {
        // Only the first content card supplies the image; an empty or null list leaves the image
        // and button untouched.
        if (mCard.contentList != null && mCard.contentList.size() >= 1) {
            Card card = mCard.contentList.get(0);
            showGif(ivImage,card.image,500,500);
            showVideoButton(card,mVideoPlayButton);
        }
        // Example: themeDocCount 12 with themeType "video" shows "12条视频"; a count of zero or less
        // clears the label.
        if (mCard.themeInfo.themeDocCount > 0) {
            String countString=mCard.themeInfo.themeDocCount+"条内容";
            if ("shortvideo".equalsIgnoreCase(mCard.themeInfo.themeType)||"video".equalsIgnoreCase(mCard.themeInfo.themeType)){
                countString =mCard.themeInfo.themeDocCount+"条视频";
            }
            mCount.setText(countString);
        }
        else {
            mCount.setText("");
        }
        // A null or empty theme name becomes an empty title.
        mTitle.setText(TextUtils.isEmpty(mCard.themeInfo.themeName) ? "" : mCard.themeInfo.themeName);
    }
}
