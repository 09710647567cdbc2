/*
 * Shows one category name as a selectable chip in a tutorial list and reports taps to a selection
 * listener. onBind stores the row's position and then draws the state through changeSelectedState,
 * which can also be called alone to repaint the chip. The click handler reads the stored mSelected
 * and mPosition, so a tap reports meaningful values only after onBind has run.
 */
package com.wellatro.news.ui.yidianhao.tutorial.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.yidianhao.tutorial.BaseTutorialFragment;
import com.wellatro.nightmode.preference.NightModeConfig;

public class CategoryItem extends BaseTutorialItem<WellatroCategory> {

    private final Context mContext;
    private final TextView mCategoryName;
    private final BaseTutorialFragment.BaseTutorialAdapter.OnItemSelectListener mListener;
    /**
     * Holds the state last drawn by changeSelectedState. A tap asks for its opposite but does not
     * flip it here, so the look changes only when changeSelectedState is called again.
     */
    private boolean mSelected;
    /**
     * Holds the position given to onBind, which may differ from getAdapterPosition(). Both are
     * reported on click.
     */
    private int mPosition;

    public CategoryItem(View itemView, final BaseTutorialFragment.BaseTutorialAdapter.OnItemSelectListener listener) {
        super(itemView);
        mContext = itemView.getContext();
        mListener = listener;
        mCategoryName = (TextView) itemView.findViewById(R.id.category_name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the requested new state (for example false when the chip is currently
                // selected) together with both positions. Nothing is repainted here.
                mListener.onItemSelected(!mSelected, mPosition, getAdapterPosition());
            }
        });
    }

    @Override
    public void onBind(WellatroCategory category, boolean selected, int position) {
        mCategoryName.setText(category.getCategoryName());
        mPosition = position;
        changeSelectedState(selected);
    }

    @Override
    public void changeSelectedState(boolean selected) {
        mSelected = selected;

        mContext.getResources();
        // Unselected chips follow the night-mode setting, read at paint time. Selected chips use
        // the skin's rounded background and one text color in both modes.
        if (!selected) {
            if (NightModeConfig.getInstance().getNightMode()) {
                mCategoryName.setTextColor(itemView.getResources().getColor(R.color.yidianhao_category_name_nt));
                mCategoryName.setBackgroundResource(R.drawable.category_item_unselected_bg_nt);
            } else {
                mCategoryName.setTextColor(itemView.getResources().getColor(R.color.yidianhao_category_name));
                mCategoryName.setBackgroundResource(R.drawable.category_item_unselected_bg);
            }
        } else {
            mCategoryName.setBackgroundResource(SkinLoaderProvider.getInstance().getSelectorSolidRadius12BtnBg());
            mCategoryName.setTextColor(itemView.getResources().getColor(R.color.yidianhao_category_name_selected));
        }
    }
}
