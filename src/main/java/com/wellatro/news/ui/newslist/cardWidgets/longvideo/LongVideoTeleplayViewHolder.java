/*
 * Renders a TV-series card in the news list: cover, title, a detail line built from year, country,
 * vct and keywords, an actors line, an update-state line, and up to six episode buttons in a fixed
 * six-column grid. showItemData fills the header views from the bound card and then calls initList
 * to build the episode grid. The grid's adapter numbers episodes one way for finished series
 * (is_finished == 2) and another way for ongoing ones. A tap on "watch now" or on the card goes to
 * actionHelper.openDocInBrowser. A tap on an episode goes through OnItemClickListener to
 * actionHelper.openDoc with that episode.
 */
package com.wellatro.news.ui.newslist.cardWidgets.longvideo;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.data.LongVideoAlbumMeta;
import com.wellatro.news.ui.newslist.data.LongVideoCard;
import com.wellatro.news.ui.newslist.data.LongVideoSerialInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.LongVideoViewHelper;
import com.wellatro.news.ui.newslist.viewholder.base.RecyclerViewAdapter;
import com.wellatro.news.ui.newslist.viewholder.base.RecyclerViewHolder;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class LongVideoTeleplayViewHolder extends NewsBaseViewHolder<LongVideoCard,LongVideoViewHelper>{

    private YdTextView mTeleplayName;
    private YdRatioImageView mTeleplayImage;
    private YdTextView mTeleplayInfo;
    private YdTextView mTeleplayUpdateState;
    private YdTextView mTeleplayActors;
    private YdTextView mSource;
    private YdTextView mWatchNow;
    private YdRecyclerView mTeleplayList;

    /**
     * Views are looked up once per holder; the new LongVideoViewHelper passed to the base
     * constructor is the actionHelper that the click handlers below call.
     */
    public LongVideoTeleplayViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_long_video_teleplay, new LongVideoViewHelper());

        // 电视剧名称
        mTeleplayName = (YdTextView) findViewById(R.id.long_video_teleplay_name);
        // 电视剧封面
        mTeleplayImage = (YdRatioImageView) findViewById(R.id.long_video_teleplay_image);
        // 具体信息
        mTeleplayInfo = (YdTextView) findViewById(R.id.long_video_teleplay_info);
        // 更新状态
        mTeleplayUpdateState = (YdTextView) findViewById(R.id.long_video_teleplay_update_state);
        // 主演
        mTeleplayActors = (YdTextView) findViewById(R.id.long_video_teleplay_actors);
        // 来源
        mSource = (YdTextView) findViewById(R.id.long_video_teleplay_source);
        // 立即观看
        mWatchNow = (YdTextView) findViewById(R.id.long_video_teleplay_watch_now);
        // 剧集列表
        mTeleplayList = (YdRecyclerView) findViewById(R.id.long_video_teleplay_list);

    }


    @Override
    protected void showItemData() {
        super.showItemData();

        mTeleplayImage.withImageUrl(card.image).build();

        if (!TextUtils.isEmpty(card.title)) {
            mTeleplayName.setVisibility(View.VISIBLE);
            mTeleplayName.setText(SpanUtil.getHighlightString(card.title));
        } else {
            mTeleplayName.setVisibility(View.GONE);
        }

        LongVideoAlbumMeta videoAlbumMeta = card.longVideoAlbumMeta;
        // Parts are joined with " | ", and each append checks the length first so the line never
        // starts with a separator; for example year 2018, country "China" and vct "Drama" give
        // "2018 | China | Drama".
        StringBuilder detailInfo = new StringBuilder();
        if (videoAlbumMeta != null) {
            if (videoAlbumMeta.getYear() > 0) {
                detailInfo.append(videoAlbumMeta.getYear());
            }
            String country = videoAlbumMeta.getCountry();
            if (!TextUtils.isEmpty(country)) {
                // Only the text before the first "$$" is kept, so "A$$B" shows "A"; when there is
                // no "$$" (index -1) or it sits at index 0, the whole string is shown.
                int index = country.indexOf("$$");
                detailInfo.append((detailInfo.length() > 0 ? " | " : "") + ((index > 0) ? country.substring(0, index) : country));
            }
            if (videoAlbumMeta.getActors() != null && videoAlbumMeta.getActors().length > 0) {
                StringBuilder actorsBuilder = new StringBuilder();
                // Each actor is followed by a space, so {"A", "B"} becomes "A B " before it is put
                // into the format string.
                for (String item : videoAlbumMeta.getActors()) {
                    actorsBuilder.append(item + " ");
                }
                mTeleplayActors.setVisibility(View.VISIBLE);
                mTeleplayActors.setText(getContext().getString(R.string.long_video_actors_value, actorsBuilder.toString()));
            } else {
                mTeleplayActors.setVisibility(View.GONE);
            }
        } else {
            mTeleplayActors.setVisibility(View.GONE);
        }
        // A value of 2 counts as finished: the total count is shown when it is positive. An
        // ongoing series needs both current_episode and include_video_count positive for the "x of
        // y" text; otherwise the plain update text is shown.
        if (card.is_finished == 2) {
            if (card.include_video_count > 0) {
                mTeleplayUpdateState.setText(getContext().getString(R.string.long_video_teleplay_finish_value, card.include_video_count));
            } else {
                mTeleplayUpdateState.setText(getContext().getString(R.string.long_video_teleplay_finish));
            }
        } else {
            if(card.current_episode >0 && card.include_video_count >0)
                mTeleplayUpdateState.setText(getContext().getString(R.string.long_video_teleplay_update_value, card.current_episode,card.include_video_count));
            else
                mTeleplayUpdateState.setText(getContext().getString(R.string.long_video_teleplay_update));

        }

        if (!TextUtils.isEmpty(card.vct)) {
            detailInfo.append((detailInfo.length() > 0 ? " | " : "") + card.vct);
        }
        // The first keyword gets a separator; the second is joined with only a space, and any
        // further keywords are ignored.
        if (card.keywords != null) {
            if (card.keywords.length > 0) {
                detailInfo.append((detailInfo.length() > 0 ? " | " : "") + card.keywords[0]);
            }
            if (card.keywords.length > 1) {
                detailInfo.append(" " + card.keywords[1]);
            }
        }
        if (detailInfo.length() > 0) {
            mTeleplayInfo.setVisibility(View.VISIBLE);
            mTeleplayInfo.setText(detailInfo.toString());
        } else {
            mTeleplayInfo.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so it always reads the current card.
        mWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHelper.openDocInBrowser(card);
            }
        });
        mSource.setText(R.string.youku);
        initList(card);
    }

    private void initList(LongVideoCard card) {
        // The grid is hidden when there are no episodes or the current episode is not positive.
        if (card.serial_infos == null || card.serial_infos.size() == 0 || card.current_episode <=0) {
            mTeleplayList.setVisibility(View.GONE);
            return;
        }
        final List<LongVideoSerialInfo> datas;
        int size = card.serial_infos.size();

        // It is also hidden when the list holds more entries than current_episode.
        if(size >card.current_episode){
            mTeleplayList.setVisibility(View.GONE);
            return;
        }

        // At most six entries are shown, one per grid column; subList returns a view backed by the
        // card's own list.
        if (size > 6) {
            datas = card.serial_infos.subList(0, 6);
        } else {
            datas = card.serial_infos;
        }
        mTeleplayList.setVisibility(View.VISIBLE);

        LongVideoTeleplayAdapter adapter = new LongVideoTeleplayAdapter(getContext(),datas,card.is_finished == 2,card.current_episode);
        // Scrolling is turned off in both directions, so the grid only lays out its six cells
        // inside the feed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),6){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mTeleplayList.setLayoutManager(gridLayoutManager);
        // The listener is set before the adapter is attached, because the adapter's click handler
        // calls it without a null check.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, LongVideoSerialInfo videoSerialInfo) {
                actionHelper.openDoc(card,videoSerialInfo);
            }
        });
        mTeleplayList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Numbers each episode cell; total is the card's current_episode, and isFinish picks the
     * numbering scheme.
     */
    private static class LongVideoTeleplayAdapter extends RecyclerViewAdapter<LongVideoSerialInfo> {

        private OnItemClickListener listener;
        private boolean isFinish;
        private int total;
        public LongVideoTeleplayAdapter(Context context, List<LongVideoSerialInfo> datas, boolean isFinish,int total) {
            super(context, datas, R.layout.card_long_video_teleplay_item_view);
            this.isFinish = isFinish;
            this.total = total;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onConvert(RecyclerViewHolder holder, LongVideoSerialInfo videoSerialInfo, final int position) {
            String text = "";
            int size = mDatas.size();
            YdTextView titleTextView = (YdTextView) holder.getView(R.id.long_video_teleplay_item_title);
            if(isFinish) {
                if (size >= 6) {
                    if (position < 2) {
                        text = String.valueOf(position + 1);
                    } else if (position > 2) {
                        int index = mDatas.size() - (position + 1);
                        text = String.valueOf((total - index));
                    } else {
                        text = "•••";
                    }
                    titleTextView.setText(text);
                } else {
                    int index = position + 1;
                    titleTextView.setText(String.valueOf(index));
                }
            }else {
                // Only the first cell of an ongoing series has its "new" badge made visible.
                if (position == 0) {
                    holder.getView(R.id.long_video_teleplay_item_new).setVisibility(View.VISIBLE);
                }
                if (size >= 6) {
                    if (position < 2) {
                        int index = total - position;
                        text = String.valueOf(index);
                    } else if (position > 2) {
                        int index = size - position;
                        text = String.valueOf(index);
                    } else {
                        text = "•••";
                    }
                    titleTextView.setText(text);
                } else {
                    int index = size - position;
                    titleTextView.setText(String.valueOf(index));
                }
            }
           // The item is read from mDatas at the captured position when the cell is tapped; debug
           // builds also show the episode title in a toast.
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
                public void onClick(View view) {
                    LongVideoSerialInfo serialInfo = mDatas.get(position);
                    if (BuildConfig.DEBUG)
                        ToastUtils.showShort(view.getContext(), serialInfo.getTitle());
                   listener.onItemClick(view, position, serialInfo);
                }
            });
        }
    }

    /**
     * Carries an episode tap from the adapter back to the holder, which passes the card and the
     * episode to openDoc.
     */
    public interface OnItemClickListener {

        /**
         * Callback for item click
         *
         * @param view the clicked view
         * @param position the position of item
         * @param item the clicked item
         */
        void onItemClick(View view, int position, LongVideoSerialInfo item);
    }

    /**
     * A tap on the card itself opens it in the browser, the same as "watch now".
     */
    @Override
    public void onClick(View view) {
        actionHelper.openDocInBrowser(card);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }
}
