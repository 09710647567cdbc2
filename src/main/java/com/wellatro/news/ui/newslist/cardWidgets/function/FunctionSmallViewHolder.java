/*
 * Binds a card to a layout with an optional instruction line and a small image whose size is fixed
 * once, when the widgets are set up.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;

public class FunctionSmallViewHolder extends FunctionBaseViewHolder {

    private TextView tvInstructions;

    public FunctionSmallViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_function_smallimage);
    }

    @Override
    public void _initWidgets() {
        tvInstructions = (TextView) findViewById(R.id.instructions);
        // The size is set at widget setup, before any card data is bound, so it is the same for
        // every card this holder shows.
        adjustSingleRightPictureSize(ivImage);
    }

    @Override
    public void _showItemData() {
        // An empty or null actionName hides the instruction line. Otherwise the text is set and
        // the line is shown.
        if (TextUtils.isEmpty(mCardData.actionName)) {
            tvInstructions.setVisibility(View.GONE);
        } else {
            tvInstructions.setText(mCardData.actionName);
            tvInstructions.setVisibility(View.VISIBLE);
        }

        ivImage.setVisibility(View.VISIBLE);
        // Only URLs that start with "http:" pass true as the last setImageUrl argument; any other
        // value, including "https:" URLs, passes false.
        if (mCardData.image.startsWith("http:"))
            ivImage.setImageUrl(mCardData.image, 1, true);
        else
            ivImage.setImageUrl(mCardData.image, 1, false);
    }

    protected void adjustSingleRightPictureSize(YdNetworkImageView img) {
        if (img != null) {

            int singleRightPicWidth = (int) getResources().getDimension(R.dimen.news_list_small_img_width_ns);
            // The height is 67% of the width, truncated: a width of 100 px gives (int) 67.0 = 67
            // px.
            int singleRightPicHeight = (int) (singleRightPicWidth * 0.67f);


            // The cast requires the image's parent to be a LinearLayout; any other parent's layout
            // params throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = singleRightPicWidth;
            layoutParams.height = singleRightPicHeight;
            img.setLayoutParams(layoutParams);
        }
    }

}
