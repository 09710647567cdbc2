/*
 * View holder for one popup row that draws an item's title and themed icon and handles the click.
 * On click it first updates its own icon or title for the favorite and day or night toggles, so
 * the row reflects the new state at once. It then passes every command, toggle or not, to its
 * processor.
 */
package com.wellatro.news.ui.share2.popupInList;

import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class PopupFromBottomMoreThanShareViewHolder extends BaseHolder {

    public interface ItemProcessor {
        void doWhat(int command);
    }

    private final YdImageView mShareItemImageView;
    private final YdTextView mShareItemNameTextView;

    private final LinearLayout mItemAll;

    private final ItemProcessor mItemProcessor;

    public PopupFromBottomMoreThanShareViewHolder(View itemView, ItemProcessor processor) {
        super(itemView);
        mShareItemImageView = (YdImageView) itemView.findViewById(R.id.imv_bg);
        mShareItemNameTextView = (YdTextView) itemView.findViewById(R.id.name);
        mItemAll = (LinearLayout) itemView.findViewById(R.id.item);
        mItemProcessor = processor;
    }

    /**
     * A new click listener replaces the old one on each bind, so the captured item always matches
     * the current position.
     */
    public void onBind(final PopupFromBottomMoreThanShareItem item, int textColor) {
        mShareItemNameTextView.setTextColor(textColor);
        mShareItemNameTextView.setText(item.getTitle());
        mShareItemImageView.setBackgroundAttr(item.getAttrResourceId());
        mItemAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getCommand()) {
                    case PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE:
                        mShareItemImageView
                                .setBackgroundAttr(R.attr.selector_content_bottom_from_favorite_to_cancel);
                        break;
                    case PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE_CANCEL:
                        mShareItemImageView.setBackgroundAttr(R.attr.selector_content_bottom_to_favorite);
                        break;
                    case PopupFromBottomMoreThanShareItem.COMMAND_DAY_NIGHT_MODE:
                        // The icon and title are swapped only when switchNightMode returns true.
                        // The mode is read after the switch, so isNight describes the new state.
                        if (NightModeUtil.switchNightMode()) {
                            boolean isNight = NightModeConfig.getInstance().getNightMode();
                            mShareItemImageView.setBackgroundAttr(
                                    isNight ? R.attr.selector_content_bottom_night_to_day
                                            : R.attr.selector_content_bottom_day_to_night);
                            mShareItemNameTextView.setText(isNight ? "日间模式" : "夜间模式");
                        }
                        break;
                }
                // Runs for every command, including the ones with no case above.
                mItemProcessor.doWhat(item.getCommand());
            }
        });
    }
}
