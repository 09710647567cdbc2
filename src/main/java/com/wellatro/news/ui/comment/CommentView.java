package com.wellatro.news.ui.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdConstraintLayout;

/**
 * The row of one comment (layout comment_view_item). Its header is the comment's text, which opens
 * the comment with its replies.
 */
public class CommentView extends YdConstraintLayout {

    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getHeaderView() {
        return findViewById(R.id.comment);
    }
}
