/*
 * Replay overlay for a video ad. It inflates its guide layout into itself and starts hidden.
 * Tapping replay fades the guide view out and then passes the click to the listener set through
 * setOnReplayClickListener, if there is one.
 */
package com.wellatro.ad.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.util.AnimationUtil;
import com.wellatro.video.R;

public class AdVideoReplyView extends FrameLayout {

    protected LinearLayout mGuideView;

    protected TextView mReplayButton;

    protected TextView mGetMoreButton;
    private View.OnClickListener replayClickListener;

    public AdVideoReplyView(Context context) {
        super(context);
        init();
    }

    public AdVideoReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdVideoReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflateLayout();
        inflateGuideView();
        initGuideView();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_guide_layout,this,true);
    }

    private void inflateGuideView() {
        mGuideView = (LinearLayout) findViewById(R.id.guide_view);
        mReplayButton = (TextView) findViewById(R.id.replay_button);
        mGetMoreButton = (TextView)findViewById(R.id.get_more_button);
        mGetMoreButton = (TextView) findViewById(R.id.get_more_button);
    }

    private void initGuideView() {
        // The whole overlay starts hidden; nothing in this class shows it again.
        setVisibility(View.GONE);
        mReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.doFadeOutAnimation(mGuideView);
                if (replayClickListener != null) {
                    replayClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Replaces any previous listener; null leaves only the fade-out on tap.
     */
    public void setOnReplayClickListener(View.OnClickListener replayClickListener) {
        this.replayClickListener = replayClickListener;
    }
}
