/*
 * Renders a XiMaFMCategoryCard as a category name, a slash-joined tag line and up to three cover
 * images, and opens the category when the card is tapped. Binding stores the card and then fills
 * the views. onClick uses the stored card's id and name, so a tap before any binding does nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMCategoryViewActionHelper;
import com.wellatro.terra.BaseViewHolder;

public class XiMaFMCategoryCardViewHolder extends BaseViewHolder<XiMaFMCategoryCard> implements View.OnClickListener {


    private TextView categoryName;
    private TextView categoryTags;
    /**
     * Fixed slots for the large, middle and small cover images, filled by index in onBind.
     */
    private YdNetworkImageView[] imageViews = new YdNetworkImageView[3];
    private XiMaFMCategoryCard card;
    private XiMaFMCategoryViewActionHelper actionHelper;

    public XiMaFMCategoryCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_fm_category);
        initWidgets();
        actionHelper = new XiMaFMCategoryViewActionHelper();
        itemView.setOnClickListener(this);
    }


    private void initWidgets() {
        categoryTags = (TextView) findViewById(R.id.category_tag);
        categoryName = (TextView) findViewById(R.id.category_name);
        imageViews[0] = (YdNetworkImageView) findViewById(R.id.large_image);
        imageViews[1] = (YdNetworkImageView) findViewById(R.id.middle_image);
        imageViews[2] = (YdNetworkImageView) findViewById(R.id.small_image);
    }


    @Override
    public void onBindViewHolder(XiMaFMCategoryCard entityData) {
        super.onBindViewHolder(entityData);
        this.card = entityData;
        onBind();
    }

    private void onBind() {
        if (card == null) {
            return;
        }
        // A null categoryName simply leaves the name view empty.
        categoryName.setText(card.categoryName);


        StringBuilder stringBuilder = new StringBuilder();
        // Null tags leave the tag line empty; tags [a, b, c] become "a/b/c" with no trailing
        // slash.
        if (card.tags != null) {
            int tagSize = card.tags.size();
            for (int i = 0; i < tagSize; i++) {
                stringBuilder.append(card.tags.get(i));
                // separator only between tags
                if (i != tagSize - 1) {
                    stringBuilder.append("/");
                }
            }
        }
        categoryTags.setText(stringBuilder.toString());
        // Cover URL i goes to image slot i as a direct URL; slots with no URL in this list are not
        // reset here.
        if (card.coverImages != null) {
            int size = card.coverImages.size();
            for (int i = 0; i < size; i++) {
                imageViews[i].withImageUrl(card.coverImages.get(i)).withDirectUrl(true).build();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (card == null) {
            return;
        }
        actionHelper.onClick(v.getContext(), card.categoryId, card.categoryName);
    }

}
