/*
 * Supplies the comic home page's pull-down header. It inflates its own layout into itself, makes
 * three views in that layout open the feedback message screen when tapped, and reports the height
 * of one inner view as its exposed height. Taps all go through the single onClick, which launches
 * the screen and then clears the new-message flag held by the FeedbackMessageCenter singleton.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeader;
import com.wellatro.news.ui.settings.FeedbackMessageActivity;
import com.wellatro.news.ui.settings.FeedbackMessageCenter;

public class ComicHomeFeedbackRefreshHeader extends ChannelRefreshHeader implements View.OnClickListener {


    public ComicHomeFeedbackRefreshHeader(Context context) {
        super(context);
    }

    public ComicHomeFeedbackRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComicHomeFeedbackRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // All three views share this header as their listener, so onClick must list each id; a
        // view added here but not to the switch would be ignored.
        setOnClickListenerOfThis(
                findViewById(R.id.comic_home_feedback),
                findViewById(R.id.comic_home_feedback_icon),
                findViewById(R.id.comic_home_feedback_face)
        );
    }

    @Override
    protected void inflateView(Context context) {
        // attachToRoot is true, so the layout's views become children of this header and
        // findViewById on the header finds them.
        LayoutInflater.from(context).inflate(R.layout.comic_feedback_top_item, this, true);
    }

    private void setOnClickListenerOfThis(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public int getExposeHeight() {
        // Uses the measured height, which is zero until a measure pass has run.
        return findViewById(R.id.comic_home_feedback_expose).getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comic_home_feedback:
            case R.id.comic_home_feedback_icon:
            case R.id.comic_home_feedback_face:
                // Launching needs an Activity; with any other context the tap does nothing and the
                // new-message flag stays set.
                if (getContext() instanceof Activity) {
                    FeedbackMessageActivity.launch((Activity) getContext());
                    FeedbackMessageCenter.getInstance().clearHasNewMessageFlag();
                }
                break;
            default:
                break;
        }
    }

}
