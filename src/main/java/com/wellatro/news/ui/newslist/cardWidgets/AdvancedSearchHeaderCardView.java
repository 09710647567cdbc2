/*
 * Header view showing a title and an optional icon loaded from a URL. setItemData stores both
 * values, finds the child views on its first call only, and then renders them. An empty URL hides
 * the icon instead of loading it.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdvancedSearchHeaderCardView extends LinearLayout{

    private String imgUrl;
    private String title;
    /**
     * Public flag guarding the one-time lookup; the child views must already be inflated when
     * setItemData is first called, because findViewById runs then.
     */
    public boolean mbViewInited;
    private YdNetworkImageView imgIcon;
    private TextView tvTitle;

    public AdvancedSearchHeaderCardView(Context context) {
        this(context, null);
    }

    public AdvancedSearchHeaderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdvancedSearchHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initWidgets() {
        if(mbViewInited){
            return;
        }
        mbViewInited = true;
        tvTitle = (TextView) findViewById(R.id.title);
        imgIcon = (YdNetworkImageView) findViewById(R.id.icon);
    }

    public void setItemData(String title, String iconUrl){
        this.title = title;
        this.imgUrl = iconUrl;
        initWidgets();
        showItemData();
    }

    private void showItemData(){
        // Visibility is set in both branches because a reused view may switch between an empty URL
        // and a real one.
        if (TextUtils.isEmpty(imgUrl)){
            imgIcon.setVisibility(GONE);
        }else {
            imgIcon.setVisibility(VISIBLE);
            imgIcon.setImageUrl(imgUrl, 0, true);
        }

        tvTitle.setText(title);
    }
}
