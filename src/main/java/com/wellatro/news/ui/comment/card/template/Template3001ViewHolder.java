/*
 * Binds Template3001 data into a comment-list card: onBind fills an optional image, the title, one
 * of two tag views and a shared bottom panel. Views are looked up once in init and reused on each
 * bind, so every bind sets visibility and heights again rather than relying on what an earlier
 * item left behind.
 */
package com.wellatro.news.ui.comment.card.template;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.commontemplate.TemplateRightPicBottomPanel;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.data.Template3001;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;

public class Template3001ViewHolder extends Template3XBaseViewHolder {

    private Template3001 template3001;
    private YdNetworkImageView imgView;
    private View imgContainer;
    private View titleFrame;
    private TextView textTag;
    private YdNetworkImageView imageTag;
    private TemplateRightPicBottomPanel leftBottomView;
    private YdRelativeLayout itemLayout;
    private TextView title;

    public Template3001ViewHolder(View itemView) {
        super(itemView);
        init();
    }

    /**
     * The image width is fixed here once, not per bind, so it stays the same for every item this
     * holder later shows.
     */
    private void init() {
        imgView = (YdNetworkImageView) itemView.findViewById(R.id.image);
        imgContainer = itemView.findViewById(R.id.image_container);
        titleFrame = itemView.findViewById(R.id.titleFrame);
        itemLayout = (YdRelativeLayout) itemView.findViewById(R.id.relatedNews);
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(imgView, imgView.getLayoutParams());
        textTag = (TextView) itemView.findViewById(R.id.text_tag);
        imageTag = (YdNetworkImageView) itemView.findViewById(R.id.image_tag);
        title = (TextView) itemView.findViewById(R.id.title);
        leftBottomView = new TemplateRightPicBottomPanel(actionHelper, (ViewGroup) itemView.findViewById(R.id.left_bottom));
    }

    @Override
    void onBind() {
        // The base class already accepts only Template3XBaseInfo data; this narrower check skips
        // any other data type without touching the views.
        if (null == item || !(item.data instanceof Template3001)) {
            return;
        }
        template3001 = (Template3001) item.data;
        //初始化View
        itemLayout.setBackgroundColor(0);
        itemLayout.addStableAttrs(1L);
        // The image shows only when the URL is non-empty and ImageUtil.shouldDownloadImage() is
        // true. With an image, the title frame gets a minimum of 46 × mDensity pixels, e.g. 92 at
        // density 2.0, and (int) truncates 46 × 1.5 = 69.0 to 69.
        if (!TextUtils.isEmpty(template3001.image) && ImageUtil.shouldDownloadImage()) {
            imgView.setVisibility(View.VISIBLE);
            imgContainer.setVisibility(View.VISIBLE);
            imgView.withImageUrl(template3001.image)
                    .withDirectUrl(false)
                    .build();
            titleFrame.setMinimumHeight((int) (46.0F * mDensity));
        } else {
            imgView.setVisibility(View.GONE);
            imgContainer.setVisibility(View.GONE);
            titleFrame.setMinimumHeight(0);
        }
        title.setText(template3001.title);

        // A ctype icon drawable wins over the text tag. Without one, the text tag appears only for
        // non-empty picBottomRText, yet the text is set either way so a reused view never keeps
        // old text.
        Drawable tagRes = ImageUtil.getTemplateCtypeIconRes(template3001.ctypeIcon);
        if (tagRes != null) {
            textTag.setVisibility(View.GONE);
            imageTag.setVisibility(View.VISIBLE);
            imageTag.setImageDrawable(tagRes);
        } else {
            imageTag.setVisibility(View.GONE);
            textTag.setVisibility(TextUtils.isEmpty(template3001.picBottomRText) ? View.GONE : View.VISIBLE);
            textTag.setText(template3001.picBottomRText);
        }

        leftBottomView.onBindViewHolder(template3001);
    }
}
