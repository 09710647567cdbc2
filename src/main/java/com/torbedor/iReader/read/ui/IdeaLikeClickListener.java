package com.torbedor.iReader.read.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.tools.Util;

/**
 * The like button of another reader's idea: it turns the like on or off, counts it, and a like
 * floats a "+1" up from the count.
 */
class IdeaLikeClickListener implements View.OnClickListener {

    final BookBrowserFragment.IdeaListAdapter adapter;
    final ImageView iconRight;
    final IdeaBean ideaBean;
    final TextView likeCountView;
    final TextView actionView;
    final int pos;

    IdeaLikeClickListener(BookBrowserFragment.IdeaListAdapter adapter, ImageView iconRight, IdeaBean ideaBean,
                          TextView likeCountView, TextView actionView, int pos) {
        this.adapter = adapter;
        this.iconRight = iconRight;
        this.ideaBean = ideaBean;
        this.likeCountView = likeCountView;
        this.actionView = actionView;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        if (Util.inQuickClick()) {
            return;
        }
        ideaBean.liked = !ideaBean.liked;
        ideaBean.likeNum = Math.max(0, ideaBean.likeNum + (ideaBean.liked ? 1 : -1));
        iconRight.setImageResource(ideaBean.liked ? R.drawable.up_press : R.drawable.up_default);
        likeCountView.setTextColor(APP.getResources().getColor(ideaBean.liked ? R.color.color_common_text_accent
                : R.color.color_common_text_secondary));
        likeCountView.setText(Util.getFormatNum(ideaBean.likeNum));
        if (ideaBean.liked && actionView != null) {
            actionView.setText("+1");
            actionView.setVisibility(View.VISIBLE);
            AnimationSet anim = new AnimationSet(true);
            anim.addAnimation(new TranslateAnimation(0, 0, 0, -actionView.getHeight()));
            anim.addAnimation(new AlphaAnimation(1f, 0f));
            anim.setDuration(500);
            anim.setFillAfter(true);
            actionView.startAnimation(anim);
        }
    }
}
