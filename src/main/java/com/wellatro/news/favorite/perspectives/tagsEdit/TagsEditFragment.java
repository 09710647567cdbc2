/*
 * Shows a tag editor. While the input box has text, a list shows the tags whose titles contain it,
 * with the match highlighted; otherwise a flow layout shows all tags. Tags arrive from the
 * presenter through showTags, which hands the same list to the TagsListVM and to the list adapter.
 * The VM holds the current input, the match count and the selected count, which the adapter and
 * the optional label read. Pressing done, tapping a match or calling preProcess selects a matching
 * tag or prepends a new one, then clears the input and redraws the flow layout; setViewModel and
 * setPresenter must run before the view is created.
 */
package com.wellatro.news.favorite.perspectives.tagsEdit;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.utils.TagsFlowLayout;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.StringLengthUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Host} interface
 * to handle interaction events.
 */
public class TagsEditFragment extends Fragment implements TagsEditContract.View {
    public static final String SELECTED = "selected";

    private TagsFlowLayout mTagsFlowLayout;
    /**
     * All known tags. showTags replaces this with the list it is given, and inputNewTagDone adds
     * new tags at the front.
     */
    List<Tag> mTags = new ArrayList<>();
    /**
     * Holds copies of the tags passed in the arguments under SELECTED, filled in onCreateView.
     */
    List<Tag> mCurrentSelectedTagsList = new ArrayList<>();
    private Host mListener;

    private TagsEditContract.Presenter mPresenter;
    private EditText mEditText;
    private TextView mCountTextView;
    private TagsListVM mVM;
    private TagsListAdapter mListAdapter;
    private View mOptionalLabelView;
    private View mTipView;
    /**
     * Holds the last trimmed text seen by the text watcher, or null once the box is empty;
     * preProcess commits it.
     */
    private String mUserInput;

    public void setViewModel(TagsListVM vm) {
        mVM = vm;
    }

    public TagsEditFragment() {
        // Required empty public constructor
    }

    /**
     * Lists only the tags whose titles contain the VM's current input, so positions count matches
     * rather than indexes into mTagsList. The constructor registers the adapter with the VM so
     * that VM changes trigger a refresh.
     */
    private class TagsListAdapter extends BaseAdapter {
        List<Tag> mTagsList;
        ActionHandler mActionHandler;
        TagsListVM mVM;

        TagsListAdapter(TagsListVM vm, ActionHandler actionHandler) {
            mActionHandler = actionHandler;
            mVM = vm;
            mVM.setListAdapter(this);
        }

        public void setTagList(List<Tag> tagList) {
            mTagsList = tagList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Besides counting, this sets each match's highlight string, stores the match total in
            // the VM and updates the optional label, so all three follow each redraw.
            String filterString = mVM.getUserInput();
            if (TextUtils.isEmpty(filterString) || mTagsList == null || mTagsList.isEmpty()) {
                return 0;
            }
            int count = 0;
            for (Tag old : mTagsList) {
                if (old.mTitle.contains(filterString)) {
                    old.setNeedColorString(filterString);
                    ++count;
                }
            }
            mVM.setSatisfiedTagNumber(count);
            configOptionalLabel();
            return count;
        }

        @Override
        public Tag getItem(int position) {
            // Walks the list counting matches from -1 and returns the tag whose match index equals
            // position. With tags apple, pear and grape and input "ap", position 1 gives grape.
            String filterString = mVM.getUserInput();
            if (TextUtils.isEmpty(filterString)) {
                return null;
            }
            int count = -1;
            for (Tag old : mTagsList) {
                if (old.mTitle.contains(filterString)){
                    ++count;
                }
                if (count == position) {
                    return old;
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Tag tagToShow = getItem(position);

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_favorite_tag, parent, false);
            }

            // Tapping a match selects it and clears the input. Clearing the box also runs the text
            // watcher, which hides the list and shows the flow layout again.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagToShow.mSelected = true;
                    mVM.setUserInputString(null);
                    configOptionalLabel();
                    mEditText.getEditableText().clear();
                    ActionHandler.showAllTags(mTagsFlowLayout, TagsEditFragment.this);
                }
            });

            TextView titleTextView = convertView.findViewById(R.id.item_favorite_tag_title_text_view);
            titleTextView.setText(tagToShow.getColorfulTagTitle());
            return convertView;
        }

    }

    private ActionHandler mActionHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Each tag from the arguments is copied into a new Tag that keeps its id, title and
        // selected state but is marked as not new.
        if (args != null) {
            ArrayList<Parcelable> tempValues = args.getParcelableArrayList(SELECTED);
            if (tempValues != null) {
                for (Parcelable tempValue : tempValues) {
                    Tag tempTag = ((Tag) tempValue);
                    Tag tag = new Tag(tempTag.mID, tempTag.mTitle);
                    tag.mSelected = tempTag.mSelected;
                    tag.mIsNew = false;
                    mCurrentSelectedTagsList.add(tag);
                }
            }
        }
        return inflater.inflate(R.layout.fragment_tags_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mVM must already be set here, because the adapter's constructor registers itself with
        // it.
        mActionHandler = new ActionHandler(mPresenter, this);
        ListView listView = view.findViewById(R.id.filter_tag_list);
        mListAdapter = new TagsListAdapter(mVM, mActionHandler);
        listView.setAdapter(mListAdapter);
        // Sets the highlight color shared by all Tag instances, before any tag text is colored.
        Tag.sTitleToBeColorful = getResources().getColor(R.color.content_text_hl);
        mTagsFlowLayout = ((TagsFlowLayout) view.findViewById(R.id.edit_tags_tags_flow_layout));
        mEditText = view.findViewById(R.id.edit_tags_edit_text);
        mCountTextView = view.findViewById(R.id.edit_tags_count_text_view);
        // The counter shows half the StringLengthUtil measure of the text, using integer division.
        mCountTextView.setText(ActionHandler.getCountInfo(StringLengthUtil.getStringLength(mEditText.getText()) / 2));
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done with non-blank text commits it as a tag and consumes the action. Blank text
                // only shows a prompt and leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String userInputTag = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(userInputTag)) {
                        inputNewTagDone(userInputTag);
                        v.getEditableText().clear();
                        return true;
                    } else {
                        CustomizedToastUtil.showPrompt("您输入的内容为空~", false);
                    }
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            private final int MAX_LENGTH = 30;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletes characters from the end until the StringLengthUtil measure is at most
                // MAX_LENGTH, so at the limit the counter reads 15.
                while (StringLengthUtil.getStringLength(s) > MAX_LENGTH) {
                    s.delete(s.length() - 1, s.length());
                }
                mCountTextView.setText(ActionHandler.getCountInfo(StringLengthUtil.getStringLength(s) / 2));
                // Empty text clears the filter and shows the flow layout. Otherwise the trimmed
                // text becomes the filter and the match list replaces the flow layout.
                if (TextUtils.isEmpty(s)) {
                    inputNewTag(null);
                    listView.setVisibility(View.GONE);
                    mTagsFlowLayout.setVisibility(View.VISIBLE);
                } else {
                    String userInput = s.toString().trim();
                    inputNewTag(userInput);
                    listView.setVisibility(View.VISIBLE);
                    mTagsFlowLayout.setVisibility(View.GONE);
                }
            }
        });
        mOptionalLabelView = view.findViewById(R.id.edit_tags_optional_label_view);
        mTipView = view.findViewById(R.id.edit_tags_tip_view);
        // Starts loading tags; the result comes back through showTags.
        mPresenter.start();

        ActionHandler.showAllTags(mTagsFlowLayout, this);
    }

    /**
     * The label is hidden only when there is input and no tag matches it. With empty input,
     * isSatisfiedTagNumberZero returns false, so the label shows.
     */
    private void configOptionalLabel() {
        mOptionalLabelView.setVisibility(!mVM.isSatisfiedTagNumberZero() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement Host, or attaching fails with a RuntimeException.
        if (context instanceof Host) {
            mListener = (Host) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setPresenter(TagsEditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isAlive() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showTags(List<Tag> tagList) {
        // A null or empty result empties the current list in place. Otherwise mTags becomes the
        // given list object itself, so later additions go into it. The VM and the adapter then
        // both use that list, and the tip is shown only when there are no tags.
        if (tagList == null || tagList.isEmpty()) {
            mTags.clear();
        } else {
            mTags = tagList;
        }
        mVM.setTagsList(mTags);
        mListAdapter.setTagList(mTags);
        if (mTags.isEmpty()) {
            mTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void inputNewTag(String userInput) {
        // Stores the filter in the VM, which refreshes the list for non-empty input, then updates
        // the label. The value is also kept for preProcess.
        mVM.setUserInputString(userInput);
        configOptionalLabel();
        mUserInput = userInput;
    }

    @Override
    public void inputNewTagDone(String userInput) {
        // Matching ignores case, so input "News" selects an existing tag "news" instead of adding
        // one. Without a match, a new selected tag flagged as new goes to the front of mTags.
        if (TextUtils.isEmpty(userInput))
            return;
        boolean isNew = true;
        if (mTags != null && !mTags.isEmpty()) {
            for (Tag tag :
                    mTags) {
                if (tag.mTitle.equalsIgnoreCase(userInput)) {
                    tag.mSelected = true;
                    isNew = false;
                    break;
                }
            }
        }
        if (isNew) {
            Tag newTag = new Tag(userInput);
            newTag.mSelected = true;
            newTag.mIsNew = true;
            mTags.add(0, newTag);
            // When the added tag is the only one, the VM's tag count goes up and the empty-list
            // tip is hidden.
            if (mTags.size() == 1) {
                mVM.addNewTagFromZero();
                mTipView.setVisibility(View.GONE);
            }
        }
        // Afterwards the filter is cleared and the flow layout is rebuilt to show the change.
        mVM.setUserInputString(null);
        configOptionalLabel();
        ActionHandler.showAllTags(mTagsFlowLayout, this);
    }

    @Override
    public void onSelectedTagsChange(boolean isSelectedTagsEmpty) {

    }

    /**
     * Commits the last typed text as if done had been pressed. It does nothing when that text is
     * null or empty.
     */
    public void preProcess() {
        inputNewTagDone(mUserInput);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface Host {
        void onFragmentInteraction(Uri uri);
    }
}
