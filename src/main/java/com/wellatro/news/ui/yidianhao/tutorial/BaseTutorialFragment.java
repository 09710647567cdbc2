/*
 * Base for tutorial steps that show a selectable list with a next-step button. A subclass's
 * initWidgets fills mRootView, mRecyclerView and mNextStep, and it creates mAdapter. The adapter
 * keeps all items in mList and the chosen ones in mSelectedList. Its default listener changes the
 * selection only while the RecyclerView's tag is "enable", and it enables or disables the
 * next-step button as the selection becomes non-empty or empty. The hosting activity is taken as
 * the presenter once it exists.
 */
package com.wellatro.news.ui.yidianhao.tutorial;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.yidianhao.tutorial.viewholder.BaseTutorialItem;

import java.util.List;

public abstract class BaseTutorialFragment<T, VH extends BaseTutorialItem<T>> extends HipuBaseFragment implements IFragmentBackHandler {
    protected View mRootView;
    protected BaseTutorialAdapter<T, VH> mAdapter;
    protected RecyclerView mRecyclerView;
    protected TextView mNextStep;
    /**
     * Null until onActivityCreated runs.
     */
    protected WellatroHaoTutorialPresenterInterface mPreseneterListener;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must implement WellatroHaoTutorialPresenterInterface, or this cast
        // throws ClassCastException.
        this.mPreseneterListener = (WellatroHaoTutorialPresenterInterface) getActivity();
    }

    protected abstract void initWidgets();

    @Override
    public abstract boolean onFragmentBackPressed();

    /**
     * Needs mNextStep, so it must run after initWidgets.
     */
    public void disableNextStep() {
        mNextStep.setEnabled(false);
        mNextStep.setBackgroundResource(R.drawable.shape_solid_radius12_999999);
    }

    public void disableRecyclerView() {
        // The tag acts as a lock read by the adapter's listener; any tag other than "enable",
        // including none, makes taps do nothing.
        mRecyclerView.setTag("disable");
    }

    public void enableNextStep() {
        mNextStep.setEnabled(true);
        mNextStep.setBackgroundResource(SkinLoaderProvider.getInstance().getSelectorSolidRadius12BtnBg());
    }

    public void enableRecyclerView() {
        mRecyclerView.setTag("enable");
    }

    /**
     * Empty hook, called after each change to the selection.
     */
    public void notifyWhenAdapterChange() {
    }

    public static abstract class BaseTutorialAdapter<T, VH extends BaseTutorialItem<T>> extends RecyclerView.Adapter<VH> {
        protected LayoutInflater mInflater;
        protected List<T> mList;
        /**
         * Holds each selected item at most once, compared with equals; onBindViewHolder uses it to
         * restore the checked state.
         */
        public List<T> mSelectedList;
        protected BaseTutorialFragment mFragment;
        protected RecyclerView mRecyclerView;

        public interface OnItemSelectListener {
            void onItemSelected(boolean isSelected, int position, int adapterPosition);
        }

        protected OnItemSelectListener mDefaultListener = new OnItemSelectListener() {
            @Override
            public void onItemSelected(boolean isSelected, int position, int adapterPosition) {
                if ("enable".equalsIgnoreCase((String) mRecyclerView.getTag())) {
                    T t = mList.get(position);
                    // position indexes mList, while adapterPosition locates the on-screen holder
                    // to update.
                    VH holder = (VH) mRecyclerView.findViewHolderForAdapterPosition(adapterPosition);
                    holder.changeSelectedState(isSelected);
                    // Selecting a new item adds it and enables the button. Deselecting removes it,
                    // and the button is disabled only once the list is empty, for example after
                    // removing the last of one.
                    if (isSelected) {
                        if (!mSelectedList.contains(t)) {
                            mSelectedList.add(t);
                            if (!mSelectedList.isEmpty()) {
                                mFragment.enableNextStep();
                            }
                            mFragment.notifyWhenAdapterChange();
                        }
                    } else if (mSelectedList.contains(t)) {
                        mSelectedList.remove(t);
                        if (mSelectedList.isEmpty()) {
                            mFragment.disableNextStep();
                        }
                        mFragment.notifyWhenAdapterChange();
                    }
                }
            }
        };

        /**
         * parseDataJson runs inside this constructor, before any subclass field initializers, so
         * it must create mList and mSelectedList itself.
         */
        public BaseTutorialAdapter(BaseTutorialFragment fragment, RecyclerView recyclerView, String json) {
            this.mFragment = fragment;
            this.mRecyclerView = recyclerView;
            this.mInflater = LayoutInflater.from(mRecyclerView.getContext());
            parseDataJson(json);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            T t = mList.get(position);
            holder.onBind(t, (mSelectedList.contains(t)), position);
        }

        protected abstract void parseDataJson(String json);

        @Override
        public int getItemCount() {
            // A list that was never parsed counts as empty.
            return mList == null ? 0 : mList.size();
        }
    }

}
