/*
 * Backs a GridView of feedback reasons in which several can be checked. The check state for each
 * position lives in an int array, 1 for checked and 0 for unchecked, and is copied into each
 * recycled ItemViewHolder when the view is bound. The constructor sets itself as the grid's
 * item-click handler, which calls updateButtons and then the optional external listener. The
 * entries matching feedback_option12 and feedback_option11 are found by string comparison.
 * getFinalReasonList leaves them out and sets the flags that containSpecialOptionItem and
 * containInfringReasonItem return, so those getters reflect a selection only after it has run.
 */
package com.wellatro.news.ui.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class DocFeedbackAdapter extends BaseAdapter {
    private final List<String> mReasonList;
    private final Context mContext;
    /**
     * Sized once to the list length in the constructor; getCheckedStatusList hands out this same
     * array.
     */
    private final int[] mCheckedStatusList;
    private final GridView mGridView;
    private final OnItemClickListener mOnItemClickListener;
    private OnExternalItemClickListener mOnExternalItemClickListener;
    private boolean mbContainOtherReason;
    private boolean mbContainInfringReason;

    public DocFeedbackAdapter(@NonNull Context context, @NonNull List<String> reasonList, @NonNull GridView gridView) {
        super();
        mContext = context;
        mReasonList = reasonList;
        mCheckedStatusList = new int[mReasonList.size()];
        mGridView = gridView;
        mOnItemClickListener = new OnItemClickListener();
        // Clicks go through the adapter's own handler, so the check state is updated before any
        // external listener runs.
        mGridView.setOnItemClickListener(mOnItemClickListener);
    }

    public int[] getCheckedStatusList() {
        return mCheckedStatusList;
    }

    @Override
    public int getCount() {
        return mReasonList.size();
    }

    @Override
    public Object getItem(int position) {
        return mReasonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        // A new view gets its holder stored as the view's tag; a reused view gets its holder back
        // from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_doc_item_layout, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        bindView(itemViewHolder, position);

        return convertView;
    }

    private void bindView(ItemViewHolder itemViewHolder, int position) {
        String reason = mReasonList.get(position);
        itemViewHolder.mOptionReason.setText(reason);
        itemViewHolder.mReason = reason;
        // The state comes from the array, so a recycled view shows the right state for its new
        // position.
        itemViewHolder.mIsChecked = mCheckedStatusList[position] == 1;
        if (itemViewHolder.mIsChecked) {
            itemViewHolder.mOptionIcon.setImageDrawable(ImageUtil.getIconSelectDrawable());
        } else {
            itemViewHolder.mOptionIcon.setImageResource(R.drawable.check);
        }
    }

    private ItemViewHolder getItemViewHolder(View view) {
        if (view != null) {
            Object object = view.getTag();
            if (object instanceof ItemViewHolder) {
                return (ItemViewHolder) object;
            }
        }

        return null;
    }

    public boolean isViewChecked(View view) {
        ItemViewHolder itemViewHolder = getItemViewHolder(view);
        return itemViewHolder != null && itemViewHolder.mIsChecked;
    }

    /**
     * Matches the row whose text equals feedback_option12; a view with no holder tag gives false.
     */
    public boolean isSpecialView(View view) {
        ItemViewHolder itemViewHolder = getItemViewHolder(view);
        return itemViewHolder != null && TextUtils.equals(itemViewHolder.mReason, mContext.getString(R.string.feedback_option12));
    }

    public boolean isInfringingView(View view) {
        ItemViewHolder itemViewHolder = getItemViewHolder(view);
        return itemViewHolder != null && TextUtils.equals(itemViewHolder.mReason, mContext.getString(R.string.feedback_option11));
    }

    public boolean isOtherView(View view) {
        ItemViewHolder itemViewHolder = getItemViewHolder(view);
        return itemViewHolder != null && TextUtils.equals(itemViewHolder.mReason, mContext.getString(R.string.feedback_option12));
    }

    public boolean containSpecialOptionItem() {
        return mbContainOtherReason;
    }

    public boolean containInfringReasonItem() {
        return mbContainInfringReason;
    }

    /**
     * Flips the view's check state and writes the new value into the array at position. For
     * example, an unchecked row at position 2 sets array[2]=1 and shows the selected icon. The
     * view's tag must be an ItemViewHolder.
     */
    public void updateButtons(View view, int position) {
        boolean isChecked = !isViewChecked(view);
        ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
        itemViewHolder.mIsChecked = isChecked;
        mCheckedStatusList[position] = isChecked ? 1 : 0;
        if (isChecked) {
            ((ItemViewHolder) view.getTag()).mOptionIcon.setImageDrawable(ImageUtil.getIconSelectDrawable());
        } else {
            ((ItemViewHolder) view.getTag()).mOptionIcon.setImageResource(R.drawable.check);
        }
    }

    public void setOnExternalItemClickListener(OnExternalItemClickListener listener) {
        mOnExternalItemClickListener = listener;
    }

    /**
     * Appends the checked reasons to the caller's list in position order. The two special entries
     * are not added; they only set their flags, and nothing here sets those flags back to false.
     * For example, checking "X" and the feedback_option12 row adds only "X" and sets
     * mbContainOtherReason.
     */
    public void getFinalReasonList(List<String> list) {
        for (int i = 0; i < mCheckedStatusList.length; i++) {
            // 如果被选中
            if (mCheckedStatusList[i] == 1) {
                String reason = mReasonList.get(i);
                if (TextUtils.equals(reason, mContext.getString(R.string.feedback_option12))) {
                    mbContainOtherReason = true;
                } else if (TextUtils.equals(reason, mContext.getString(R.string.feedback_option11))) {
                    mbContainInfringReason = true;
                } else {
                    list.add(reason);
                }
            }
        }
    }

    /**
     * Returns without change if the list has no feedback_option12 entry. Otherwise it clears the
     * given view's holder and icon and zeroes the array at that entry's index. The view must carry
     * an ItemViewHolder tag.
     */
    public void unCheckOther(View otherView) {
        if (mReasonList == null || !mReasonList.contains(mContext.getString(R.string.feedback_option12))) {
            return;
        }
        getItemViewHolder(otherView).mIsChecked = false;
        getItemViewHolder(otherView).mOptionIcon.setImageResource(R.drawable.check);
        int otherIndex = mReasonList.indexOf(mContext.getString(R.string.feedback_option12));
        if (otherIndex != -1) {
            mCheckedStatusList[otherIndex] = 0;
        }
    }

    public void unCheckInfringing(View infringView) {
        if (mReasonList == null || !mReasonList.contains(mContext.getString(R.string.feedback_option11))) {
            return;
        }
        getItemViewHolder(infringView).mIsChecked = false;
        getItemViewHolder(infringView).mOptionIcon.setImageResource(R.drawable.check);
        int index = mReasonList.indexOf(mContext.getString(R.string.feedback_option11));
        if (index != -1) {
            mCheckedStatusList[index] = 0;
        }
    }

    /**
     * Returns the index of the feedback_option11 entry, or −1 if the list lacks it.
     */
    public int indexOfInfring() {
        if (mReasonList == null || !mReasonList.contains(mContext.getString(R.string.feedback_option11))) {
            return -1;
        }
        return mReasonList.indexOf(mContext.getString(R.string.feedback_option11));
    }

    public int indexOfOther() {
        if (mReasonList == null || !mReasonList.contains(mContext.getString(R.string.feedback_option12))) {
            return -1;
        }
        return mReasonList.indexOf(mContext.getString(R.string.feedback_option12));
    }

    interface OnExternalItemClickListener {
        void contentClick(View view, int position);
    }

    /**
     * Updates the row before the external callback runs, so the callback sees the new state
     * through isViewChecked.
     */
    class OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            updateButtons(view, position);
            if (mOnExternalItemClickListener != null) {
                mOnExternalItemClickListener.contentClick(view, position);
            }
        }
    }

    static class ItemViewHolder {
        boolean mIsChecked;
        String mReason;
        ImageView mOptionIcon;
        YdTextView mOptionReason;

        ItemViewHolder(View itemView) {
            mOptionIcon = itemView.findViewById(R.id.option_icon);
            mOptionReason = itemView.findViewById(R.id.option_reason);
        }
    }
}
