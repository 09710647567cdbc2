package com.wellatro.news.ui.comment.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.utils.TemplateCommentsManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;

/**
 * The comment box: the edit text, the gif emotion chosen for the comment with its close key, and
 * the key that puts another template comment in the box.
 */
public class EmotionGifViewGroup extends YdLinearLayout {
    private EmotionEditText edtComment;
    public YdNetworkImageView ivGifEmotion;
    private ImageView ivGifEmotionClose;
    private TextView commentTemplateSwitcher;

    public EmotionGifViewGroup(Context context) {
        super(context);
        init();
    }

    public EmotionGifViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmotionGifViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        Context context = getContext();
        edtComment = new EmotionEditText(context);
        edtComment.setId(View.generateViewId());
        addView(edtComment, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        FrameLayout gifFrame = new FrameLayout(context);
        int gifSize = DensityUtil.dp2px(60);
        ivGifEmotion = new YdNetworkImageView(context);
        gifFrame.addView(ivGifEmotion, new FrameLayout.LayoutParams(gifSize, gifSize));
        ivGifEmotionClose = new ImageView(context);
        ivGifEmotionClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int closeSize = DensityUtil.dp2px(16);
        gifFrame.addView(ivGifEmotionClose, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.END | Gravity.TOP));
        row.addView(gifFrame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        commentTemplateSwitcher = new TextView(context);
        commentTemplateSwitcher.setText("换一换");
        row.addView(commentTemplateSwitcher, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EmotionEditText getEdtComment() {
        return edtComment;
    }

    public YdNetworkImageView getIvGifEmotion() {
        return ivGifEmotion;
    }

    public ImageView getIvGifEmotionClose() {
        return ivGifEmotionClose;
    }

    public View getCommentTemplateSwitcher() {
        return commentTemplateSwitcher;
    }

    /** The close key of the chosen gif emotion. */
    public void setChoseEmotionListener(OnClickListener listener) {
        ivGifEmotionClose.setOnClickListener(listener);
    }

    public void setEmotionImageView(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ivGifEmotion.withImageUrl(url).withDirectUrl(true).build();
    }

    /** Puts a template comment other than the current text in the box, the cursor at its end. */
    public void setEditTextValueToRandomValue() {
        String text = TemplateCommentsManager.getInstance().getTemplateComment(edtComment.getText().toString());
        edtComment.setText(text);
        edtComment.setSelection(edtComment.getText().length());
    }
}
