/*
 * Shows one first-level category name in the guide list, styled red and larger when selected. It
 * tells the adapter's listener when an unselected row is tapped.
 */
package com.wellatro.news.ui.yidianhao.guide.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.ui.yidianhao.guide.BaseYidianhaoGuideFragment;
import com.wellatro.nightmode.preference.NightModeConfig;

public class FirstCategoryItem extends BaseGuideItem<WellatroCategory> {

    private static final int LENGTH_NEED_BE_SMALL = 4;
    private static final int SMALL_TEXT_SIZE = 12;
    private static final int SELECTED_TEXT_SIZE = 17;
    private static final int SMALL_SELECED_TEXT_SIZE = 14;
    private static final int NORMAL_TEXT_SIZE = 15;
    private final TextView mCategory;
    private final BaseYidianhaoGuideFragment.BaseYidianhaoGuideAdapter.OnItemSelectListener mListener;
    private final Context mContext;
    private boolean mSelected;
    private int mPosition;

    public FirstCategoryItem(View itemView, BaseYidianhaoGuideFragment.BaseYidianhaoGuideAdapter.OnItemSelectListener listener) {
        super(itemView);
        mContext = itemView.getContext();
        mCategory = itemView.findViewById(R.id.category_name);
        mListener = listener;
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the already selected row are ignored, and a tap always reports a
                        // selection (true), never a deselection.
                        if (!mSelected) {
                            mListener.onItemSelected(true, mPosition, getAdapterPosition());
                        }
                    }
                }
        );
    }

    /**
     * 长度大于等于4的字的正文需要将正文字号改为12dp
     */
    private boolean needTobeSmall(TextView textView) {
        if (textView == null) {
            return false;
        }
        // Counts the characters of the text already shown, so the text must be set before this is
        // asked. For example, a four-character name is small and a two-character one is not.
        return textView.getText().length() >= LENGTH_NEED_BE_SMALL;
    }

    @Override
    public void onBind(WellatroCategory item, boolean selected, int position) {
        // The text is set first because needTobeSmall and changeSelectedState both size the font
        // from the current text.
        mCategory.setText(item.getCategoryName());
        if (needTobeSmall(mCategory)) {
            mCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SMALL_TEXT_SIZE);
        }
        // Stored for the click listener, which reports this bound position alongside the adapter
        // position.
        mPosition = position;
        changeSelectedState(selected);
    }

    @Override
    public void changeSelectedState(boolean selected) {
        mSelected = selected;
        if (mSelected) {
            mCategory.setTextColor(itemView.getResources().getColor(R.color.red_fc4246));
            // Selected names of four or more characters use 14dp and shorter ones 17dp. Unselected
            // ones use 12dp and 15dp, with a grey colour picked by night mode.
            mCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, needTobeSmall(mCategory) ? SMALL_SELECED_TEXT_SIZE : SELECTED_TEXT_SIZE);
        } else {
            mCategory.setTextColor(itemView.getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.summary_text_nt : R.color.summary_text));
            mCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, needTobeSmall(mCategory) ? SMALL_TEXT_SIZE : NORMAL_TEXT_SIZE);
        }
    }
}
