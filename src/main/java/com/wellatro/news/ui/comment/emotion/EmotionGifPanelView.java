/*
 * Shows a paged grid of GIF emotions, eight per page in two rows of four, filled at construction
 * from GifEmotionUtil. A ViewPager builds one EmotionGridView per page from a slice of the shared
 * emotion list. The circle indicator appears only when there is more than one page. When the list
 * is null or empty, an empty view is shown, and tapping it requests the list again. Taps on grid
 * items are passed to the listener set through setEmotionClickListener.
 */
package com.wellatro.news.ui.comment.emotion;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.wellatro.customwidgets.view.CircleIndicator;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持自定义表情列表
 */
public class EmotionGifPanelView extends ConstraintLayout {
    /**
     * Holds the emotion list together with the layout settings (rows, columns, item size, row
     * margin) that each page's EmotionGridView reads while measuring.
     */
    private EmotionGroup emotionGroup;
    private LayoutInflater inflater;
    private ViewPager vPager;
    private CircleIndicator vIndicator;
    private EmotionPagerAdapter pagerAdapter;
    private OnEmotionClickListener emotionClickListener;
    private View emptyView;
    /**
     * Shared with the pager adapter's getCount and replaced wholesale by updateData, so a null
     * list is possible after an update.
     */
    private List<Emotion> emotionList = new ArrayList<>();

    public EmotionGifPanelView(Context context) {
        super(context);
        init();
    }

    public EmotionGifPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmotionGifPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Two rows times four columns gives the eight items per page that the pager adapter
        // hard-codes, so a change here must be matched by the 8s in instantiateItem and getCount.
        emotionGroup = new EmotionGroup(false);
        emotionList = GifEmotionUtil.getGifEmotions();
        emotionGroup.setEmotions(emotionList);
        emotionGroup.setRow(2);
        emotionGroup.setColumn(4);
        emotionGroup.setSize(81);
        emotionGroup.setRowMargin(23f);

        inflater = LayoutInflater.from(getContext());
        // The layout is attached to this view, so the findViewById calls below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_emotion_gif_panel, this, true);

        emptyView = findViewById(R.id.emptyView);
        // A tap re-requests the list; the result comes back through updateData, which hides this
        // view again if the list is non-empty.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        emptyView.setVisibility(gifListEmpty() ? View.VISIBLE : View.GONE);
        vPager = (ViewPager) findViewById(R.id.pager);
        vPager.addOnPageChangeListener(new MyPageChangeListner());
        vIndicator = (CircleIndicator) findViewById(R.id.indicator);
        // Night mode is read only here, so the indicator colors are fixed when the view is built.
        if (NightModeConfig.getInstance().getNightMode()) {
            vIndicator.setIndicatorBackground(0xFF2E343A);
            vIndicator.setIndicatorSelectedBackground(0xFF7A7D84);
        }

        pagerAdapter = new EmotionPagerAdapter();
        vPager.setAdapter(pagerAdapter);

        // Starts at page 0 and hides the indicator when the initial list fits on one page or is
        // empty.
        updateIndicator(emotionGroup.getPageCount(), 0);
    }

    private boolean gifListEmpty() {
        return emotionList == null || emotionList.isEmpty();
    }

    private void requestData() {
        GifEmotionUtil.requestGifEmotions(new GifEmotionUtil.EmotionUpdateListener() {
            @Override
            public void emotionUpdate(List<Emotion> Emotions) {
                updateData(Emotions);
            }
        });
    }

    /**
     * Null or empty input shows the empty view and gives zero pages. notifyDataSetChanged makes
     * the pager recount pages, and the indicator is reset to the first page.
     */
    public void updateData(List<Emotion> Emotions) {
        emotionList = Emotions;
        emotionGroup.setEmotions(emotionList);
        emptyView.setVisibility(gifListEmpty() ? View.VISIBLE : View.GONE);
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
        updateIndicator(emotionGroup.getPageCount(), 0);
    }

    public void setEmotionClickListener(OnEmotionClickListener emotionClickListener) {
        this.emotionClickListener = emotionClickListener;
    }

    private class MyPageChangeListner extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(final int position) {
            // The report carries a 1-based page number, for example position 0 reports page_count
            // 1.
            updateIndicator(emotionGroup.getPageCount(), 0);
            new Report.Builder(2501)
                    .card(6518)
                    .extraParams("page_count", position + 1)
                    .submit();
        }
    }

    /**
     * Pages are not recycled: each instantiateItem inflates a new grid, and destroyItem only
     * removes it from the container.
     */
    private class EmotionPagerAdapter extends PagerAdapter {
        private final AdapterView.OnItemClickListener emotionClickListener;

        public EmotionPagerAdapter() {
            emotionClickListener = new EmotionClickListener();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmotionGridView vGrid = (EmotionGridView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_emotion_gif_grid, container, false);
            vGrid.setEmotionGroup(emotionGroup);
            // Each page covers indices pageEnd-8 up to pageEnd. For example, with 19 emotions,
            // page 2 gives pageEnd 24; since 23 is at least 19, the last page takes subList(16,
            // 19), which is three items.
            int pageEnd = (position + 1) * 8;
            try {
                if ((pageEnd - 1) >= emotionGroup.getEmotions().size()) {
                    vGrid.setAdapter(new EmotionGridAdapter(emotionGroup.getEmotions().
                            subList(pageEnd - 8, emotionGroup.getEmotions().size()), 8, emotionGroup.getResType()));
                } else {
                    vGrid.setAdapter(new EmotionGridAdapter(emotionGroup.getEmotions().
                            subList(pageEnd - 8, pageEnd), 8, emotionGroup.getResType()));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.printStackTrace(e);
            }

            // One item listener instance is shared by every page's grid.
            vGrid.setOnItemClickListener(emotionClickListener);
            container.addView(vGrid);

            return vGrid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // This is a ceiling division by eight: 16 emotions give 2 pages, 19 give 3, and an
            // empty or null list gives 0.
            if (emotionList != null) {
                if (emotionList.isEmpty()) {
                    return 0;
                }
                if (emotionList.size() % 8 == 0) {
                    return (emotionList.size() / 8);
                }
                return ((emotionList.size() / 8) + 1);
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class EmotionClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the clicked page's own adapter, so position indexes that page's
            // slice, not the full list.
            Emotion emotion = ((Emotion) parent.getAdapter().getItem(position));
            // Placeholder entries are ignored and never reach the callback.
            if (emotion == Emotion.NULL)
                return;
            // This reads the panel's OnEmotionClickListener, not the pager adapter's field of the
            // same name; clicks are dropped until one is set.
            if (emotionClickListener != null) {
                emotionClickListener.onEmotionClick(emotion);
            }
        }

    }

    private void updateIndicator(int pageCount, int offsetPos) {
        // Zero or one page hides the indicator entirely.
        if (pageCount <= 1) {
            vIndicator.setVisibility(View.GONE);
        } else {
            vIndicator.setVisibility(View.VISIBLE);
            vIndicator.setViewPager(vPager, pageCount, offsetPos);
        }
    }

    private class EmotionGridAdapter extends BaseAdapter {
        private final List<Emotion> emotions;
        private final int size;
        private final int resType;
        private final int TYPE_EMOTION = 0;

        EmotionGridAdapter(List<Emotion> emotions, int size, int resType) {
            this.emotions = emotions;
            this.size = size;
            this.resType = resType;
        }

        @Override
        public int getCount() {
            return emotions == null ? 0 : emotions.size();
        }

        @Override
        public Emotion getItem(int position) {
            return emotions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_EMOTION;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // A new row view is inflated only when there is none to reuse; reused views carry
            // their holder in the tag.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.emotin_gif_item_layout, null);
                holder = new MyHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            // The image is loaded straight from the emotion's res value as a URL.
            holder.vImage.withImageUrl(getItem(position).getRes()).withDirectUrl(true).build();
            // An item without a description clears the text.
            holder.vDesc.setText(getItem(position).getDesc());
            return convertView;
        }


        /**
         * Used only as a view cache attached through setTag, not with a RecyclerView.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            YdNetworkImageView vImage;
            YdTextView vDesc;

            public MyHolder(View itemView) {
                super(itemView);
                vImage = (YdNetworkImageView) itemView.findViewById(R.id.iv_emotion_gif_image);
                vDesc = (YdTextView) itemView.findViewById(R.id.tv_emotion_gif_desc);
            }
        }
    }

    /**
     * Receives the emotion that was tapped; placeholder entries are never delivered.
     */
    public interface OnEmotionClickListener {
        void onEmotionClick(Emotion emotion);
    }

}
