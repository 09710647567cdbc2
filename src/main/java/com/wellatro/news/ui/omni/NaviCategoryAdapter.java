/*
 * Serves the navigation category entries as a sticky-header list with a fast-scroll section index.
 * fetchData asks NavigationForVerticalApi for items and appends them to mFullContentList. In the
 * callback it rescans the list to set centerTitle and hasDivider and to track the longest title.
 * It then rebuilds the section tables and tells the OnCompleteListener. getView and getHeaderView
 * read those item flags, with mbIsSecondLayer choosing the detail layouts. getSections,
 * getPositionForSection and getSectionForPosition read the section tables, whose contents depend
 * on the flag set by setSectionIndicate.
 */
package com.wellatro.news.ui.omni;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.navi.NavigationForVerticalApi;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NaviCategoryAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<FullContentNaviItem> mFullContentList;
    private final boolean mbIsSecondLayer;
    /**
     * Used only to resolve highlight colours for selected rows in the first-layer layout.
     */
    private final NaviCategoryActivity mActivity;
    /**
     * Length of the longest non-empty title seen by scanCenterTitlesAndDivider; it only grows and
     * is never reset.
     */
    private int mMaxLength;
    /**
     * Start position of each run of items whose nameIndex shares a first character, in list order;
     * parallel to mSectionLetters.
     */
    private int[] mSectionIndices;
    private String[] mSectionLetters;
    /**
     * When true, row dividers are hidden even for items whose hasDivider is set.
     */
    private boolean mbIsCover;
    /**
     * Read by updateMetaData when it rebuilds the section tables, and by getSections on every
     * call, so changing it affects the tables only after the next rebuild.
     */
    private boolean mbEnableSectionIndicate = true;

    private final String[] EMPTY_OBJECT = new String[]{};

    public NaviCategoryAdapter(final NaviCategoryActivity context) {
        this(context, false);
    }


    public NaviCategoryAdapter(final NaviCategoryActivity activity, boolean forDrawer) {
        super();
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
        mFullContentList = new ArrayList<>();
        mbIsSecondLayer = forDrawer;
        // The list is still empty here, so this leaves both section tables as empty arrays until a
        // fetch succeeds.
        updateMetaData();
    }

    private void updateMetaData() {
        if (mbEnableSectionIndicate) {
            // Indices must be computed before letters, because getSectionLetters reads
            // mSectionIndices.
            mSectionIndices = getSectionIndices();
            mSectionLetters = getSectionLetters();
        } else {
            mSectionIndices = new int[0];
            mSectionLetters = new String[0];
        }
    }

    /* (non-Javadoc)
     * @see se.emilsjolander.stickylistheaders.StickyListHeadersAdapter#getHeaderId(int)
     */
    @Override
    public long getHeaderId(final int position) {
        // Items in the same header group share the first character of nameIndex, so that character
        // is the header id; for example "B" gives 66.
        final String nameIndex = mFullContentList.get(position).nameIndex;

        if (TextUtils.isEmpty(nameIndex)) {
            // Items with no nameIndex are grouped under id 0.
            return 0;
        }

        return nameIndex.charAt(0);
    }

    @Override
    public int getCount() {
        return mFullContentList.size();
    }

    @Override
    public Object getItem(final int position) {
        return mFullContentList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getHeaderView(final int position, View convertView, final ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.omni_navi_interest_header_item, parent,
                    false);
            holder.textView = (TextView) convertView.findViewById(R.id.title);
            holder.container = convertView;
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.textView.setText(mFullContentList.get(position).nameIndex);
        return convertView;
    }

    @Override
    public int getItemViewType(final int position) {
        // These type numbers must stay within 0..getViewTypeCount()-1 and must separate layouts,
        // so a recycled view passed to getView always has the matching holder fields.
        final FullContentNaviItem item = mFullContentList.get(position);
        if (item.template == FullContentNaviItem.TEMPLATE.DIVIDER) {
            return 0;
        } else if (item.centerTitle == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        final FullContentNaviItem item = mFullContentList.get(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The layout is chosen only when inflating; a reused view keeps it, which is correct
            // only because getItemViewType keeps divider, centred and plain rows apart.
            if (item.template == FullContentNaviItem.TEMPLATE.DIVIDER) {
                view = mbIsSecondLayer ? mInflater.inflate(R.layout.omni_navi_detail_interest_divider, viewGroup, false) : mInflater.inflate(R.layout.omni_navi_interest_divider, viewGroup, false);
                holder.container = view;
                holder.textView = (TextView) view.findViewById(R.id.title);
            } else {
                if (mbIsSecondLayer) {
                    view = item.centerTitle == 1 ? mInflater.inflate(R.layout.omni_navi_detail_interest_item_center, viewGroup, false) : mInflater.inflate(R.layout.omni_navi_detail_interest_item, viewGroup, false);
                } else {
                    // Only the first-layer layout has the V badge icon; in the second layer
                    // imgVIcon stays null.
                    view = mInflater.inflate(R.layout.omni_navi_interest_item, viewGroup, false);
                    holder.imgVIcon = (ImageView) view.findViewById(R.id.image_v_icon);
                }

                holder.divider = view.findViewById(R.id.divider);
                holder.container = view;
                holder.textView = (TextView) view.findViewById(R.id.title);
                holder.imgView = (YdNetworkImageView) view.findViewById(R.id.image);
                // The image format is set once per inflated view, not on every bind.
                holder.imgView.setImageFormat(ImageFormat.PNG);
                holder.imageFrame = view.findViewById(R.id.imageFrame);

                if (mbIsSecondLayer) {
                    // Only the detail layouts have a summary field; otherwise decriptionView stays
                    // null and the description step is skipped.
                    holder.decriptionView = (TextView) view.findViewById(R.id.summary);
                }
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Divider holders have only container and textView, so every image, divider and
        // description step is kept inside this branch.
        if (item.template != FullContentNaviItem.TEMPLATE.DIVIDER) {
            if (TextUtils.isEmpty(item.icon)) {
                // When the layout wraps the image in imageFrame, hiding the frame hides the image
                // and badge together; otherwise each view is hidden on its own.
                if (holder.imageFrame != null) {
                    holder.imageFrame.setVisibility(View.GONE);
                } else {
                    holder.imgView.setVisibility(View.GONE);
                    if (holder.imgVIcon != null) {
                        holder.imgVIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                if (holder.imageFrame != null) {
                    holder.imageFrame.setVisibility(View.VISIBLE);
                } else {
                    holder.imgView.setVisibility(View.VISIBLE);
                    if (holder.imgVIcon != null) {
                        holder.imgVIcon.setVisibility(View.VISIBLE);
                    }
                }

                holder.imgView.setImageUrl(item.icon, 4, false);
                if (holder.imgVIcon != null) {
                    // The badge drawable is picked from the item's plusV value by ImageUtil.
                    holder.imgVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(item.plusV));
                }
            }

            if (!mbIsSecondLayer) {
                // Selection highlight is applied only in the first layer, and the colour follows
                // the current night-mode setting; unselected rows are reset to transparent because
                // views are recycled.
                if (item.isSelected) {
                    holder.container.setBackgroundColor(NightModeConfig.getInstance().getNightMode() ? mActivity.getResources().getColor(R.color.omni_highline_bg_nt) : mActivity.getResources().getColor(R.color.omni_highline_bg));
                } else {
                    holder.container.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            if (holder.decriptionView != null && !TextUtils.isEmpty(item.assist_info)) {
                holder.decriptionView.setText(item.assist_info);
            }

            if (item.hasDivider && !this.mbIsCover) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the divider's space, so row height stays the
                // same with or without the line.
                holder.divider.setVisibility(View.INVISIBLE);
            }
        }

        holder.textView.setText(item.title);
        // Records the bound row and item on the holder.
        holder.position = position;
        holder.item = item;
        return view;
    }

    /**
     * Appends the fetched items to the current list rather than replacing it, so repeated calls
     * add to the rows already held.
     */
    public void fetchData(final String interestId, final FullContentNaviItem.TEMPLATE template) {
        final NavigationForVerticalApi api = new NavigationForVerticalApi(new BaseTaskListener() {

            @Override
            public void onAllFinish(final BaseTask task) {
                final NavigationForVerticalApi api = (NavigationForVerticalApi) task;
                // Read before the success check, because the listener gets this flag in both
                // branches.
                final boolean hasNameIdx = api.hasNameIndex();
                if (api.getResult().isSuccessful()
                        && api.getAPIResult().isSuccessful()) {
                    final Collection<FullContentNaviItem> itemList = api
                            .getCardResult();
                    mFullContentList.addAll(itemList);
                    // The whole list is rescanned, not only the new items, so flags that depend on
                    // a neighbour are recomputed across the join.
                    scanCenterTitlesAndDivider(mFullContentList);
                    updateMetaData();
                    if (null != mOnCompleteListener) {
                        mOnCompleteListener.onFetchCompleted(hasNameIdx);
                    }
                } else {
                    // On failure the list and section tables stay as they were, and the listener
                    // is still called so the caller can finish its loading state.
                    if (null != mOnCompleteListener) {
                        mOnCompleteListener.onFetchCompleted(hasNameIdx);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        }, template, interestId);
        // The work runs through the task framework, and the result arrives later in onAllFinish
        // above.
        api.dispatch();
    }

    /**
     * Prepares per-item flags that getView reads. Items with no assist_info get centerTitle 1,
     * which selects the centred detail layout in getItemViewType. The item just before any DIVIDER
     * has hasDivider cleared so its own line does not double the divider row. mMaxLength is raised
     * to the longest title; for example, titles "News" and "Sports" give 6.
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

    public int getMaxTitleLength() {
        return mMaxLength;
    }

    /**
     * Records each position where the first character of nameIndex changes, always including 0; an
     * empty nameIndex counts as a space. For example, nameIndex values "A","A","B","C","C" give
     * [0, 2, 3]. Only adjacent items are compared, so a letter that appears again after another
     * letter starts a second section.
     */
    private int[] getSectionIndices() {
        final int size = mFullContentList.size();
        if (size < 1) {
            return new int[0];
        }

        final ArrayList<Integer> sectionIndices = new ArrayList<>();
        String nameIdx = mFullContentList.get(0).nameIndex;
        char lastFirstChar = nameIdx.isEmpty() ? ' ' : nameIdx.charAt(0);
        sectionIndices.add(0);
        for (int i = 1; i < mFullContentList.size(); i++) {
            nameIdx = mFullContentList.get(i).nameIndex;
            char currentChar = nameIdx.isEmpty() ? ' ' : nameIdx.charAt(0);
            if (currentChar != lastFirstChar) {
                lastFirstChar = currentChar;
                sectionIndices.add(i);
            }
        }
        final int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private OnCompleteListener mOnCompleteListener;

    public void setOnCompleteListener(final OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public interface OnCompleteListener {
        void onFetchCompleted(boolean hasNameIdx);
    }

    /**
     * Builds the label for each section from the first character of the nameIndex at its start
     * position; a section starting at an empty nameIndex keeps a null entry.
     */
    private String[] getSectionLetters() {
        final String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            final String nameIdx = mFullContentList.get(mSectionIndices[i]).nameIndex;
            if (nameIdx.isEmpty()) {
                continue;
            }
            letters[i] = String.valueOf(nameIdx.charAt(0));
        }
        return letters;
    }

    @Override
    public Object[] getSections() {
        // Returns an empty array while indication is off, even if the tables were built while it
        // was on.
        return !mbEnableSectionIndicate ? EMPTY_OBJECT : mSectionLetters;
    }

    @Override
    public int getPositionForSection(final int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range section numbers are clamped; with indices [0, 2, 3], section 5 maps to 2
        // and gives position 3, and section -1 gives position 0.
        int t = section;
        if (t >= mSectionIndices.length) {
            t = mSectionIndices.length - 1;
        } else if (t < 0) {
            t = 0;
        }
        return mSectionIndices[t];
    }

    @Override
    public int getSectionForPosition(final int position) {
        // Returns the last section whose start is at or before the position; with indices [0, 2,
        // 3], position 2 stops at index 2 (start 3) and returns 1. With no sections this returns
        // -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    public void setCover(boolean isCover) {
        mbIsCover = isCover;
    }

    public void setSectionIndicate(boolean enable) {
        mbEnableSectionIndicate = enable;
    }

    class HeaderViewHolder {
        View container;
        TextView textView;
    }

    class ViewHolder {
        View container;
        View divider;
        TextView textView;
        TextView decriptionView;
        int position;
        YdNetworkImageView imgView;
        View imageFrame;
        ImageView imgVIcon;

        FullContentNaviItem item;
    }
}
