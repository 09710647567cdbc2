/*
 * Lists skin type ids in a `RecyclerView`. Each row gets its name and preview image from the
 * skin's `ISkinUIStrategy` and shows a selected icon when it is the current skin. Tapping a row's
 * check layout applies that skin through `SkinLoaderManager`, records the previous choice in
 * `UserConfig`, rebinds all rows and sends a report event.
 */
package com.wellatro.news.ui.skin.presentation;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.customwidgets.adapter.SimpleRecyclerAdapter;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.ui.skin.SkinLoaderUIUtil;
import com.wellatro.news.ui.skin.presentation.strategy.ISkinUIStrategy;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.List;

public class SkinLoaderAdapter extends SimpleRecyclerAdapter<String, SkinLoaderAdapter.ButtonItemViewHolder> {
    private static final String TAG = "SkinLoaderAdapter";

    public static class ButtonItemViewHolder extends BaseRecyclerHolder {
        public TextView mSkinName;
        public ImageView mSkinCheckImage;
        public YdNetworkImageView mSKinImageView;
        public View mCheckLayout;

        public ButtonItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Ordered skin type ids. A row position indexes directly into this list, and `getItemCount` is
     * its size.
     */
    List<String> skinIds;

    @Override
    public ButtonItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mItemResource, parent, false);
        ButtonItemViewHolder holder = new ButtonItemViewHolder(view);
        return holder;
    }


    /**
     * The list is stored by reference; later changes to it change what the adapter shows.
     */
    public SkinLoaderAdapter(Context context, int itemlayoutId, List skinIds) {
        super(context, itemlayoutId);
        this.skinIds = skinIds;
    }

    @Override
    public void onBindViewHolder(ButtonItemViewHolder holder, final int position) {
        final String typeId = skinIds.get(position);
        final ISkinUIStrategy skinUIStrategy = SkinLoaderUIUtil.getSKinUIStrategy(typeId);
        // Read at bind time and captured by the click listener. A row therefore compares against
        // the skin that was current when it was last bound.
        final String currentChooseSkinId = SkinLoaderManager.getInstance().getCurrentSkinTypeId();
        holder.mSkinName.setText(skinUIStrategy.getCurrentSkinName());
        holder.mSKinImageView.setImageUrl(skinUIStrategy.getSkinResUrl(), 0, true);
        if (typeId.equalsIgnoreCase(currentChooseSkinId)) {
            holder.mSkinCheckImage.setImageResource(R.drawable.circular_background_selected_icon_red);
        } else {
            holder.mSkinCheckImage.setImageResource(R.drawable.check);
        }
        holder.mCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SkinLoaderManager.getInstance().getFestivalSkinEnable()) {
                    UserConfig.getInstance().setAllowSetSpecialSkin(false);
                }
                // Saves the skin that was current when the row was bound, whether or not this
                // click changes it.
                UserConfig.getInstance().setLastNormalManualSkinTypeId(currentChooseSkinId);
                if (typeId.equalsIgnoreCase(currentChooseSkinId)) {
                    Log.d(TAG, "click already selected position");
                } else {
                    SkinLoaderManager.getInstance().ManualChangeCurrentSkinType(typeId);
                    // Rebinds every row, so the selected icon moves to the new skin and each
                    // listener captures the new current id.
                    notifyDataSetChanged();
                    CustomizedToastUtil.showPrompt(mContext.getString(R.string.change_skin_success), true);
                }
                final String skindId = typeId;

                // The report event is sent on every click, including clicks on the skin that is
                // already selected.
                ContentValues values = new ContentValues();
                values.put("skinid", skindId);
                new Report.Builder(3140).extraParams(values).submit();
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "ManualChangedSkinId", skindId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return skinIds.size();
    }
}
