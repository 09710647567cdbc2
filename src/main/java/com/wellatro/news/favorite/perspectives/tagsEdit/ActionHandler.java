/*
 * Builds the tappable tag chips inside a TagsFlowLayout, either for the tag-editing fragment or
 * for the add-tags popup. Both static entry points clear the layout, inflate one checked text view
 * per tag, store the Tag on the view and color it by its mSelected flag and the night-mode
 * setting. A tap flips mSelected on the shared Tag object itself, so the owner reads the selection
 * straight from its tag list. The popup variant also reports each change to its TagsListVM.
 * Instances only keep the view passed to the constructor.
 */
package com.wellatro.news.favorite.perspectives.tagsEdit;

import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.perspectives.addTagsInContent.AddTagsFragment;
import com.wellatro.news.favorite.utils.TagsFlowLayout;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdCheckedTextView;

public class ActionHandler {
    private final TagsEditContract.View mView;

    public ActionHandler(TagsEditContract.Presenter presenter, TagsEditContract.View view) {
        mView = view;
    }

    public static void showAllTags(TagsFlowLayout flowLayout, TagsEditFragment fragment) {
        rebuildExistedTags(flowLayout, fragment);
    }

    private static void rebuildExistedTags(TagsFlowLayout flowLayout, TagsEditFragment fragment) {
        flowLayout.removeAllViews();
        // A null or empty tag list leaves the layout cleared, and the preselection list is not
        // touched.
        if (fragment.mTags == null || fragment.mTags.isEmpty()) return;

        LayoutInflater Li = LayoutInflater.from(fragment.getContext());
        // Night mode is read once per rebuild and the click listeners reuse that value, so a mode
        // switch shows in the colors only after the next rebuild.
        final boolean isNightMode = NightModeConfig.getInstance().getNightMode();
        final int color_selected = fragment.getResources().getColor(R.color.white_ffffff);
        final int color_not_selected = fragment.getResources().getColor(R.color.list_item_other_text);
        final int color_not_selected_nt = fragment.getResources().getColor(R.color.list_item_other_text_nt);
        for (int i = 0; i < fragment.mTags.size(); i++) {
            TagsFlowLayout.LayoutParams flowLP = new TagsFlowLayout.LayoutParams(33, 33, true);
            final YdCheckedTextView oneTagBtn = (YdCheckedTextView) Li.inflate(R.layout.layout_tag, null);

            Tag tag = fragment.mTags.get(i);
            oneTagBtn.setText(tag.mTitle);
            // The Tag is stored under R.id.tag_first so the click listener takes it from the
            // clicked view instead of the loop variable.
            oneTagBtn.setTag(R.id.tag_first, tag);
            // A tag whose id matches any preselected id, ignoring case, is marked selected. This
            // only ever sets the flag and never clears it, so a tag already selected stays
            // selected.
            if (fragment.mCurrentSelectedTagsList != null) {
                for (Tag tagInCurrentSelected : fragment.mCurrentSelectedTagsList) {
                    if (tagInCurrentSelected.mID.equalsIgnoreCase(tag.mID)) {
                        tag.mSelected = true;
                    }
                }
            }
            oneTagBtn.setChecked(tag.mSelected);
            if (!tag.mSelected) {
                if (isNightMode) {
                    oneTagBtn.setTextColor(color_not_selected_nt);
                } else {
                    oneTagBtn.setTextColor(color_not_selected);
                }
            } else {
                oneTagBtn.setTextColor(color_selected);
            }

            oneTagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tag tag = (Tag) v.getTag(R.id.tag_first);
                    if (tag != null) {
                        // Toggling changes the Tag inside fragment.mTags, which is the list the
                        // editing activity later diffs.
                        tag.mSelected = !tag.mSelected;
                        oneTagBtn.setChecked(tag.mSelected);
                        if (!tag.mSelected) {
                            if (isNightMode) {
                                oneTagBtn.setTextColor(color_not_selected_nt);
                            } else {
                                oneTagBtn.setTextColor(color_not_selected);
                            }
                        } else {
                            oneTagBtn.setTextColor(color_selected);
                        }
                    }
                }
            });

            flowLayout.addView(oneTagBtn, flowLP);
        }

        // The preselection list is emptied after one use, so later rebuilds go only by each Tag's
        // mSelected flag and do not undo the user's taps.
        if (fragment.mCurrentSelectedTagsList != null) {
            fragment.mCurrentSelectedTagsList.clear();
        }
    }

    /**
     * Formats a count against the fixed 15, e.g. 3 gives "3/15".
     */
    public static String getCountInfo(int count) {
        return String.valueOf(count) + "/15";
    }

    public static void showAllTagsInPopupWindow(TagsFlowLayout flowLayout, TagsListVM tagsListVM, AddTagsFragment popupWindowView) {
        rebuildExistedTags2(flowLayout, tagsListVM, popupWindowView);
    }

    /**
     * Same build as rebuildExistedTags, but over popupWindow.tags, with the inflater and colors
     * taken from the popup's activity and no preselection list.
     */
    private static void rebuildExistedTags2(TagsFlowLayout flowLayout, final TagsListVM vm, AddTagsFragment popupWindow) {
        flowLayout.removeAllViews();
        if (popupWindow.tags == null || popupWindow.tags.isEmpty()) return;

        LayoutInflater Li = LayoutInflater.from(popupWindow.getActivity());
        final boolean isNightMode = NightModeConfig.getInstance().getNightMode();
        final int color_selected = popupWindow.getActivity().getResources().getColor(R.color.white_ffffff);
        final int color_not_selected = popupWindow.getActivity().getResources().getColor(R.color.list_item_other_text);
        final int color_not_selected_nt = popupWindow.getActivity().getResources().getColor(R.color.list_item_other_text_nt);
        for (int i = 0; i < popupWindow.tags.size(); i++) {
            TagsFlowLayout.LayoutParams flowLP = new TagsFlowLayout.LayoutParams(33, 33, true);
            final YdCheckedTextView oneTagBtn = (YdCheckedTextView) Li.inflate(R.layout.layout_tag, null);

            Tag tag = popupWindow.tags.get(i);
            oneTagBtn.setText(tag.mTitle);
            oneTagBtn.setTag(R.id.tag_first, tag);
            oneTagBtn.setChecked(tag.mSelected);
            if (!tag.mSelected) {
                if (isNightMode) {
                    oneTagBtn.setTextColor(color_not_selected_nt);
                } else {
                    oneTagBtn.setTextColor(color_not_selected);
                }
            } else {
                oneTagBtn.setTextColor(color_selected);
            }

            oneTagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tag tag = (Tag) v.getTag(R.id.tag_first);
                    if (tag != null) {
                        tag.mSelected = !tag.mSelected;
                        oneTagBtn.setChecked(tag.mSelected);
                        // The view model is told the new state after the flag flips, so it
                        // receives true for a select and false for a deselect.
                        vm.selectedTagChanged(tag.mSelected);
                        if (!tag.mSelected) {
                            if (isNightMode) {
                                oneTagBtn.setTextColor(color_not_selected_nt);
                            } else {
                                oneTagBtn.setTextColor(color_not_selected);
                            }
                        } else {
                            oneTagBtn.setTextColor(color_selected);
                        }
                    }
                }
            });

            flowLayout.addView(oneTagBtn, flowLP);
        }
    }

}
