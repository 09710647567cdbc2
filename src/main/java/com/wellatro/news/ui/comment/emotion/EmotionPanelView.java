/*
 * Builds an emotion picker panel from three linked views: a pager of emotion grids covering every
 * group's pages in one flat index, a dot indicator for the current group's pages, and a horizontal
 * strip of group thumbnails. The group list is read once from the presenter, and each wrapper
 * carries startPos, its first page in the flat index, and a selected flag. A page change finds the
 * group that owns the page, moves the selected flag to it, refreshes the strip and rebases the
 * indicator on that group's page range. A thumbnail tap jumps the pager to its group's first page.
 * A tap on an emotion cell is forwarded to the registered listener.
 */
package com.wellatro.news.ui.comment.emotion;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellatro.customwidgets.view.CircleIndicator;
import com.wellatro.news.R;
import com.wellatro.news.ui.comment.emotion.EmotionPanelPresenter.EmotionGroupWrapper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;

import java.util.List;

public class EmotionPanelView extends YdLinearLayout {
    private EmotionPanelPresenter presenter;
    /**
     * Groups are expected in page order, each startPos following the previous group's last page,
     * since getCount and the position lookups rely on it.
     */
    private List<EmotionGroupWrapper> data;
    private LayoutInflater inflater;

    private ViewPager vPager;
    private EmotionPagerAdapter pagerAdapter;

    private CircleIndicator vIndicator;

    private RecyclerView vThumbnails;
    private ThumbnailAdapter thumbnailAdapter;

    private OnEmotionClickListener emotionClickListener;

    public EmotionPanelView(Context context) {
        super(context);
        init();
    }

    public EmotionPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmotionPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        presenter = new EmotionPanelPresenter();
        // The layout is inflated with attachToRoot true, so its children become children of this
        // view; the findViewById calls below depend on this running first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_emotion_panel, this, true);
        data = presenter.getData();

        vPager = (ViewPager) findViewById(R.id.pager);
        vPager.addOnPageChangeListener(new MyPageChangeListner());

        vIndicator = (CircleIndicator) findViewById(R.id.indicator);
        // Night mode is read only here, so the indicator colours are fixed when the panel is
        // built.
        if (NightModeConfig.getInstance().getNightMode()) {
            vIndicator.setIndicatorBackground(0xFF2E343A);
            vIndicator.setIndicatorSelectedBackground(0xFF7A7D84);
        }

        vThumbnails = (RecyclerView) findViewById(R.id.thumbnails);
        vThumbnails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Both adapters are created only when there is at least one group; with an empty list the
        // pager and the strip get no adapter.
        if (!data.isEmpty()) {
            pagerAdapter = new EmotionPagerAdapter();
            vPager.setAdapter(pagerAdapter);
            updateIndicator(data.get(0).emotionGroup.getPageCount(), 0);

            thumbnailAdapter = new ThumbnailAdapter();
            vThumbnails.setAdapter(thumbnailAdapter);
        }
    }

    /**
     * Hides the indicator when the group has no pages; otherwise passes the group's page count and
     * its first pager position. For example, a group with startPos 3 and 4 pages gives the call
     * (4, 3).
     */
    private void updateIndicator(int totalCount, int offsetPos) {
        if (totalCount <= 0) {
            vIndicator.setVisibility(INVISIBLE);
            return;
        }

        vIndicator.setVisibility(VISIBLE);
        vIndicator.setViewPager(vPager, totalCount, offsetPos);
    }

    /**
     * Relies on both adapters being present, which init ensures only for a non-empty list.
     */
    private void notifyDataSetChanged() {
        pagerAdapter.notifyDataSetChanged();
        thumbnailAdapter.notifyDataSetChanged();

        vIndicator.setVisibility(data == null || data.isEmpty() ? INVISIBLE : VISIBLE);
    }

    /**
     * Page i of the pager is page (i - startPos) of whichever group's range contains i.
     */
    private class EmotionPagerAdapter extends PagerAdapter {
        /**
         * One listener instance is shared by every grid page.
         */
        private final AdapterView.OnItemClickListener emotionClickListener = new EmotionClickListener();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added at 117, because PagerAdapter requires
            // instantiateItem to add the page itself and return its key object.
            EmotionGridView vGrid = (EmotionGridView) inflater.inflate(R.layout.view_emotion_grid, container, false);

            EmotionGroupWrapper wrapper = getItem(position);
            vGrid.setEmotionGroup(wrapper.emotionGroup);
            // The group size is given in dp and converted to pixels for the square cell size.
            vGrid.setAdapter(new EmotionGridAdapter(getEmotions(wrapper, position),
                    DensityUtil.dp2px(wrapper.emotionGroup.getSize()),
                    wrapper.emotionGroup.getResType()));
            vGrid.setOnItemClickListener(emotionClickListener);

            container.addView(vGrid);
            return vGrid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed and not reused; a revisited page is inflated again.
            container.removeView((View) object);
        }

        /**
         * Total pages equal the last group's startPos plus its page count. With groups of 3 and 2
         * pages at startPos 0 and 3, this returns 5.
         */
        @Override
        public int getCount() {
            if (data.isEmpty()) {
                return 0;
            } else {
                EmotionGroupWrapper wrapper = data.get(data.size() - 1);
                return wrapper.startPos + wrapper.emotionGroup.getPageCount();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view itself is the key object returned by instantiateItem.
            return view == object;
        }

        /**
         * A linear scan for the group whose half-open range [startPos, startPos + pageCount) holds
         * the position; it throws when no group does.
         */
        private EmotionGroupWrapper getItem(int position) {
            for (EmotionGroupWrapper wrapper : data) {
                if (wrapper.startPos <= position && wrapper.startPos + wrapper.emotionGroup.getPageCount() > position) {
                    return wrapper;
                }
            }

            throw new NullPointerException("cannot find item");
        }

        /**
         * Slices one page of the group's emotions. With 20 per page, 45 emotions and page 2 of the
         * group, start is 40 and end 60 is clamped to 45, giving 5 emotions. subList is a view
         * backed by the group's list.
         */
        private List<Emotion> getEmotions(EmotionGroupWrapper wrapper, int position) {
            int countPerPage = wrapper.emotionGroup.getCountPerPage();
            int start = (position - wrapper.startPos) * countPerPage;
            int end = start + countPerPage;
            int size = wrapper.emotionGroup.getEmotions().size();

            if (end > size) {
                end = size;
            }

            return wrapper.emotionGroup.getEmotions().subList(start, end);
        }
    }

    /**
     * Grid cells are square ImageViews of size pixels; resType selects how EmotionHelper loads
     * each drawable.
     */
    private class EmotionGridAdapter extends BaseAdapter {
        private final int size;
        private final int resType;
        private final List<Emotion> emotions;

        EmotionGridAdapter(List<Emotion> emotions, int size, int resType) {
            this.emotions = emotions;
            this.size = size;
            this.resType = resType;
        }

        @Override
        public int getCount() {
            return emotions.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView vImage;
            // Only newly created views receive layout params and a scale type; a recycled
            // convertView already has them.
            if (convertView == null) {
                vImage = new YdImageView(getContext());
                vImage.setLayoutParams(new AbsListView.LayoutParams(size, size));
                vImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                vImage = (ImageView) convertView;
            }

            // The drawable is set on every bind so a recycled view shows the emotion for its new
            // position.
            vImage.setImageDrawable(EmotionHelper.getDrawable(resType, getItem(position), true));
            return vImage;
        }
    }

    private class MyPageChangeListner extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            EmotionGroupWrapper focus = null, target = null;
            // One pass records the wrapper currently marked selected (the last one, if several
            // are) and the wrapper owning the new page.
            for (EmotionGroupWrapper wrapper : data) {
                if (wrapper.selected) {
                    focus = wrapper;
                }

                if (wrapper.startPos <= position && wrapper.startPos + wrapper.emotionGroup.getPageCount() > position) {
                    target = wrapper;
                }
            }

            // Throws when no group is marked selected or when the page falls outside every group's
            // range.
            if (focus == null || target == null) {
                throw new NullPointerException("focus or target cannot be null");
            }

            // Moving within the same group leaves the selection, strip and indicator as they are.
            if (focus == target) {
                return;
            }

            // The selected flag moves before the strip is rebound, because onBind reads it to set
            // each thumbnail's selected state.
            focus.selected = false;
            target.selected = true;

            thumbnailAdapter.notifyDataSetChanged();
            updateIndicator(target.emotionGroup.getPageCount(), target.startPos);
        }
    }

    /**
     * One thumbnail per group, indexed the same way as the group list.
     */
    private class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
        private final OnClickListener clickListener = new ThumbnailClickListener();

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.view_emotion_thumbnail, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.onBind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        private EmotionGroupWrapper getItem(int position) {
            return data.get(position);
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView vImage;

            Holder(View itemView) {
                super(itemView);
                vImage = (ImageView) itemView;
                // The shared listener is attached once per holder; onBind later sets the tag that
                // tells the listener which group a view currently shows.
                vImage.setOnClickListener(clickListener);
            }

            void onBind(EmotionGroupWrapper item) {
                vImage.setImageDrawable(EmotionHelper.getDrawable(item.emotionGroup.getResType(), item.emotionGroup.getTypeThumbnail()));
                vImage.setSelected(item.selected);
                vImage.setTag(item);
            }
        }
    }

    private class ThumbnailClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            EmotionGroupWrapper wrapper = (EmotionGroupWrapper) v.getTag();
            // Jumps without animation to the group's first page; the selected flag itself moves in
            // onPageSelected, which the page change triggers.
            vPager.setCurrentItem(wrapper.startPos, false);
            thumbnailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Here emotionClickListener resolves to the panel's field, not the pager adapter's field of
     * the same name, since this class is nested in the panel.
     */
    private class EmotionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Emotion emotion = (Emotion) parent.getAdapter().getItem(position);
            // Cells holding Emotion.NULL are ignored.
            if (emotion == Emotion.NULL) {
                return;
            }

            if (emotionClickListener != null) {
                emotionClickListener.onEmotionClick(emotion);
            }
        }
    }

    /**
     * Passing null is allowed; emotion taps are then dropped.
     */
    public void setEmotionClickListener(OnEmotionClickListener emotionClickListener) {
        this.emotionClickListener = emotionClickListener;
    }

    public interface OnEmotionClickListener {
        void onEmotionClick(Emotion emotion);
    }
}
