/*
 * Shows a boutique audio card as a three-column grid of album tiles. Each bind first gives the
 * card to the shared XimaHotBoutiqueAudiosHelper. It then builds a new adapter that copies the
 * card's contentList and creates one XiMaFMHotBoutiqueAudiosChildViewHolder per tile, each holding
 * that same helper for clicks. The grid layout and the spacing decoration are set once in the
 * constructor.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.data.XiMaFMHotBoutiqueAudiosCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XimaHotBoutiqueAudiosHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XiMaFMHotBoutiqueAudiosViewHolder extends BaseItemViewHolderWithExtraData<XiMaFMHotBoutiqueAudiosCard, XimaHotBoutiqueAudiosHelper> {


    /**
     * Number of grid columns; the decoration also uses it to tell the first row from later ones.
     */
    public static final int COUNT = 3;
    private final YdRecyclerView recyclerView;

    public XiMaFMHotBoutiqueAudiosViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_fm_hot_audio_list, new XimaHotBoutiqueAudiosHelper());
        recyclerView = (YdRecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COUNT));
        // 4dp on each side of every tile, 6dp above tiles below the first row, and nothing
        // underneath.
        recyclerView.addItemDecoration(new ItemDecoration(DensityUtil.dp2px(4), DensityUtil.dp2px(6), DensityUtil.dp2px(4), 0));
    }

    @Override
    public void onBindViewHolder(XiMaFMHotBoutiqueAudiosCard item, ActionHelperRelatedData itemExtra) {
        super.onBindViewHolder(item, itemExtra);
        // The helper receives the card before the adapter is built, so it already holds the card
        // when the child tiles are created with it.
        actionHelper.setMaFMHotBoutiqueAudiosCard(item);
        fillData();
    }

    private void fillData() {
        //设置数据源
        XimaHotBoutiqueAudiosAdapter adapter = new XimaHotBoutiqueAudiosAdapter(getContext(), actionHelper);
        adapter.setData(card.contentList);
        //设置适配器
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public static class XimaHotBoutiqueAudiosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<XiMaFMAlbumCard> datas = new ArrayList<>();

        private LayoutInflater mInflater;
        private Context context;
        private XimaHotBoutiqueAudiosHelper mActionHelper;

        public XimaHotBoutiqueAudiosAdapter(Context context, XimaHotBoutiqueAudiosHelper actionHelper) {
            this.context = context;
            this.mActionHelper = actionHelper;
            mInflater = LayoutInflater.from(context);
        }


        /**
         * Copies the items into the adapter's own list, so later changes to the card's list are
         * not seen; value must not be null, because addAll is called on it.
         */
        public void setData(List<XiMaFMAlbumCard> value) {
            if (datas == null) {
                datas = new ArrayList<>();
            } else {
                datas.clear();
            }
            datas.addAll(value);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.card_xima_fm_hot_audio_child, parent, false);
            RecyclerView.ViewHolder viewHolder = new XiMaFMHotBoutiqueAudiosChildViewHolder(itemView, mActionHelper);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Only holders of the expected type are bound; any other holder is left as it is.
            if (holder instanceof XiMaFMHotBoutiqueAudiosChildViewHolder) {
                ((XiMaFMHotBoutiqueAudiosChildViewHolder) holder).onBind(datas.get(position), position);
            }
        }


        @Override
        public int getItemCount() {
            if (datas == null) {
                return 0;
            }
            return datas.size();
        }

    }


    /**
     * Gives every tile fixed padding on its left, right and bottom, and a top gap only from the
     * second row on, so the first row sits flush with the top of the grid.
     */
    private static class ItemDecoration extends RecyclerView.ItemDecoration {

        private int leftSpace;
        private int topSpace;
        private int rightSpace;
        private int bottomSpace;

        public ItemDecoration(int leftSpace, int topSpace, int rightSpace, int bottomSpace) {
            this.leftSpace = leftSpace;
            this.topSpace = topSpace;
            this.rightSpace = rightSpace;
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0 to 2 fill the first row and get no top gap, while position 3 and above
            // get topSpace; a view with no adapter position reports -1, which also gets 0.
            int top = (parent.getChildAdapterPosition(view) > (COUNT - 1)) ? topSpace : 0;
            outRect.set(leftSpace, top, rightSpace, bottomSpace);
        }
    }
}
