/*
 * Shows the empty state of a comment list: a fixed empty picture and a button that asks the given
 * CommentHelper to start writing a comment. The root view is tagged with EXPOSE_TAG under the
 * expose_tag id.
 */
package com.wellatro.news.ui.comment.card;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.util.ResourceUtil;

public class EmptyCommentCard extends BackgroundAnimationCard {
    public static final String EXPOSE_TAG = "emptycomment";
    public ImageView hintImage; // 加载失败
    public CommentHelper helper;

    public EmptyCommentCard(ViewGroup vg, final CommentHelper helper) {
        super(vg, R.layout.comment_view_empty_item);
        this.helper = helper;
        itemView.setTag(R.id.expose_tag, EXPOSE_TAG);
        // commentBtn is declared further down but is assigned here, before the listener is
        // attached; setRefreshBtnVisibility relies on that.
        commentBtn = (TextView) itemView.findViewById(R.id.txtEmpty);
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null helper the button stays clickable but a tap has no effect.
                if(helper != null){
                    helper.onWriteComment(false);
                }
            }
        });
        hintImage = (ImageView) itemView.findViewById(R.id.imgView);
        hintImage.setImageResource(R.drawable.empty_comment);
    }

    public void setErrorImage(@DrawableRes int image) {
        // This sets the background, not the image source, so the empty_comment picture set in the
        // constructor still draws on top of it.
        hintImage.setBackgroundDrawable(ResourceUtil.getDrawable(image));
    }

    public TextView commentBtn;

    public void setRefreshBtnVisibility(boolean isVisible) {
        commentBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
