/*
 * Header row for discovery cards with a title, a subtitle and a network-loaded icon. init inflates
 * the layout into this view, passes the view to FeedUiController, finds the three children and
 * hides all of them, so nothing shows until a setter supplies content. Each setter returns this,
 * so calls can be chained, and setters that take content show or hide their child based on whether
 * it is empty.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.thor.util.TextUtils;

public class DiscoveryCardHeaderView extends LinearLayout {

    private TextView title;
    private TextView subTitle;
    private YdNetworkImageView icon;


    public DiscoveryCardHeaderView(Context context) {
        super(context);
        init();
    }

    public DiscoveryCardHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoveryCardHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.discovery_card_header, this, true);
        FeedUiController.getInstance().inflateLayout(this);
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.subtitle);
        icon = findViewById(R.id.icon);
        // All three children start hidden; a header with no setter calls takes no space.
        title.setVisibility(GONE);
        subTitle.setVisibility(GONE);
        icon.setVisibility(GONE);
    }

    public DiscoveryCardHeaderView setTitle(String content) {
        // Empty text (as judged by TextUtils) hides the title, so it takes no space.
        title.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        title.setText(content);
        return this;
    }

    public DiscoveryCardHeaderView setTitleSize(float size) {
        // The size is taken in dp: 16 becomes 16 dp, scaled to pixels by the screen density.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    /**
     * Width and height are pixel values written into the icon's existing layout params, which come
     * from the inflated layout.
     */
    public DiscoveryCardHeaderView setIconSize(int width, int height) {
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        lp.height = height;
        lp.width = width;
        icon.setLayoutParams(lp);
        return this;
    }

    public DiscoveryCardHeaderView setSubTitle(String content) {
        subTitle.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        subTitle.setText(content);
        return this;
    }

    /**
     * An empty url only hides the icon; any image loaded earlier is not cleared.
     */
    public DiscoveryCardHeaderView setIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            icon.setImageUrl(url, 0, false);
        }
        return this;
    }
}
