/*
 * Shows one second-level category as a rounded chip whose text colour and background reflect
 * selection and night mode. It forwards taps to an optional listener.
 */
package com.wellatro.news.ui.yidianhao.guide.viewholder;

import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.ui.yidianhao.guide.BaseYidianhaoGuideFragment;
import com.wellatro.nightmode.preference.NightModeConfig;

public class SecondCategoryItem extends BaseGuideItem<WellatroCategory> {

    private final TextView mSecondCategory;
    private boolean mSelected;
    private int mPosition;

    public SecondCategoryItem(View itemView, BaseYidianhaoGuideFragment.BaseYidianhaoGuideAdapter.OnItemSelectListener listener) {
        super(itemView);
        mSecondCategory = itemView.findViewById(R.id.second_category_name);
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be null. When it is set, every tap reports a selection,
                        // even on the chip that is already selected.
                        if (listener != null) {
                            listener.onItemSelected(true, mPosition, getAdapterPosition());
                        }
                    }
                }
        );
    }

    @Override
    public void onBind(WellatroCategory item, boolean selected, int position) {
        mSecondCategory.setText(item.getCategoryName());
        changeSelectedState(selected);
        // Set after restyling; changeSelectedState does not read it, so the order does not change
        // the result.
        mPosition = position;
    }

    @Override
    public void changeSelectedState(boolean selected) {
        mSelected = selected;
        if (mSelected) {
            mSecondCategory.setTextColor(itemView.getResources().getColor(R.color.red_ed2626));
            // Selected chips keep one red text colour and switch only the background by night
            // mode, while unselected chips switch both text and background.
            mSecondCategory.setBackgroundResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.bg_rounded_rect_radius20_26fc4246 : R.drawable.bg_rounded_rect_radius20_0ffc4246);
        } else {
            if (NightModeConfig.getInstance().getNightMode()) {
                mSecondCategory.setTextColor(itemView.getResources().getColor(R.color.title_black_nt));
                mSecondCategory.setBackgroundResource(R.drawable.bg_rect_radius22_222222);
            } else {
                mSecondCategory.setTextColor(itemView.getResources().getColor(R.color.title_black));
                mSecondCategory.setBackgroundResource(R.drawable.bg_rect_radius20_f7f7f7);
            }
        }
    }

    /**
     * Returns the position passed to the last onBind call, not the adapter position.
     */
    public int getmPosition() {
        return mPosition;
    }
}
