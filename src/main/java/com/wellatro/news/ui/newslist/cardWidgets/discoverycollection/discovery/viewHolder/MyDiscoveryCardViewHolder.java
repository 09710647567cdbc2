/*
 * Holder for one subscribed theme channel: it shows the channel name, a count line worded for
 * video or news themes, and the theme image. On click, it hands the context and the bound channel
 * to a MyDiscoveryCardViewHelper created along with the holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.MyDiscoveryCardViewHelper;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.thor.util.TextUtils;

public class MyDiscoveryCardViewHolder extends BaseRecyclerHolder implements View.OnClickListener {

    private ThemeSubscribedChannel themeSubscribedChannel;
    private YdNetworkImageView imageView;
    private TextView title;
    private TextView subtitle;
    private final MyDiscoveryCardViewHelper myDiscoveryCardViewHelper;

    public MyDiscoveryCardViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        init();
        myDiscoveryCardViewHelper = new MyDiscoveryCardViewHelper();
    }

    private void init() {
        imageView = (YdNetworkImageView) findView(R.id.image);
        title = (TextView) findView(R.id.title);
        subtitle = (TextView) findView(R.id.subtitle);
    }


    public void onBindData(ThemeSubscribedChannel data, int position) {
        if (data == null) {
            return;
        }
        themeSubscribedChannel = data;
        // A theme without a channel shows an empty title instead of failing.
        title.setText(themeSubscribedChannel.getChannel() == null ? "" : themeSubscribedChannel.getChannel().name);
        String newsCount = MathUtils.getNewsCount(themeSubscribedChannel.getThemeDocCount());
        String subtitleText;
        // Theme types "shortvideo" and "video" use the video_count string and every other type
        // uses news_count, each formatted with the count text from MathUtils.getNewsCount.
        if (TextUtils.equals("shortvideo", themeSubscribedChannel.getThemeType()) || TextUtils.equals("video", themeSubscribedChannel.getThemeType())) {
            subtitleText = itemView.getContext().getString(R.string.video_count, newsCount);
        } else {
            subtitleText = itemView.getContext().getString(R.string.news_count, newsCount);
        }
        subtitle.setText(subtitleText);
        // The requested size is set before setImageUrl, on every bind.
        imageView.setCustomizedImageSize(500, 500);

        imageView.setImageUrl(themeSubscribedChannel.getThemeImage(), 5, false);


    }

    @Override
    public void onClick(View v) {
        // Returns early when TimeUtil.isFastClick(500L) is true, and then again when no channel
        // has been bound yet.
        if (TimeUtil.isFastClick(500L)) {
            return;
        }
        if (themeSubscribedChannel == null) {
            return;
        }
        MyDiscoveryCardViewHelper myDiscoveryCardViewHelper = this.myDiscoveryCardViewHelper;
        if (myDiscoveryCardViewHelper == null) {
            return;
        }
        // The image view's context is passed to the helper along with the channel bound last.
        myDiscoveryCardViewHelper.onClick(imageView.getContext(), themeSubscribedChannel);
    }
}
