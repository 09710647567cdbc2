/*
 * Holds the tag editor's filter state: the current input, the total tag count, how many tags are
 * selected and how many match the input. The adapter reads the input and stores the match total.
 * The view is told whether the selection is empty each time the input or the selected count
 * changes.
 */
package com.wellatro.news.favorite.perspectives.tagsEdit;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.wellatro.news.favorite.content.Tag;

import java.util.List;

public class TagsListVM {
    private boolean mIsLoading;
    BaseAdapter mAdapter;
    private final Context mContext;
    private final TagsEditContract.View mView;
    private  String userInputString;
    private int count;
    int mSatisfiedTagNumber; // 标签库中满足输入字符串的标签数

    int currentSelected;

    public TagsListVM(Context context, TagsEditContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * The view is notified before the empty check, so clearing the input still reports the
     * selection state. Only non-empty input refreshes the adapter.
     */
    public void setUserInputString(String input) {
        userInputString = input;
        mView.onSelectedTagsChange(isSelectedTagsEmpty());
        if (TextUtils.isEmpty(input)) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts all tags and the selected ones: three tags with one selected give count 3 and
     * currentSelected 1. A null list leaves both counts unchanged. The input is reset to null
     * afterwards.
     */
    public void setTagsList(List<Tag> tagsList) {
        if (tagsList != null) {
            count = tagsList.size();
            currentSelected = 0;
            for (Tag tag :
                    tagsList) {
                if (tag.mSelected) {
                    ++currentSelected;
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        userInputString = null;
    }

    public String getUserInput() {
        return userInputString;
    }

    public void setListAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    public boolean isTagsNotEmpty() {
        return count > 0;
    }

    public void addNewTagFromZero () {
        ++count;
    }

    /**
     * Empty input counts as not zero, so the zero-match state exists only while text is typed.
     */
    public boolean isSatisfiedTagNumberZero() {
        if (TextUtils.isEmpty(userInputString)) {
            return false;
        }
        return mSatisfiedTagNumber == 0;
    }

    public void setSatisfiedTagNumber(int count) {
        mSatisfiedTagNumber = count;
    }

    /**
     * True only when nothing is selected and no text is typed.
     */
    public boolean isSelectedTagsEmpty() {
        return currentSelected <= 0 && TextUtils.isEmpty(userInputString);
    }

    public void selectedTagChanged(boolean selected) {
        // Adjusts the selected count by one and reports the new emptiness to the view.
        currentSelected = selected ? currentSelected + 1 : currentSelected - 1;
        mView.onSelectedTagsChange(isSelectedTagsEmpty());
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }
}
