/*
 * Binds Template3002And3003 data into a card with an optional image, a title, a summary and the
 * shared bottom panel; views are found once in init and reset on each bind. It differs from the
 * 3003 holder only in the extra 1.32f argument to the image width helper and a taller summary
 * minimum.
 */
package com.wellatro.news.ui.comment.card.template;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.commontemplate.TemplateRightPicBottomPanel;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.data.Template3002And3003;
import com.wellatro.news.util.ImageUtil;

public class Template3002ViewHolder extends Template3XBaseViewHolder {
    private YdNetworkImageView imgView;
    private TextView title;
    private TextView summary;
    private TemplateRightPicBottomPanel leftBottomView;
    private Template3002And3003 template3002;

    public Template3002ViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        imgView = (YdNetworkImageView) itemView.findViewById(R.id.image);
        title = (TextView) itemView.findViewById(R.id.title);
        summary = (TextView) itemView.findViewById(R.id.summary);
        leftBottomView = new TemplateRightPicBottomPanel(actionHelper, (ViewGroup) itemView.findViewById(R.id.left_bottom));
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(imgView, imgView.getLayoutParams(), 1.32f);
    }

    @Override
    void onBind() {
        // Template3002And3003 data is shared with the 3003 holder, so this check alone does not
        // tell the two card kinds apart.
        if (null == item || !(item.data instanceof Template3002And3003)) {
            return;
        }
        template3002 = (Template3002And3003) item.data;
        //初始化View
        if (!TextUtils.isEmpty(template3002.image) && ImageUtil.shouldDownloadImage()) {
            imgView.setVisibility(View.VISIBLE);
            imgView.withImageUrl(template3002.image)
                    .withDirectUrl(false)
                    .build();
            summary.setMinimumHeight((int) (73.0F * mDensity));
        } else {
            imgView.setVisibility(View.GONE);
            summary.setMinimumHeight(0);
        }
        title.setText(template3002.title);
        summary.setText(template3002.summary);

        leftBottomView.onBindViewHolder(template3002);
    }
}
