/*
 * Shows audio albums in a three-column grid held in a nested RecyclerView. onBind hands the bean's
 * list to the inner adapter only when it has at least six items. Each child shows a cover, title
 * and play count, and a tap opens the album detail page and sends a report. The item decoration
 * gives every cell side spacing and adds top spacing from the second row down.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newsmain.data.XimaRelatedFakeCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近可能在听
 */

public class XiMaFMEveryoneListeningCard extends RecyclerView.ViewHolder {
    /**
     * Used both as the grid's column count and by the item decoration to tell first-row cells from
     * later ones.
     */
    public static final int COUNT = 3;
    private Context context;
    private XimaEveryoneListeningAdapter adapter;

    public XiMaFMEveryoneListeningCard(View itemView) {
        super(itemView);
        context = itemView.getContext();
        YdRecyclerView recyclerView = (YdRecyclerView) itemView.findViewById(R.id.rv_list);
        //解决焦点问题
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        // With COUNT columns, adapter positions 0 to 2 form the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, COUNT));
        // Each cell gets 4 dp on the left and right, 6 dp on top from the second row down, and
        // nothing below.
        recyclerView.addItemDecoration(new ItemDecoration(DensityUtil.dp2px(4), DensityUtil.dp2px(6), DensityUtil.dp2px(4), 0));
        adapter = new XimaEveryoneListeningAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void onBind(XimaRelatedFakeCard bean) {
        if (bean != null) {
            // A null list or one with fewer than six items leaves the adapter's old data on
            // screen. Longer lists are shown in full, for example 7 items give three rows with one
            // cell in the last.
            if (bean.contentList == null || bean.contentList.size() < 6) {
                return;
            }
            adapter.setData(bean.contentList);
            adapter.notifyDataSetChanged();
        }
    }

    private static class XimaEveryoneListeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<XiMaFMAlbumCard> datas = new ArrayList<>();
        private LayoutInflater mInflater;

        public XimaEveryoneListeningAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Copies the list's elements into the adapter's own list, so later changes to the caller's
         * list are not seen until the next call.
         */
        public void setData(List<XiMaFMAlbumCard> list) {
            if (datas == null) {
                datas = new ArrayList<>();
            } else {
                datas.clear();
            }
            datas.addAll(list);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated from the parent's context, not attached; the RecyclerView attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_xima_fm_hot_audio_child, parent, false);
            return new XiMaFMEveryoneListeningChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof XiMaFMEveryoneListeningChildViewHolder) {
                ((XiMaFMEveryoneListeningChildViewHolder) holder).onBind(datas.get(position));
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

    private static class XiMaFMEveryoneListeningChildViewHolder extends BaseRecyclerHolder implements View.OnClickListener {
        private YdNetworkImageView imgCover;
        private YdTextView programName;
        private YdTextView playCount;
        private XiMaFMAlbumCard mCard;

        public XiMaFMEveryoneListeningChildViewHolder(View itemView) {
            super(itemView);
            init();
        }

        private void init() {
            imgCover = (YdNetworkImageView) itemView.findViewById(R.id.image);
            programName = (YdTextView) itemView.findViewById(R.id.name);
            playCount = (YdTextView) itemView.findViewById(R.id.play_count);
            itemView.setOnClickListener(this);
        }

        /**
         * A null item keeps the previous content and the previous click target.
         */
        public void onBind(XiMaFMAlbumCard itemCard) {
            if (itemCard == null) {
                return;
            }
            this.mCard = itemCard;
            imgCover.setImageUrl(mCard.image, 4, false);
            // A play count of zero or less hides the label.
            if (mCard.playNumber <= 0) {
                playCount.setVisibility(View.GONE);
            } else {
                playCount.setVisibility(View.VISIBLE);
                playCount.setText(PlayUtil.getPlayCount(mCard.playNumber));
            }
            programName.setText(mCard.title);
        }

        @Override
        public void onClick(View v) {
            // A tap before any bind does nothing.
            if (mCard == null) {
                return;
            }
            // The report element is built from the album card with action source 13. The detail
            // page is then launched, and a 26 report with page 302 and card 102 is submitted.
            MediaReportElement mediaReportElement = MediaReportElement.newInstance().
                    fromAudioCard(mCard)
                    .actionSrc(13);
            XimaRouterActivity.launchToAlbumDetailPage(itemView.getContext(), mCard.docid, mCard.cType, mCard, null, mediaReportElement);
            new Report.Builder(26)
                    .page(302)
                    .card(102)
                    .cType(mCard.cType)
                    .docId(mCard.docid)
                    .pageId(mCard.pageId)
                    .channelName(mCard.channelName)
                    .submit();
        }
    }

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
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            // Any position past the first COUNT cells gets top spacing. Example: position 3 starts
            // the second row and gets topSpace, while position 1 gets 0. RecyclerView.NO_POSITION
            // (-1) is treated as a first-row cell.
            int position = parent.getChildAdapterPosition(view);
            if (position > XiMaFMEveryoneListeningCard.COUNT - 1) {
                top = topSpace;
            }
            left = leftSpace;
            right = rightSpace;
            bottom = bottomSpace;
            outRect.set(left, top, right, bottom);
        }
    }
}
