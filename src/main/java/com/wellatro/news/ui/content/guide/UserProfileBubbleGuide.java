/*
 * Full-screen dimmed overlay that shows a bubble image at a given point. It is created GONE; show
 * fades it in through the animation helper and schedules hide, which fades it out. A tap anywhere
 * on the overlay, not only on the bubble, also calls hide.
 */
package com.wellatro.news.ui.content.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.util.AnimationUtil;

public class UserProfileBubbleGuide extends FrameLayout {

    public UserProfileBubbleGuide(@NonNull Context context, int x, int y) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.black_17000000));
        ImageView iv_bubble = new ImageView(getContext());
        Drawable drawable = getResources().getDrawable(R.drawable.user_profile_bubble);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The bubble's left edge is at x and it is centred vertically on y: with a drawable 40 px
        // tall and y = 200, topMargin is 180.
        lp.leftMargin = x;
        lp.topMargin = y - drawable.getIntrinsicHeight() / 2;
        iv_bubble.setLayoutParams(lp);
        iv_bubble.setImageDrawable(drawable);
        addView(iv_bubble);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        setVisibility(GONE);
    }

    public void show(){
        AnimationUtil.doFadeInAnimation(this);
        // The auto-hide is posted on this view and fires 3000 ms after each show call, even if a
        // tap has already hidden the overlay, in which case hide runs a second time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 3000L);
    }

    public void hide(){
        AnimationUtil.doFadeOutAnimation(this);
    }
}
