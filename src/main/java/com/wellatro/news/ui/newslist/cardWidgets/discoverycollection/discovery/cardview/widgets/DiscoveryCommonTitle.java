/*
 * Title block for discovery cards with a title and a subtitle. init inflates the layout into this
 * view and hides both children until content is set. Setters return this so calls can be chained.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.thor.util.TextUtils;

public class DiscoveryCommonTitle extends LinearLayout {

    private TextView title;
    private TextView subTitle;

    public DiscoveryCommonTitle(Context context) {
        super(context);
        init();
    }

    public DiscoveryCommonTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoveryCommonTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.discovery_card_common_title, this, true);
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.subtitle);
        // INVISIBLE rather than GONE keeps the title's space, so cards without a title still line
        // up at the same height.
        title.setVisibility(INVISIBLE);
        subTitle.setVisibility(GONE);
    }

    public DiscoveryCommonTitle setTitle(String content) {
        // Empty text hides the title but keeps its blank space, as in init.
        title.setVisibility(TextUtils.isEmpty(content) ? INVISIBLE : VISIBLE);
        title.setText(content);
        return this;
    }

    @Deprecated
    public DiscoveryCommonTitle setSubTitle(String content) {
        subTitle.setVisibility(TextUtils.isEmpty(content) ? GONE : GONE);
        subTitle.setText(content);
        return this;
    }

}
