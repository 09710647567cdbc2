/*
 * Shows the same navigation items as tappable text tiles in a RecyclerView, using one tile layout
 * for every row. fetchData appends the API result and runs the same per-item scan as
 * NaviCategoryAdapter, but builds no section data and always reports false to the shared
 * OnCompleteListener. Each TileViewHolder keeps the bound item and sends taps back through
 * onClickItem to the OnItemClickListener given to the constructor.
 */
package com.wellatro.news.ui.omni;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.api.navi.NavigationForVerticalApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NaviCategoryRecycleAdapter extends RecyclerView.Adapter<NaviCategoryRecycleAdapter.TileViewHolder> {
    private final List<FullContentNaviItem> mFullContentList = new ArrayList<>();
    private int mMaxLength;
    private String mL1DisplayStyle;
    private NaviCategoryAdapter.OnCompleteListener mOnCompleteListener;

    private OnItemClickListener listener;
    public NaviCategoryRecycleAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The adapter passes itself in so the holder can route clicks back through onClickItem.
        return new TileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.omni_navi_tile_item, viewGroup, false),this);
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder viewHolder, int i) {
        // The item is kept on the holder so a later tap reports the row it was bound to.
        viewHolder.item = mFullContentList.get(i);
        viewHolder.onBind(mFullContentList.get(i).title);
    }

    @Override
    public int getItemCount() {
        return mFullContentList.size();
    }


    public void fetchData(final String interestId, final FullContentNaviItem.TEMPLATE template) {
        final NavigationForVerticalApi api = new NavigationForVerticalApi(new BaseTaskListener() {

            @Override
            public void onAllFinish(final BaseTask task) {
                final NavigationForVerticalApi api = (NavigationForVerticalApi) task;
                if (api.getResult().isSuccessful()
                        && api.getAPIResult().isSuccessful()) {
                    final Collection<FullContentNaviItem> itemList = api
                            .getCardResult();
                    // Items are appended, so calling fetchData again adds to the existing tiles.
                    mFullContentList.addAll(itemList);
                    scanCenterTitlesAndDivider(mFullContentList);
                    if (null != mOnCompleteListener) {
                        // This adapter has no name-index grouping, so false is reported whether or
                        // not the fetch succeeds.
                        mOnCompleteListener.onFetchCompleted(false);
                    }
                } else {
                    if (null != mOnCompleteListener) {
                        mOnCompleteListener.onFetchCompleted(false);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        }, template, interestId);
        api.dispatch();
    }

    /**
     * Sets centerTitle from whether assist_info is empty, clears hasDivider on the item before
     * each DIVIDER, and raises mMaxLength to the longest title; the full list is rescanned on
     * every fetch.
     */
    private void scanCenterTitlesAndDivider(List<FullContentNaviItem> list) {
        if (list == null) {
            return;
        }

        FullContentNaviItem liastNode = null;
        for (FullContentNaviItem node : list) {
            if (TextUtils.isEmpty(node.assist_info)) {
                node.centerTitle = 1;
            } else {
                node.centerTitle = 0;
            }

            if (node.template == FullContentNaviItem.TEMPLATE.DIVIDER && liastNode != null) {
                liastNode.hasDivider = false;
            }
            liastNode = node;

            if (!TextUtils.isEmpty(node.title)) {
                if (node.title.length() > mMaxLength) {
                    mMaxLength = node.title.length();
                }
            }
        }
    }

    public void setL1DisplayStyle(String mL1DisplayStyle) {
        this.mL1DisplayStyle = mL1DisplayStyle;
    }

    public void setOnCompleteListener(final NaviCategoryAdapter.OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public void onClickItem(FullContentNaviItem item) {
        // A null listener makes taps do nothing.
        if(listener!= null) {
            listener.onClick(item);
        }
    }

    public interface OnItemClickListener{
        void onClick(FullContentNaviItem item);
    }

    static class TileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        YdTextView vText;
        NaviCategoryRecycleAdapter adapter;
        FullContentNaviItem item;
        private final float mDefaultTextSizePx;

        public TileViewHolder(View itemView, NaviCategoryRecycleAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            vText = itemView.findViewById(R.id.text);
            // Captured from the inflated layout before any bind changes it, so a short title can
            // restore the original size on a recycled holder.
            mDefaultTextSizePx = vText.getTextSize();
            ClickUtil.setClickListener(vText, this);
        }



        public void onBind(String text) {
            // The background attribute is applied again on every bind.
            vText.setBackgroundAttr(R.attr.navi_category_tileview);
            vText.setText(text);
            // Titles longer than five characters use size 13 in the default scaled-pixel unit, so
            // "Entertain" (9 chars) shrinks while "Tech" keeps the layout's size.
            if(text.length() > 5) {
                vText.setTextSize(13);
            } else {
                // The pixel unit is needed because mDefaultTextSizePx came from getTextSize, which
                // returns pixels.
                vText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSizePx);
            }
        }

        @Override
        public void onClick(View view) {
            // Only taps on the text view are reported; the item comes from the last bind.
            if(view.getId() == R.id.text) {
                adapter.onClickItem(item);
            }
        }
    }
}
