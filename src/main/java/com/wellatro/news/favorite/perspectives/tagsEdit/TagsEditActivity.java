/*
 * Edits the tag selection passed in by the caller and returns which tags were added and which were
 * removed. onCreate copies the incoming tags into mOriginSelectedTagsList as existing tags and
 * passes them to a newly created TagsEditFragment as arguments. The fragment then changes the
 * selection flags on its mTags. The done button compares mTags with the original list and finishes
 * with RESULT_OK and two parcelable lists, while back finishes with RESULT_CANCELED.
 */
package com.wellatro.news.favorite.perspectives.tagsEdit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.data.DataSupplier;
import com.wellatro.news.favorite.data.dao.LocalDataSource;
import com.wellatro.news.favorite.data.server.ServerDataSource;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class TagsEditActivity extends HipuBaseAppCompatActivity implements TagsEditFragment.Host {
    public static final String FINAL_ADD_TAGS_LIST = "f_a_t_l";
    public static final String FINAL_RM_TAGS_LIST = "f_r_t_l";
    /**
     * Snapshot of the tags passed in on entry, filled only in onCreate. The done button compares
     * the edited tags against it.
     */
    private final ArrayList<Tag> mOriginSelectedTagsList = new ArrayList<>();
    public static final String CURRENT_SELECTED_TAG_LIST = "current_tag_list";
    public static final int REQUEST_FOR_TAG = 1;
    private TagsEditPresenter mPresenter;
    private TagsEditFragment mTagsEditFragment;
    private TagsListVM mTagsListVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tags_edit);
        setToolbarTitleText("编辑标签");
        setToolbarRightButtonText("完成");
        setToolbarRightButtonTextColor(ResourceUtil.getColor(R.color.skin_primary_red));

        if (getIntent().getExtras() != null) {
            ArrayList<Tag> tempValues = getIntent().getExtras().getParcelableArrayList(CURRENT_SELECTED_TAG_LIST);
            if (tempValues != null) {
                for (Tag tempTag : tempValues) {
                    // Each tag is copied with mIsNew forced to false, since tags coming in already
                    // exist; the copy keeps its id, title and selected flag.
                    Tag tag = new Tag(tempTag.mID, tempTag.mTitle); tag.mSelected = tempTag.mSelected;
                    tag.mIsNew = false;
                    mOriginSelectedTagsList.add(tag);
                }
            }
        }

        mTagsEditFragment = (TagsEditFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mTagsEditFragment == null) {
            // Create the fragment
            mTagsEditFragment = new TagsEditFragment();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mTagsEditFragment, R.id.contentFrame);
            // Arguments are set only on a freshly created fragment and only when tags were passed
            // in; a restored fragment keeps the arguments it already had.
            if (mOriginSelectedTagsList != null && !mOriginSelectedTagsList.isEmpty()) {
                Bundle arguments = new Bundle();
                arguments.putParcelableArrayList("selected", mOriginSelectedTagsList);
                mTagsEditFragment.setArguments(arguments);
            }
        }

        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        // The presenter gets the fragment as its view and a DataSupplier whose local source uses
        // the active account's userid, paired with the shared ServerDataSource instance.
        mPresenter = new TagsEditPresenter(
                DataSupplier.getInstance(new LocalDataSource(acc.userid), ServerDataSource.getInstance()),
                mTagsEditFragment);

        mTagsListVM = new TagsListVM(getApplicationContext(), mTagsEditFragment);
        mTagsEditFragment.setViewModel(mTagsListVM);
    }

    @Override
    public int getPageEnumId() {
        return 80;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    protected void onRightButtonClicked(View view) {
        super.onRightButtonClicked(view);
        // preProcess runs first so that mTags holds the fragment's final edits before the diff
        // reads it.
        mTagsEditFragment.preProcess();

        List<Tag> tagList = mTagsEditFragment.mTags;

        ArrayList<Tag> newAddedTagsList = new ArrayList<>();
        ArrayList<Tag> removedTagsList  = new ArrayList<>();
        // A selected tag goes to the add list when it is new or its id is absent from the original
        // (ignoring case). An unselected, non-new tag found in the original goes to the remove
        // list, and unselected new tags are dropped. Example: with original {A}, A deselected,
        // existing B and new C selected, the result is add [B, C] and remove [A].
        for (Tag userEditTagInfo : tagList) {
            boolean isSelected = userEditTagInfo.mSelected;
            if (isSelected) {
                if (userEditTagInfo.mIsNew) {//用户之前从来没有用过的Tag
                    newAddedTagsList.add(userEditTagInfo);
                } else {
                    boolean isAlreadyAdd = false;
                    for (Tag tagInOld : mOriginSelectedTagsList) {
                        if (tagInOld.mID.equalsIgnoreCase(userEditTagInfo.mID)) {//已经添加过的tag要do nothing
                            isAlreadyAdd = true;
                            break;
                        }
                    }
                    if (!isAlreadyAdd) {//添加
                        newAddedTagsList.add(userEditTagInfo);
                    }
                }
            } else {
                if (!userEditTagInfo.mIsNew) {
                    for (Tag tagInOld : mOriginSelectedTagsList) {
                        if (tagInOld.mID.equalsIgnoreCase(userEditTagInfo.mID)) {
                            removedTagsList.add(userEditTagInfo);
                            break;
                        }
                    }
                }
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(FINAL_ADD_TAGS_LIST, newAddedTagsList);
        intent.putParcelableArrayListExtra(FINAL_RM_TAGS_LIST, removedTagsList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before super, which finishes the activity, so the caller
        // receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

}
