/*
 * RecyclerView adapter that shows a prebuilt array of popup items, one row per array element, in
 * array order. Each row's text color is picked from the night mode setting at bind time. The
 * adapter is also the view holders' click processor, passing each clicked command on to the
 * caller's processor.
 */
package com.wellatro.news.ui.share2.popupInList;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class PopupFromBottomMoreThanShareListAdapter extends RecyclerView.Adapter<PopupFromBottomMoreThanShareViewHolder> implements
        PopupFromBottomMoreThanShareViewHolder.ItemProcessor {

    private final PopupFromBottomMoreThanShareItem[] mShareItems;

    private final ItemProcessor mItemProcessor;

    public interface ItemProcessor {
        void doWhat(int command);
    }

    enum ItemType {
        REGULAR,
        PLACE_HOLDER;

        /**
         * Caches the result of values(), since values() returns a new copy on every call. It maps
         * a view type int back to an ItemType.
         */
        public static final ItemType[] values = values();
    }

    /**
     * The color is re-read on every bind, so rows bound after a mode switch pick up the new color.
     */
    public void onBindViewHolder(PopupFromBottomMoreThanShareViewHolder holder, int position) {
        int colorId = R.color.black_222222;
        if (NightModeConfig.getInstance().getNightMode()) {
            colorId = R.color.gray_a9b1be;
        }
        holder.onBind(mShareItems[position], ResourceUtil.getColor(colorId));
    }

    public int getItemCount() {
        return mShareItems.length;
    }

    public PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem[] shareItems,
                                                   ItemProcessor processor) {
        mItemProcessor = processor;

        mShareItems = shareItems;
    }

    /**
     * getItemViewType is not overridden, so RecyclerView passes 0 and index 0 maps to REGULAR.
     */
    public PopupFromBottomMoreThanShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType itemType = ItemType.values[viewType];
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (itemType) {
            case REGULAR:
                view = inflater.inflate(R.layout.layout_popup_in_list_item, parent, false);
                final PopupFromBottomMoreThanShareViewHolder shareItem = new PopupFromBottomMoreThanShareViewHolder(
                        view, this);
                return shareItem;
            default:
                return null;
        }
    }

    /**
     * Called by each holder after it has updated its own views, so the caller sees the command
     * last.
     */
    public void doWhat(int command) {
        mItemProcessor.doWhat(command);
    }
}
