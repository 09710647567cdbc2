/*
 * Bottom sheet for attaching tags to a favorited article. It lists the user's existing tags as
 * chips, lets the user type a new one, and on confirm sends the selected titles to the
 * favorite-update API. The fragment is both view and presenter of the tag-edit contract, while
 * TagsListVM holds the list, input and loading state. Tags come either from the JsonObservableAPI
 * given to newInstance, read once it finishes, or from a sticky LoadTagsEvent. Both paths refill
 * the shared tags list and set favoriteId, and EventBus registration follows the view's lifetime.
 */
package com.wellatro.news.favorite.perspectives.addTagsInContent;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.api.JsonObservableAPI;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.failedcases.FavoriteFailedProcessor;
import com.wellatro.news.favorite.perspectives.tagsEdit.ActionHandler;
import com.wellatro.news.favorite.perspectives.tagsEdit.TagsEditContract;
import com.wellatro.news.favorite.perspectives.tagsEdit.TagsListVM;
import com.wellatro.news.favorite.utils.TagsFlowLayout;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.StringLengthUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTagsFragment extends BaseBottomSheetDialogFragment implements
        TagsEditContract.View,
        TagsEditContract.Presenter {

    private View mInputView;

    private View mLoadingView;
    private View mScrollView;
    private View mOkView;
    private View mEmptyInflateView;
    private View mOptionalLabelView;

    private EditText mEditText;

    private TagsFlowLayout mTagsFlowLayout;

    private TextView mCountTextView;

    private TagsListVM mVM;

    /**
     * Set only by the event path; once true, loadTags redisplays the cached list instead of
     * reading the API again.
     */
    private boolean mbTagsLoaded;

    /**
     * Working list shown in the flow layout. New entries are inserted at index 0, and each Tag's
     * mSelected flag decides what doneClicked sends.
     */
    public List<Tag> tags = new ArrayList<>();
    /**
     * Supplied by newInstance; when null, loadTags relies on the event path alone.
     */
    private JsonObservableAPI observableAPI;

    private String docId;
    /**
     * Taken from the response's uid or from the event; doneClicked sends it as the only entry of
     * the id list.
     */
    private String favoriteId;
    /**
     * Latest trimmed text in the edit box, or null when the box is empty. doneClicked turns it
     * into a tag even if Done was never pressed on the keyboard.
     */
    private String userInput;
    /**
     * Activity kept for FavoriteFailedProcessor, which runs from the request callback after this
     * sheet is dismissed.
     */
    private Context mContext;

    /**
     * Fields are set directly, not through arguments; docId is read only by the success report.
     */
    public static AddTagsFragment newInstance(String docId, JsonObservableAPI api) {
        AddTagsFragment fragment = new AddTagsFragment();
        fragment.docId = docId;
        fragment.observableAPI = api;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model gets the app context and this fragment as its callback target.
        mVM = new TagsListVM(ContextUtil.getContext(), this);
        mContext = getActivity();
        View view = inflater.inflate(R.layout.popupwindow_add_tags_for_favorite_in_content, container, false);

        view.findViewById(R.id.add_tags_dismiss_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTagsFragment.this.dismiss();
            }
        });
        mOkView = view.findViewById(R.id.add_tags_ok_view);
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTagsFragment.this.doneClicked();
            }
        });

        mEditText = (EditText) view.findViewById(R.id.edit);
        mCountTextView = (TextView) view.findViewById(R.id.add_tags_count_text_view);
        // The counter shows half of the measured length, so the 30-unit cap below tops out at 15.
        mCountTextView.setText(ActionHandler.getCountInfo(StringLengthUtil.getStringLength(mEditText.getText()) / 2));

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done commits the trimmed text as a tag and clears the box, returning true to
                // consume the action; empty text shows a toast instead.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String userInputTag = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(userInputTag)) {
                        AddTagsFragment.this.inputNewTagDone(userInputTag);
                        //clear the editText
                        v.getEditableText().clear();
                        return true;
                    } else {
                        CustomizedToastUtil.showPrompt("您输入的内容为空~", false);
                        return false;
                    }
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            //EditText的内容不得超过30个字符，一个中文为2个字符
            private final int MAX_LENGTH = 30;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops the last character until the measured length is at most 30, so a paste
                // that runs over loses its tail. Editing inside afterTextChanged calls this
                // watcher again, and that pass finds the text already within the limit.
                while (StringLengthUtil.getStringLength(s) > MAX_LENGTH) {
                    s.delete(s.length() - 1, s.length());
                }
                mCountTextView.setText(ActionHandler.getCountInfo(StringLengthUtil.getStringLength(s) / 2));

                // Empty text clears the pending input in both the view model and the field.
                if (TextUtils.isEmpty(s)) {
                    inputNewTag(null);
                    return;
                }
                String userInput = s.toString().trim();
                inputNewTag(userInput);
            }
        });

        mTagsFlowLayout = (TagsFlowLayout) view.findViewById(R.id.add_tags_tags_flow_layout);
        mLoadingView = view.findViewById(R.id.add_tags_loading_view);
        mInputView = view.findViewById(R.id.add_tags_input_view);// 显示输入框（已有标签不为空的情况）
        mOptionalLabelView = view.findViewById(R.id.add_tags_optional_label_view);
        mScrollView = view.findViewById(R.id.add_tags_scroll_view);//浮层上下滑动控制
        mEmptyInflateView = view.findViewById(R.id.add_tags_empty_inflate_view);// 显示“您还没有标签~”和输入框
        // The guard stops a re-created view from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops sticky events from reaching a fragment that has no views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views exist, because setLoadingIndicator and showTags touch
        // them.
        loadTags();
    }

    @Override
    public void setPresenter(TagsEditContract.Presenter presenter) {

    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void start() {
        loadTags();
    }

    /**
     * With tags present, the list and its label appear only while not loading. With none, the
     * empty placeholder shows instead. The hint text also switches between the two cases.
     */
    private void onTagChange() {
        if (mVM.isTagsNotEmpty()) {
            mEditText.setHint(getString(R.string.tag_tip));
            mEmptyInflateView.setVisibility(View.GONE);
            if (!mVM.isLoading()) {
                mOptionalLabelView.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.VISIBLE);
            } else {
                mOptionalLabelView.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
            }

        } else {
            mEditText.setHint(getString(R.string.tag_tip_no_tag_before));
            mEmptyInflateView.setVisibility(View.VISIBLE);
            mOptionalLabelView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Skipped when isShowing() is false, so neither the views nor the view model's loading
        // flag change.
        if (isShowing()) {
            mVM.setLoadingStatus(active);
            if (active) {
                mLoadingView.setVisibility(View.VISIBLE);
                mInputView.setVisibility(View.GONE);
            } else {
                mLoadingView.setVisibility(View.GONE);
                mInputView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showTags(List<Tag> tags) {
        if (isShowing()) {
            // The shared tags list goes to the view model before the chips are redrawn.
            mVM.setTagsList(tags);
            onTagChange();
            ActionHandler.showAllTagsInPopupWindow(mTagsFlowLayout, mVM, this);
        }
    }

    @Override
    public void inputNewTag(String userInput) {
        // Stores the current text in both the view model and userInput; null means the box is
        // empty.
        mVM.setUserInputString(userInput);
        this.userInput = userInput;
    }

    @Override
    public void inputNewTagDone(String userInput) {
        if (TextUtils.isEmpty(userInput)) {
            return;
        }
        // Matching ignores case, so typing "News" when "news" exists only selects the existing tag
        // and adds nothing.
        boolean isNew = true;
        if (tags != null && !tags.isEmpty()) {
            for (Tag tag : tags) {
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
            tags.add(0, newTag);
            mVM.selectedTagChanged(true);
            // For the first tag ever, the layout switches from the empty state to the list state.
            if (tags.size() == 1) {
                mVM.addNewTagFromZero();
                onTagChange();
            }
        }
        mVM.setUserInputString(null);
        ActionHandler.showAllTagsInPopupWindow(mTagsFlowLayout, mVM, this);
    }

    @Override
    public void onSelectedTagsChange(boolean isSelectedTagsEmpty) {
        // The OK button is hidden while no tag is selected.
        mOkView.setVisibility(isSelectedTagsEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * 进入此浮层Fragment时, 开始load标签,监听器
     */
    @Override
    public void loadTags() {
        if (mbTagsLoaded) {
            showTags(tags);
            return;
        }

        // The indicator goes on first; with no API object it stays on until a LoadTagsEvent
        // reaches processFinishedApi.
        setLoadingIndicator(true);
        if (observableAPI == null) {
            return;
        }
        // The return value picks the path. A value of 1 means the request is still running and
        // onNext will deliver it; any other value means it has finished and is read at once.
        int status = observableAPI.setObserver(new Observer<JsonObservableAPI>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            @Override
            public void onNext(@NonNull JsonObservableAPI observableAPI) {
                // The response JSON is taken from the fragment's own API field.
                processFinishedApi(AddTagsFragment.this.observableAPI);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
            }

            @Override
            public void onComplete() {

            }
        });

        if (status == 1) {
            // 如果status == 1, 则开始监听事件，等待监听器回调
        } else {
            processFinishedApi(observableAPI);
        }
    }

    /**
     * Rebuilds tags from the response: uid becomes favoriteId, and each usertags entry's tagname
     * becomes a Tag, with empty names skipped. For example,
     * {"uid":"u1","usertags":[{"tagname":"a"},{"tagname":""}]} gives favoriteId u1 and one tag
     * "a". A JSONException stops parsing but keeps the tags already added. Unlike the event path,
     * this leaves mbTagsLoaded false.
     */
    private void processFinishedApi(JsonObservableAPI api) {
        setLoadingIndicator(false);
        tags.clear();
        JSONObject jsonInApi = api.getResponseJson();
        if (jsonInApi == null) {
            showTags(tags);
            return;
        }
        try {
            favoriteId = jsonInApi.getString("uid");
            JSONArray tagsArray = jsonInApi.getJSONArray("usertags");
            if (tagsArray != null && tagsArray.length() != 0) {
                String onlyTagName;
                for (int i = 0; i < tagsArray.length(); i++) {
                    onlyTagName = tagsArray.getJSONObject(i).getString("tagname");
                    if (!TextUtils.isEmpty(onlyTagName)) {
                        tags.add(new Tag(onlyTagName));
                    }

                }
            }
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        // Without a favorite id, only a toast is shown and the list is not redrawn.
        if (TextUtils.isEmpty(favoriteId)) {
            CustomizedToastUtil.showPrompt("收藏返回结果有误，请稍后再试试看!", false);
            return;
        }
        showTags(tags);
    }

    /**
     * Event path: marks tags as loaded, copies the supplied list into tags, and records favoriteId
     * only when it is non-empty. An empty id shows a toast and skips the redraw.
     */
    private void processFinishedApi(String favoriteId, List<Tag> tagList) {
        mbTagsLoaded = true;
        setLoadingIndicator(false);
        tags.clear();

        if (tagList != null) {
            tags.addAll(tagList);
        }

        if (TextUtils.isEmpty(favoriteId)) {
            CustomizedToastUtil.showPrompt("收藏返回结果有误，请稍后再试试看!", false);
            return;
        }
        this.favoriteId = favoriteId;
        showTags(tags);
    }

    /**
     * Dismisses the sheet first, then sends every selected tag's title for this favorite. Text
     * still in the box becomes a selected tag at the front, and the first selected tag with the
     * same title, ignoring case, is deselected so the title is not sent twice. For example, with
     * box text "Tech" and selected tags "tech" and "AI", the request carries "Tech" and "AI".
     */
    public void doneClicked() {
        dismiss();
        if (!TextUtils.isEmpty(userInput)) {
            Tag inputTag = new Tag(userInput);
            inputTag.mSelected = true;
            tags.add(0, inputTag);

            for (int i = 1; i < tags.size(); i++) {
                Tag tempTag = tags.get(i);
                if (tempTag.mSelected && !TextUtils.isEmpty(tempTag.mTitle)) {
                    if (tempTag.mTitle.equalsIgnoreCase(userInput)) {
                        tempTag.mSelected = false;
                        break;
                    }
                }
            }
        }

        List<String> favoriteIdList = new ArrayList<>();
        favoriteIdList.add(favoriteId);

        List<String> addTagsTitle = new ArrayList<>();
        for (Tag tag : tags) {
            if (tag.mSelected) {
                addTagsTitle.add(tag.mTitle);
            }
        }

        // The semicolon-joined titles are used only in the success report.
        final String tagTitlesWithSemicolon = TextUtils.join(";", addTagsTitle);

        APIExecutor.Favorite_Update_Tags(favoriteIdList, addTagsTitle, null, new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int code, JSONObject object) {
                // Zero means success; any other code, and any transport failure, goes to
                // FavoriteFailedProcessor with the saved activity.
                if (code == 0) {
                    CustomizedToastUtil.showPrompt("成功添加标签", true);
                    ContentValues cv = new ContentValues();
                    cv.put("doc_id", docId);
                    cv.put("tag", tagTitlesWithSemicolon);
                    // Reports the docId and the joined tag titles with the fixed values 2201 and
                    // 118.
                    YdReportHelper.reportActionWithAllParamsCommit(
                            2201,
                            118,
                            null, null, cv);

                } else {
                    FavoriteFailedProcessor.failed(mContext, code);// with a toast notification in it;
                }
            }

            @Override
            public void onFailure(int code, String description) {
                FavoriteFailedProcessor.failed(mContext, code);// with a toast notification in it;
            }
        });
    }

    /**
     * Sticky, so an event posted before onCreateView registers is still delivered. It runs on the
     * main thread because it updates views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSubscribe(LoadTagsEvent event) {
        if (event == null) {
            return;
        }

        processFinishedApi(event.mFavoriteId, event.mTagList);
        // Removing the sticky event stops it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
